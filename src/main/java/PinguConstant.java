class PinguConstant {
	/**
	 * Velocities and accelerations are kept in thousandths of a pixel. move() divides by this, so
	 * a velocity of 84760 moves a sprite 84 pixels per step.
	 */
	public static final int SYSTEM_UNIT	= 1000;
	public static final int SPEED_DIVIDEND = 333;
	/**
	 * Read together as the fraction 333/1000, roughly one third.
	 */
	public static final int SPEED_DIVISOR = 1000;
	
	// start position and attitude (velocity, acceleartion) of Yeti 
	public static final int YETI_X = 0;
	public static final int YETI_Y = 70;
	/**
	 * move() clamps y to the baseline, so a sprite never rests below it. Larger y is lower on
	 * screen.
	 */
	public static final int YETI_BASE_LINE = 120;
	public static final int YETI_OFFSET_X = 76;

	// start position and attitude (velocity, acceleartion) of Pingu 
	public static final int PINGU_X = 123;
	public static final int PINGU_Y = 1;
	public static final int PINGU_BASE_LINE = 120;
	
	// start position and attitude (velocity, acceleartion) of marker0
	public static final int MARKER_0_X = 0;
	public static final int MARKER_0_Y = 100;
	public static final int MARKER_0_BASE_LINE = 120;
	
	// start position and attitude (velocity, acceleartion) of marker1
	public static final int MARKER_1_X = -300;
	public static final int MARKER_1_Y = 100;
	public static final int MARKER_1_BASE_LINE = 120;
	
	// start position and attitude (velocity, acceleartion) of marker2
	public static final int MARKER_2_X = -300;
	public static final int MARKER_2_Y = 100;
	public static final int MARKER_2_BASE_LINE = 120;
	
	// start position and attitude (velocity, acceleartion) of score marker
	public static final int SCORE_MARKER_X = 0;
	public static final int SCORE_MARKER_Y = 0;
	public static final int SCORE_MARKER_BASE_LINE = 100;
	
	// start position and attitude (velocity, acceleartion) of background
	public static final int BG_X = 0;
	public static final int BG_Y = 0;
	public static final int BG_BASE_LINE = 0;
	
	//additional offsets
	public static final int BG_OFFSET_X_M = 90;
	public static final int BG_OFFSET_X_T = 55;
	public static final int BG_OFFSET_X_R = 58;
	public static final int BG_OFFSET_Y_M = 12;
	public static final int BG_OFFSET_Y_T = 67;
	public static final int BG_OFFSET_Y_R = 103;
	
	//jump constants
	public static final int JUMP_VELOCITY = 1000;
	public static final int JUMP_ACCELERATION = 500;
	
	//default hitpoint
	public static final int PINGU_MIDDLE = 17;
	
	//additional Pingu and Bouncetrack offsets
	public static final int HIT_FRAME_DELAY = 3;
	/**
	 * HIT_LINE_MIN must stay below HIT_LINE_MAX.
	 */
	public static final int HIT_LINE_MIN = 65;
	public static final int HIT_LINE_MAX = 105;
	public static final int CAM_EDGE = 75;
	
	//stick pos for offset while drawing the stick
	public static final int STICK_POS = 1630;
	
	public static final int POWER_OF_IMPACT_BASE = 652;
	public static final int MAXIMUM_HIT_POINT    = 130;
	
	//physics
	public static final int VX_MAX          = -84760;
	
	//VY_MAX is fixed with a precission of 2. If it was dependend on the
	//selected VX_MAX we would need floating point precission
	public static final int VELOCITY_Y_AT_45_DEGREES =  VX_MAX  / 2;
	
	/**
	 * The attitude steps below are multiples of 4564: LOW is twice it and NORM three times it. Up
	 * and down differ only in sign.
	 */
	public static final int ACCELERATION_OF_GRAVITY = 912;
	
	/**
	 * Negative values point up and positive values point down, since y grows downward.
	 */
	public static final int FLIGHT_ATTITUDE_UP_0     = -4564;
	public static final int FLIGHT_ATTITUDE_DOWN_0   = 4564;
	public static final int FLIGHT_ATTITUDE_UP_LOW   = -9128;
	public static final int FLIGHT_ATTITUDE_DOWN_LOW = 9128;
	public static final int FLIGHT_ATTITUDE_UP_NORM  = -13692;
	public static final int FLIGHT_ATTITUDE_DOWN_NORM= 13692;
	
	//bounce track & shadow
	public static final int BOUNCE_TRACK_OFFSET_Y         = 12;
	public static final int BOUNCE_TRACK_OUTER_WIDTH      = 40;
	public static final int BOUNCE_TRACK_OUTER_HEIGHT     = 4;
	public static final int BOUNCE_TRACK_INNER_WIDTH      = 20;
	/**
	 * Tied to the outer height, so both bars stay the same thickness.
	 */
	public static final int BOUNCE_TRACK_INNER_HEIGHT     = BOUNCE_TRACK_OUTER_HEIGHT;
	public static final int SHADOW_OUTER_OFFSET_X         = 3;
	public static final int SHADOW_OUTER_OFFSET_Y         = 10;
	public static final int SHADOW_OUTER_WIDTH            = 30;
	public static final int SHADOW_OUTER_HEIGHT           = 7;
	public static final int SHADOW_INNER_OFFSET_X         = 8;
	public static final int SHADOW_INNER_OFFSET_Y         = 11;
	public static final int SHADOW_INNER_WIDTH            = 20;
	public static final int SHADOW_INNER_HEIGHT           = 4;
	
	//slide & shadow
	public static final int SLIDE_OFFSET_X          = -18;
	public static final int SLIDE_OFFSET_Y          = 12;
	public static final int SLIDE_WIDTH             = 72;
	public static final int SLIDE_HEIGHT            = 7;
	public static final int SLIDE_SHADOW_OFFSET_X   = 3;
	public static final int SLIDE_SHADOW_OFFSET_Y   = 10;
	public static final int SLIDE_SHADOW_WIDTH      = 30;
	public static final int SLIDE_SHADOW_HEIGHT     = 7;

}
