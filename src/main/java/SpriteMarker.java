/*
 * One class draws both the distance markers and the landing score tag. Bit flags in type combine a
 * kind (TYPEMARKER or TYPESCORE) with a slot (POS0, POS1 or POS2). Markers at POS1 and POS2 are
 * placed relative to SpriteYeti.YETIPOS and step forward by 1000 each time they pass the right
 * edge of the screen. The score tag drops in once the game reaches STATE_SCOREACCEPT.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SpriteMarker extends PinguSprite {

	public static final int TYPEMARKER = 1;
	public static final int TYPESCORE = 2;

	public static final int POS0 = 16;
	public static final int POS1 = 32;
	public static final int POS2 = 64;

	private static final int ANCHOR_IMG = Graphics.LEFT | Graphics.TOP;
	private static final int ANCHOR_TXT = Graphics.HCENTER | Graphics.TOP;

	/**
	 * The image is static, so the first instance loads it and all later instances share it.
	 */
	private static Image fr = null;
	private int type;
	private int lengthValue;

	public SpriteMarker(int ntype, int org_x, int org_y, int base) {

		super(org_x, org_y, base);

		this.type = ntype;

		if (SpriteMarker.fr == null) {
			SpriteMarker.fr = QRes.getImage("/marker.png");
		}

		init();

	}

	public void init() {
		spriteInit();
	}

	/*
	 *  AUTONOMOUS BEHAVIOUR
	 */

	public void draw() {

		// A POS0 marker moves here but is never drawn below.
		if (((type & TYPESCORE) == TYPESCORE) || ((type & (POS0 | TYPEMARKER)) == (POS0 | TYPEMARKER))) {
			accelerate(1);
			move(1);
		}

		if (((type & TYPEMARKER) == TYPEMARKER) && (((type & POS1) == POS1) || ((type & POS2) == POS2))) {

			if ((!parked) && ((actPos_x * PinguConstant.SPEED_DIVIDEND / PinguConstant.SPEED_DIVISOR) > QCanvas.IMAGE_WIDTH)) {
				// Example: a POS1 marker starts with lengthValue 500 at YETIPOS-401; once it
				// passes the right edge, lengthValue becomes 1500 and the marker is placed at
				// YETIPOS-1401.
				lengthValue += 1000;
			}

			if (!parked) {
				actPos_x = (SpriteYeti.YETIPOS - lengthValue) + 99;
			}

		}

		if ((type & TYPEMARKER) == TYPEMARKER) {

			if (QCanvas.GAMESTATE == QCanvas.STATE_SCOREACCEPT) {
				velocity_x = 0;
				velocity_y = 0;
				parked = true;
			}

			if (((type & POS1) == POS1) || ((type & POS2) == POS2)) {

				QCanvas.GC.drawImage(fr, (actPos_x * PinguConstant.SPEED_DIVIDEND / PinguConstant.SPEED_DIVISOR) + 24 + 1, actPos_y, ANCHOR_IMG);
				// The label shows lengthValue in tenths, so 500 is drawn as " 50 ".
				QCanvas.GC.drawString(" " + (lengthValue / 10) + " ", (actPos_x * PinguConstant.SPEED_DIVIDEND / PinguConstant.SPEED_DIVISOR) + 24 + 11 + 1, actPos_y + 5 + 2, ANCHOR_TXT);
			}

		} else if (((type & TYPESCORE) == TYPESCORE) && (QCanvas.GAMESTATE == QCanvas.STATE_SCOREACCEPT)) {

			// parked is cleared here, so the drop restart runs only on the first draw in
			// STATE_SCOREACCEPT.
			if (parked) {
				actPos_x = SpritePingu.LANDING_POSX - 36;
				actPos_y = 0;
				velocity_x = 0;
				velocity_y = 1000;
				acceleration_y = 750;
				parked = false;
			}

			// Unlike the markers, the score tag uses actPos_x without scaling.
			QCanvas.GC.drawImage(fr, actPos_x, actPos_y, ANCHOR_IMG);
			QCanvas.GC.drawString(" " + (QCanvas.SCORE / 10) + "." + (QCanvas.SCORE % 10) + " ", actPos_x + 36, actPos_y + 5 + 2, ANCHOR_TXT);
		}

	}

	public void setVelocity(int acXVel) {

		velocity_x = -1 * acXVel;

		if ((type & (POS1 | TYPEMARKER)) == (POS1 | TYPEMARKER)) {
			actPos_x = (SpriteYeti.YETIPOS - 500) + 99;
			lengthValue = 500;
		} else if ((type & (POS2 | TYPEMARKER)) == (POS2 | TYPEMARKER)) {
			actPos_x = (SpriteYeti.YETIPOS - 1000) + 99;
			lengthValue = 1000;
		}

		parked = false;

	}

}
