/**
 * Owns the six on-screen sprites, resets them together and draws them every frame. The canvas arms
 * one hit with setHitable and spends it with hit, which passes it to both the pingu and the yeti.
 * Whenever SpritePingu.ON_EDGE is raised, draw first copies the pingu's horizontal speed to the
 * yeti, the markers and the background.
 */
public class PinguSprites {

	/**
	 * A one-shot flag: setHitable arms it and the first hit() clears it, so later hits do nothing
	 * until it is armed again.
	 */
	private boolean hitable = false;

	//Objects on Screen
	private SpriteYeti		yeti		= null;
	private SpritePingu		pingu		= null;
	private SpriteMarker	marker1		= null;
	private SpriteMarker	marker2		= null;
	private SpriteMarker	scoremarker	= null;
	private SpriteBackground	bg		= null;
	
	public PinguSprites() {
		// Objects on Screen
		yeti		= new SpriteYeti(PinguConstant.YETI_X, PinguConstant.YETI_Y, PinguConstant.YETI_BASE_LINE);
		pingu		= new SpritePingu(PinguConstant.PINGU_X, PinguConstant.PINGU_Y, PinguConstant.PINGU_BASE_LINE);
		marker1		= new SpriteMarker(SpriteMarker.TYPEMARKER | SpriteMarker.POS1, PinguConstant.MARKER_1_X, PinguConstant.MARKER_1_Y, PinguConstant.MARKER_1_BASE_LINE);
		marker2		= new SpriteMarker(SpriteMarker.TYPEMARKER | SpriteMarker.POS2, PinguConstant.MARKER_2_X, PinguConstant.MARKER_2_Y, PinguConstant.MARKER_2_BASE_LINE);
		scoremarker	= new SpriteMarker(SpriteMarker.TYPESCORE, PinguConstant.SCORE_MARKER_X, PinguConstant.SCORE_MARKER_Y, PinguConstant.SCORE_MARKER_BASE_LINE);
		bg			= new SpriteBackground(PinguConstant.BG_X, PinguConstant.BG_Y, PinguConstant.BG_BASE_LINE);

		this.init(); // initialize all objects
	}
		
	public void init() {
		bg.init();
		yeti.init();
		marker1.init();
		marker2.init();
		pingu.init();
		scoremarker.init();
	}
	
	public void setHitable() {
		hitable = true;
	}
	
	public void hit() {
		if (hitable) {
			hitable = false;
			pingu.hit();
			yeti.hit();
		}
	}
	
	public void draw() {
		// The flag is cleared here, so the speed is copied once each time it is raised; the score
		// marker keeps its own motion.
		if (SpritePingu.ON_EDGE) {
			yeti.setVelocity(pingu.getVelocity_X());
			marker1.setVelocity(pingu.getVelocity_X());
			marker2.setVelocity(pingu.getVelocity_X());
			bg.setVelocity(pingu.getVelocity_X());
			SpritePingu.ON_EDGE = false;
		}
		
		// Painted back to front, so the pingu ends up on top.
		bg.draw();
		marker1.draw();
		marker2.draw();
		yeti.draw();
		scoremarker.draw();
		pingu.draw();
	}

}
