/**
 * Base sprite with a pixel position, and velocity and acceleration in thousandths of a pixel per
 * frame. The constructor stores the origin and baseline, then spriteInit parks the sprite at the
 * origin with no motion. Only an unparked sprite changes: accelerate feeds velocity, and move
 * feeds position.
 */
class PinguSprite {

	// current attitude
	// units: pixel (int value) in *_SYSTEM_UNIT's
	protected int velocity_x = 0;
	protected int velocity_y = 0;
	protected int acceleration_x = 0;
	protected int acceleration_y = 0;

	// current position (pixels)
	protected int actPos_x = 0;
	protected int actPos_y = 0;	

	protected boolean parked = true;
	
	// objects baseline
	protected int baseline;
	
	// origin position (pixels)
	private int xOrg;
	private int yOrg;
	
	protected PinguSprite(int org_x, int org_y, int base) {
		xOrg = org_x;
		yOrg = org_y;
		baseline = base;
		spriteInit();
	}

	// to be overwritten....
	protected void spriteInit() {
		parked = true;

		velocity_x = 0;
		velocity_y = 0;
		acceleration_x = 0;
		acceleration_y = 0;
	
		actPos_x = xOrg;
		actPos_y = yOrg;
	}
	
	protected void move(int framecorrection) {
		if (!parked) {
			// Integer division drops the fraction every frame, so a velocity of 1999 moves one
			// pixel and -999 moves none.
			actPos_x +=  velocity_x / PinguConstant.SYSTEM_UNIT;
			actPos_y +=  velocity_y / PinguConstant.SYSTEM_UNIT;
			
			// check baseline
			if (actPos_y > baseline) {
				actPos_y = baseline;
			}
		}
	}
	
	protected void accelerate(int framecorrection) {
		if (!parked) {
			velocity_x += acceleration_x;
			velocity_y += acceleration_y;
		}			
	}
	
}
