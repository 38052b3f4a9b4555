import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SpriteYeti extends PinguSprite {
	// value of the x,y-coordinate of the image that should be "anchored"
	// (first field in drawImage-Method), relation to specific corner of image:
	// Topleft 20
	// Topright 24
	// Bottomright 40
	// Bottomleft 36
	// Left 4
	// Right 8
	// Top 16
	// xy-Center 3
	private static final int ANCHOR_IMG = Graphics.LEFT | Graphics.TOP;

	// number of frames of animation
	private final int NUMFRAMES = 8;

	private Image[] fr = null;

	public static int YETIPOS = 0;

	private boolean pitch = false;

	private int actFrame = 0;

	public SpriteYeti(int org_x, int org_y, int base) {
		super(org_x, org_y, base);
		fr = new Image[NUMFRAMES];
		for (int i = 0; i < NUMFRAMES; i++) {
			fr[i] = QRes.getImage("/yeti" + i + ".png");
		}

		init();
	}

	public void init() {
		spriteInit();
		actFrame = 0;
		YETIPOS = 0;
		pitch = false;
	}

	public void draw() {
		accelerate(1);
		move(1);
		// position of yeti should be known to outer scope
		YETIPOS = actPos_x;

		if (QCanvas.GAMESTATE == QCanvas.STATE_YETIWAITING) {
			actFrame = 0;
		} else if (QCanvas.GAMESTATE == QCanvas.STATE_PINGUJUMPING || QCanvas.GAMESTATE == QCanvas.STATE_PINGUDANCING) {
			actFrame = 1;
		} else if (QCanvas.GAMESTATE == QCanvas.STATE_SCOREACCEPT) {
			// save position of yeti if pitch succeeded
			if (SpritePingu.PITCH_FAILED) {
				QCanvas.SCORE = 0;
			} else {
				QCanvas.SCORE = YETIPOS;
			}
			parked = true;
		}

		// Screen x is one third of actPos_x plus 76. For example, 300 gives 99 + 76 = 175.
		QCanvas.GC.drawImage(fr[actFrame], (PinguConstant.SPEED_DIVIDEND * actPos_x / PinguConstant.SPEED_DIVISOR) + PinguConstant.YETI_OFFSET_X, actPos_y,
				ANCHOR_IMG);

		// In other states the frame advances once pitch is set and stops at the last frame, 7.
		if (pitch && actFrame < NUMFRAMES - 1) {
			actFrame++;
		}
	}

	public void hit() {
		pitch = true;
	}

	public void setVelocity(int f_velocity) {
		// Positive input moves the yeti toward lower x.
		velocity_x = (-1 * f_velocity);
		parked = false;
	}
}
