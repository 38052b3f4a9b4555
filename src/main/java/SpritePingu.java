import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SpritePingu extends PinguSprite {
	// flag, indicating if the yeti's pitch missed pingu
	public static boolean PITCH_FAILED = true;
	// Pingu has landed on border of screen
	public static boolean ON_EDGE = false;
	// position of landing of pingu
	public static int LANDING_POSX = 0;
	// value of the x,y-coordinate of the image that should be "anchored"
	// (first field in drawImage-Method), relation to specific corner of image:
	// Topleft 20
	// Topright 24
	// Bottomright 40
	// Bottomleft 36
	// Bottom-Center 33
	// Left 4
	// Right 8
	// Top 16
	// xy-Center 3
	private static final int ANCHOR_IMG = Graphics.LEFT | Graphics.TOP;

	// display move
	private final int PINGU_STICK = 0;

	private final int PINGU_SLIDE = 1;

	private final int PINGU_FLY = 2;

	// flag, indicating if actHitCount is used
	private boolean hitCountActive = false;

	// counts draw() cycles since the last hit
	private int hitCount = 0;

	// on-moving for this sprite means being thrown :)
	private int movingMode = PINGU_FLY;

	// image set for jumping from menu to first pitch
	private int actJump = 0;

	// image set for stick after pitch
	private int actStick = 0;

	// image set for dance
	private int actDance = 0;

	// image set for dancing at start
	private Image dance0, dance1, dance2, dance3, dance4;

	// image set for jumping from menu to first pitch
	private Image jump;

	// normal flying
	private Image fly0;

	// flying upwards
	private Image flyuplow, flyupnorm, flyuphigh;

	// flying downwards
	private Image flydownlow, flydownnorm, flydownhigh;

	// image set for stick after landing
	private Image[] stick;

	private boolean onEdge = false;

	private Random rand = new Random(System.currentTimeMillis());

	private int[] bounceTrack = new int[20];

	private int actBounceTrack = -1;

	private int shadowColor = 0;

	public SpritePingu(int org_x, int org_y, int base) {
		super(org_x, org_y, base);
		stick = new Image[2];
		dance0 = QRes.getImage("/dance0.png");
		dance1 = QRes.getImage("/dance1.png");
		dance2 = QRes.getImage("/dance2.png");
		dance3 = QRes.getImage("/dance3.png");
		dance4 = QRes.getImage("/dance4.png");
		jump = QRes.getImage("/jump.png");
		stick[0] = QRes.getImage("/stick0.png");
		stick[1] = QRes.getImage("/stick1.png");
		fly0 = QRes.getImage("/fly0.png");
		flyuplow = QRes.getImage("/flyuplow.png");
		flyupnorm = QRes.getImage("/flyupnorm.png");
		flyuphigh = QRes.getImage("/flyuphigh.png");
		flydownlow = QRes.getImage("/flydownlow.png");
		flydownnorm = QRes.getImage("/flydownnorm.png");
		flydownhigh = QRes.getImage("/flydownhigh.png");
		init();
	}

	/**
	 * Resets the static flags as well, since other classes read them between rounds.
	 */
	public void init() {
		spriteInit();
		LANDING_POSX = 0;
		PITCH_FAILED = true;
		ON_EDGE = false;
		onEdge = false;
		actJump = 0;
		actStick = 0;
		actDance = 0;
		movingMode = PINGU_FLY;
		hitCount = 0;
		hitCountActive = false;
		actBounceTrack = -1;
	}

	public void draw() {
		accelerate(1);
		move(1);
		// if hit occurs during flying, pitch pingu after 3 time units
		if (hitCountActive) {
			// The launch happens on the fourth draw() after hit(). Calls one to three only count.
			if (hitCount < PinguConstant.HIT_FRAME_DELAY) {
				hitCount++;
			} else {
				hitCountActive = false;
				// The launch only happens inside this height window. Outside it the countdown
				// still ends, but PITCH_FAILED stays true.
				if (((actPos_y + PinguConstant.PINGU_MIDDLE) > PinguConstant.HIT_LINE_MIN)
						&& ((actPos_y + PinguConstant.PINGU_MIDDLE) < PinguConstant.HIT_LINE_MAX)) {
					// Java's % keeps the sign, so rand.nextInt() % 16 is -15..15 and the offset is
					// -23..7. For example, actPos_y + 17 = 80 with a remainder of 0 gives -72 *
					// 652 = -46944.
					velocity_x = (-1 * (((rand.nextInt() % 16) - 8) + actPos_y + PinguConstant.PINGU_MIDDLE))
							* PinguConstant.POWER_OF_IMPACT_BASE;

					// Using the example above, this gives -42054 + 23472 = -18582, an upward
					// launch.
					velocity_y = -42054 - (velocity_x / 2);
					acceleration_y = 910;
					PITCH_FAILED = false;
					QCanvas.snd.playSound_W();
				}
			}
		}

		// stopping
		if ((!parked) && (actPos_x < PinguConstant.CAM_EDGE)) {
			actPos_x = PinguConstant.CAM_EDGE;
			// Setting onEdge here means STATE_PINGUFLYING is set only once until init() runs again.
			if (!onEdge) {
				ON_EDGE = true;
				onEdge = true;
				QCanvas.GAMESTATE = QCanvas.STATE_PINGUFLYING;
			}
		}

		//prepare and get ready to get thrown by the EVIL YETI
		if (QCanvas.GAMESTATE == QCanvas.STATE_YETIWAITING) {
			QCanvas.GC.drawImage(dance0, actPos_x, actPos_y, ANCHOR_IMG);
			return;
		}

		//dancing 
		if (QCanvas.GAMESTATE == QCanvas.STATE_PINGUDANCING) {
			if (actDance < 15) {
				// The dance runs 15 frames: dance0 on even frames up to 12, dance1 and dance2
				// alternating in between, then dance3 and dance4.
				if (actDance == 0 || actDance == 2 || actDance == 4
						|| actDance == 6 || actDance == 8 || actDance == 10
						|| actDance == 12) {
					QCanvas.GC.drawImage(dance0, actPos_x, actPos_y,
							ANCHOR_IMG);
				}
				if (actDance == 1 || actDance == 5 || actDance == 9) {
					QCanvas.GC.drawImage(dance1, actPos_x, actPos_y,
							ANCHOR_IMG);
				}
				if (actDance == 3 || actDance == 7 || actDance == 11) {
					QCanvas.GC.drawImage(dance2, actPos_x, actPos_y,
							ANCHOR_IMG);
				}
				if (actDance == 13) {
					QCanvas.GC.drawImage(dance3, actPos_x, actPos_y,
							ANCHOR_IMG);
				}
				if (actDance == 14) {
					QCanvas.GC.drawImage(dance4, actPos_x, actPos_y,
							ANCHOR_IMG);
				}
				actDance++;
				return;
			} else {
				// This falls through so the throw starts in the same frame the dance ends.
				QCanvas.GAMESTATE = QCanvas.STATE_PINGUJUMPING;
			}
		}

		// pingu is thrown by yeti
		if (QCanvas.GAMESTATE == QCanvas.STATE_PINGUJUMPING
				&& parked) {
			velocity_y = PinguConstant.JUMP_VELOCITY;
			acceleration_y = PinguConstant.JUMP_ACCELERATION;
			parked = false;
		}
		// flying
		drawFly();
	}

	public void drawFly() {
		// pitch failed, pingu is set flying in draw() and falling towards
		// ground
		// he is stopped and switches to status "stick" by
		// <code>if (movingMode == PINGU_STICK)</code>
		if (PITCH_FAILED) {
			if (actPos_y < baseline) {
				QCanvas.GC.drawImage(jump, actPos_x, actPos_y, ANCHOR_IMG);
				return;
			}
			movingMode = PINGU_STICK;
		}
		// after this pitch, pingu slides, before that he hits the ground
		// by <code>actBounceTrack == -1</code> after hitting the ground,
		// actBounceTrack is set to 0
		else if ((SpriteYeti.YETIPOS) - actPos_x > PinguConstant.STICK_POS && actPos_y >= baseline
				&& actBounceTrack == -1) {
			velocity_x = 0;
			velocity_y = 0;
			parked = true;
			movingMode = PINGU_STICK;

		}
		// 4 pitches after setting pingu the y-position of pingu equals the
		// baseline. he then switches to sliding mode.
		else if (actPos_y >= baseline && movingMode == PINGU_FLY) {
			// On each bounce, horizontal speed drops to 8/10 and vertical speed reverses at half
			// strength. For example, 10000 becomes -5000.
			velocity_x = (velocity_x * 8) / 10;
			velocity_y = (velocity_y * -5) / 10;
			actPos_y = baseline;
			// At most six contacts are recorded (indices 0..5) before sliding starts. The index
			// never reaches the end of the 20-slot array.
			if (actBounceTrack > 4) {
				movingMode = PINGU_SLIDE;
				velocity_y = 0;
				parked = true;
			} else {
				if (actBounceTrack < 20) {
					actBounceTrack++;
				}
				bounceTrack[actBounceTrack] = SpriteYeti.YETIPOS + actPos_x;
			}
		}
		// pingu has landed, he gets the "play dead :("
		if (movingMode == PINGU_STICK) {
			velocity_x = 0;
			velocity_y = 0;
			parked = true;
			QCanvas.GC.drawImage(stick[actStick], actPos_x, actPos_y,
					ANCHOR_IMG);
			// Stick takes two calls: the first draws stick[0], the second draws stick[1] and ends
			// the round with STATE_SCOREACCEPT.
			if (actStick == 0) {
				actStick++;
			} else {
				LANDING_POSX = actPos_x;
				QCanvas.GAMESTATE = QCanvas.STATE_SCOREACCEPT;
			}
			return;
		}
		// pingu has been thrown at least once.
		// he left trace in snow for each pitch
		if (actBounceTrack >= 0) {
			for (int i = 0; i <= actBounceTrack; i++) {
				QCanvas.GC.setColor(0xc0c0c0);
				// Trace offsets use the same 333/1000 scale the yeti is drawn with.
				QCanvas.GC.fillArc(actPos_x
						+ ((PinguConstant.SPEED_DIVIDEND * ((SpriteYeti.YETIPOS + actPos_x - bounceTrack[i]))) / PinguConstant.SPEED_DIVISOR),
						PinguConstant.BOUNCE_TRACK_OFFSET_Y + baseline, PinguConstant.BOUNCE_TRACK_OUTER_WIDTH,
						PinguConstant.BOUNCE_TRACK_OUTER_HEIGHT, 0, 360);
				QCanvas.GC.setColor(0x606060);
				QCanvas.GC.fillArc(actPos_x
						+ ((PinguConstant.SPEED_DIVIDEND * ((SpriteYeti.YETIPOS + actPos_x - bounceTrack[i]))) / PinguConstant.SPEED_DIVISOR),
						PinguConstant.BOUNCE_TRACK_OFFSET_Y + baseline, PinguConstant.BOUNCE_TRACK_INNER_WIDTH,
						PinguConstant.BOUNCE_TRACK_INNER_HEIGHT, 0, 360);
			}
		}
		// flying: paint shadow and pingu
		if (movingMode == PINGU_FLY) {
			// calculate shadow color
			shadowColor = 255 - ((actPos_y % 255)) - 70;
			if (shadowColor < 0) {
				shadowColor = shadowColor * (-1);
			}
			if (shadowColor > 255) {
				shadowColor = 255;
			}
			if (shadowColor < 0) {
				shadowColor = 0;
			}
			// paint shadow
			QCanvas.GC.setColor(shadowColor, shadowColor, shadowColor);
			QCanvas.GC.fillArc(actPos_x + PinguConstant.SHADOW_OUTER_OFFSET_X, baseline + PinguConstant.SHADOW_OUTER_OFFSET_Y,
					PinguConstant.SHADOW_OUTER_WIDTH, PinguConstant.SHADOW_OUTER_HEIGHT, 0, 360);
			shadowColor = shadowColor - 40;
			if (shadowColor < 0) {
				shadowColor = 0;
			}
			if (shadowColor > 255) {
				shadowColor = 255;
			}
			// paint shadow
			QCanvas.GC.setColor(shadowColor, shadowColor, shadowColor);
			QCanvas.GC.fillArc(actPos_x + PinguConstant.SHADOW_INNER_OFFSET_X, baseline + PinguConstant.SHADOW_INNER_OFFSET_Y,
					PinguConstant.SHADOW_INNER_WIDTH, PinguConstant.SHADOW_INNER_HEIGHT, 0, 360);
			// repaint pingu
			QCanvas.GC.setColor(0x000000);
			// Once a bounce is recorded, only fly0 is shown.
			if (actBounceTrack >= 0) {
				QCanvas.GC.drawImage(fly0, actPos_x, actPos_y, ANCHOR_IMG);
			} else {
				// choose image by vertical velocity
				if (velocity_y > 0) {
					// Image thresholds are equal steps of 4564 in either direction.
					if (velocity_y < PinguConstant.FLIGHT_ATTITUDE_DOWN_0) {
						QCanvas.GC.drawImage(fly0, actPos_x, actPos_y,
								ANCHOR_IMG);
					} else if (velocity_y < PinguConstant.FLIGHT_ATTITUDE_DOWN_LOW) {
						QCanvas.GC.drawImage(flydownlow, actPos_x, actPos_y,
								ANCHOR_IMG);
					} else if (velocity_y < PinguConstant.FLIGHT_ATTITUDE_DOWN_NORM) {
						QCanvas.GC.drawImage(flydownnorm, actPos_x, actPos_y,
								ANCHOR_IMG);
					} else {
						QCanvas.GC.drawImage(flydownhigh, actPos_x, actPos_y,
								ANCHOR_IMG);
					}
				} else {
					if (velocity_y > PinguConstant.FLIGHT_ATTITUDE_UP_0) {
						QCanvas.GC.drawImage(fly0, actPos_x, actPos_y,
								ANCHOR_IMG);
					} else if (velocity_y > PinguConstant.FLIGHT_ATTITUDE_UP_LOW) {
						QCanvas.GC.drawImage(flyuplow, actPos_x, actPos_y,
								ANCHOR_IMG);
					} else if (velocity_y > PinguConstant.FLIGHT_ATTITUDE_UP_NORM) {
						QCanvas.GC.drawImage(flyupnorm, actPos_x, actPos_y,
								ANCHOR_IMG);
					} else {
						QCanvas.GC.drawImage(flyuphigh, actPos_x, actPos_y,
								ANCHOR_IMG);
					}
				}
			}
		}

		// animate sliding
		if (movingMode == PINGU_SLIDE) {
			velocity_x = 0;
			QCanvas.GC.setColor(0xc0c0c0);
			QCanvas.GC.fillArc(actPos_x + PinguConstant.SLIDE_OFFSET_X, baseline + PinguConstant.SLIDE_OFFSET_Y,
					PinguConstant.SLIDE_WIDTH, PinguConstant.SLIDE_HEIGHT, 270, 180);
			QCanvas.GC.setColor(0x353535);
			QCanvas.GC.fillArc(actPos_x + PinguConstant.SLIDE_SHADOW_OFFSET_X, baseline + PinguConstant.SLIDE_SHADOW_OFFSET_Y,
					PinguConstant.SLIDE_SHADOW_WIDTH, PinguConstant.SLIDE_SHADOW_HEIGHT, 0, 360);
			QCanvas.GC.setColor(0x000000);
			QCanvas.GC.drawImage(fly0, actPos_x, actPos_y, ANCHOR_IMG);
		}
		// pingu should stop sliding
		if (velocity_x == 0) {
			velocity_y = 0;
			parked = true;
			LANDING_POSX = actPos_x;
			QCanvas.GAMESTATE = QCanvas.STATE_SCOREACCEPT;
		}
	}

	// start hit countdown, pingu is pitched after 3 draw() cycles
	public void hit() {
		hitCountActive = true;
		hitCount = 0;
	}

	public int getVelocity_X() {
		return velocity_x;
	}
}
