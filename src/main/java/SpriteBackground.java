/*
 * Draws the fixed backdrop, plus a mountain and a marker that shows the stored highscore; the
 * mountain and marker scroll with the sprite's x position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SpriteBackground extends PinguSprite {

	private static final int ANCHOR_IMG = Graphics.LEFT | Graphics.TOP;

	private Image mountain = QRes.getImage("/mountain.png");
	private Image bg = QRes.getImage("/bg.png");
	private Image marker1 = QRes.getImage("/marker1.png");

	public SpriteBackground(int org_x, int org_y, int base) {

		super(org_x, org_y, base);

	}

	public void init() {

		spriteInit();

	}

	/*
	 *  AUTONOMOUS BEHAVIOUR
	 */

	public void draw() {

		// Motion is applied before drawing, so each frame shows the updated position.
		accelerate(1);
		move(1);

		// In STATE_SCOREACCEPT the background stops moving. setVelocity clears parked again.
		if (QCanvas.GAMESTATE == QCanvas.STATE_SCOREACCEPT) {
			parked = true;
		}

		QCanvas.GC.drawImage(bg, 0, 0, ANCHOR_IMG);
		// The x position is scaled by SPEED_DIVIDEND/SPEED_DIVISOR before the offset is added, and
		// the marker and its label use the same scaling.
		QCanvas.GC.drawImage(mountain, (actPos_x * PinguConstant.SPEED_DIVIDEND / PinguConstant.SPEED_DIVISOR) + PinguConstant.BG_OFFSET_X_M, actPos_y + PinguConstant.BG_OFFSET_Y_M, ANCHOR_IMG);
		QCanvas.GC.drawImage(marker1, (actPos_x * PinguConstant.SPEED_DIVIDEND / PinguConstant.SPEED_DIVISOR) + 10, actPos_y + 40, ANCHOR_IMG);

		// The highscore is kept in tenths: 123 is drawn as " 12.3 " below the marker image.
		QCanvas.GC.drawString(" " + (QCanvas.HIGHSCORE / 10) + "." + (QCanvas.HIGHSCORE % 10) + " ", (actPos_x * PinguConstant.SPEED_DIVIDEND / PinguConstant.SPEED_DIVISOR) + 10 + 40, actPos_y + 40 + 58, Graphics.HCENTER | Graphics.TOP);

	}

	public void setVelocity(int acXVel) {

		velocity_x = -1 * acXVel;
		parked = false;

	}

}
