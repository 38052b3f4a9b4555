/*
 * Game screen: a thread ticks a key-driven state machine every 40 ms and repaints, and paint calls
 * sprites.draw before copying the offscreen image currentFrame to the screen. Key releases only
 * set a flag, which tick consumes according to GAMESTATE. After five games the summed score is
 * stored and shown. The hold box after a pause and the score box both freeze the last frame until
 * a key is released.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class QCanvas extends Canvas implements CommandListener, Runnable {

	private final Command backCommand = new Command(QRes.getText("back"), Command.BACK, 0);
	private final Font GAME_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	//GameStates:
	public final static int STATE_YETIWAITING	= 0;
	public final static int STATE_PINGUDANCING	= 1;
	public final static int STATE_PINGUJUMPING	= 2;
	public final static int STATE_PITCH			= 3;
	public final static int STATE_PINGUFLYING	= 4;
	public final static int STATE_SCOREACCEPT	= 5;

	//Animation:
	private final int MILLIS_PER_TICK	= 40;
	
	//Game handling
	private final int MAX_GAME_NUM = 5; //max number of games played with one highscore
	
	public static Graphics GC;
	//image buffer for drawing on QCanvas
	public static int IMAGE_WIDTH = 0, IMAGE_HEIGHT = 0;

	/**
	 * Holds one of the STATE_ values; it is public and static, so it can be set outside tick as
	 * well.
	 */
	public static int GAMESTATE	= 0;
	/**
	 * HIGHSCORE sums SCORE over the five games of a round; both are in tenths, so 123 is shown as
	 * 12.3.
	 */
	public static int HIGHSCORE	= 0;
	public static int SCORE	= 0;

	public static long KEYHITTIME		= 0;
	public static long PINGUJUMPSTARTTIME	= 0;
	public static long PINGUJUMPSTICKTIME	= 0;
	
	private int ACT_GAME_NUM = 0;
	
	private boolean bShowHold = false;  // show the hold window
	private boolean bShowScore = false; // show the score window after 5th game
	private String scoreTitle;
	private String scoreValue;
	private String continueText;
	
	/**
	 * run loops only while this is its own thread, so stop ends the loop by clearing it, and start
	 * replaces it with a fresh thread.
	 */
	private volatile Thread animation = null;
	
	private Image currentFrame = null;
	
	private boolean keyHit = false;
	private boolean ignoreKeyHit = false;
	
	public static QSound snd = null;
	
	private PinguSprites sprites = null;

	public static long PAINTSTARTTIME = 0;
	public static long PAINTTIME = 0;

	QCanvas() {
		IMAGE_WIDTH = getWidth();
		IMAGE_HEIGHT = getHeight();
		currentFrame = Image.createImage(IMAGE_WIDTH, IMAGE_HEIGHT);
		GC = currentFrame.getGraphics();

		snd = new QSound();
		sprites = new PinguSprites();

		this.addCommand(backCommand);
		this.setCommandListener(this);
	}
	
	public void run() {		
		Thread currentThread = Thread.currentThread();
		long tickStart = 0;
		long tickTime = 0;
		try {
			while (currentThread == animation) {
				tickStart = System.currentTimeMillis();
				if (isShown()) {
					tick();
					repaint();
				}
				tickTime = System.currentTimeMillis() - tickStart;
				// Sleeps for the rest of the 40 ms tick, so 15 ms of work is followed by a 25 ms
				// wait. The guard keeps the argument positive, since wait(0) would wait until
				// notified.
				if (tickTime < MILLIS_PER_TICK) {
					synchronized(this) {
						this.wait(MILLIS_PER_TICK - tickTime);
					}
				} else {
					Thread.yield(); // frame took longer than one tick
				}
			}
		} catch (InterruptedException ie) {
			return;
		}
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			stop();
			QMain.setNextAction(QMain.NEXT_ACTION_PAUSE_GAME);
		}
	}
	
	/**
	 * Only a release counts as a key hit, stamped in KEYHITTIME; the first release after start is
	 * dropped instead.
	 */
	protected synchronized void keyReleased(int keyCode) {
		if (ignoreKeyHit) {
			ignoreKeyHit = false;
		} else {
			keyHit = true;
			KEYHITTIME = System.currentTimeMillis();
		}
	}

	protected synchronized void paint(Graphics g) {
		// PAINTSTARTTIME and PAINTTIME record how long one paint takes.
		PAINTSTARTTIME = System.currentTimeMillis();
		GC.setFont(GAME_FONT);
		g.setFont(GAME_FONT);
		// While a box is up, the sprites are not drawn again, so the last frame stays still under
		// it; the hold box is drawn over the score box.
		if (bShowHold) {
			g.drawImage(currentFrame, 0, 0, Graphics.LEFT | Graphics.TOP); // remove currentframe flickering
			if (bShowScore) {
				drawScore(g);
			}
			drawHold(g);
		} else if (bShowScore) {
			g.drawImage(currentFrame, 0, 0, Graphics.LEFT | Graphics.TOP); // remove currentframe flickering
			drawScore(g);
		} else {
			sprites.draw();
			g.drawImage(currentFrame, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
		// draw game/trial info
		g.setColor(0x000000);
		g.drawString("" + (ACT_GAME_NUM + 1) + " / " + MAX_GAME_NUM, 2, 2, Graphics.LEFT | Graphics.TOP);
		PAINTTIME = System.currentTimeMillis() - PAINTSTARTTIME;
	}

	public synchronized void start() {
		ignoreKeyHit = true;
		animation = new Thread(this);
		animation.start();
	}
	
	public synchronized void stop() {
		animation = null;
	}
	
	/**
	 * Only raises the hold box; doPauseGame in QMain also calls stop to end the animation thread.
	 */
	public synchronized void pause() {
		bShowHold = true; // show "hold" window
	}

	/**
	 * Resets a whole round. It clears ignoreKeyHit, so callers run it before start, which sets
	 * that flag again.
	 */
	public void init() {
		// Game Status Info
		GAMESTATE	= STATE_YETIWAITING;
	
		// count level of actual game
		ACT_GAME_NUM       = 0;
	
		// Score Info
		SCORE		= 0;
		HIGHSCORE	= 0;
	
		//Input
		keyHit = false;
		ignoreKeyHit = false;
		KEYHITTIME = 0;
	
		PINGUJUMPSTARTTIME = 0;
	
		PINGUJUMPSTICKTIME = 0;

		//init all sprites:	
		sprites.init();
	}
	
	public void continueGame() {
	}

	private synchronized void tick() {
		// While a box is shown, a release only closes it and never reaches the game.
		if (bShowHold) {
			if (keyHit) {
				keyHit = false;
				bShowHold = false;
			}
		} else if (bShowScore) {
			if (keyHit) {
				keyHit = false;
				bShowScore = false;
			}
		} else {
			// A release starts play from the waiting state. keyHit is not cleared while dancing,
			// so a release made then stays pending until the jumping branch drops it.
			if (keyHit && GAMESTATE == STATE_YETIWAITING) {
				keyHit = false;
				snd.playSound_S();
				GAMESTATE = STATE_PINGUDANCING;
			} else if (GAMESTATE == STATE_PINGUDANCING) {
				// nothing to do while pingu dances
			} else if (GAMESTATE == STATE_PINGUJUMPING) {
				// Passes straight to PITCH within one tick, recording the start time and arming a
				// single hit. Keys released while pingu danced are discarded so they do not spend it.
				keyHit = false;
				PINGUJUMPSTARTTIME = System.currentTimeMillis();
				GAMESTATE = STATE_PITCH;
				sprites.setHitable();
			} else if (keyHit && GAMESTATE == STATE_PITCH) {
				keyHit = false;
				sprites.hit();
			} else if (GAMESTATE == STATE_PINGUFLYING) {
				keyHit = false;
			} else if (keyHit && GAMESTATE == STATE_SCOREACCEPT) {
				keyHit = false;
				// The finished game's SCORE is added to HIGHSCORE, so 123 and 87 give 210 after
				// two games; before the fifth game, the sprites are reset for the next one.
				ACT_GAME_NUM ++;
				HIGHSCORE += SCORE;
				if (ACT_GAME_NUM < MAX_GAME_NUM) {
					GAMESTATE = STATE_YETIWAITING;
					SCORE = 0;
					sprites.init();	
				} else {
					// setScore comes before enableShowScore, which reads scores back from QScore
					// to pick its title; init comes last because it zeroes HIGHSCORE.
					QScore.setScore(HIGHSCORE);
					// show score after last game:
					QMain.setNextAction(QMain.NEXT_ACTION_POST_SCORE);
					enableShowScore(HIGHSCORE);
					this.init();
				}
			}
		}
	}
	
	/**
	 * Builds the score box texts, splitting tenths at the point, so 210 gives " 21.0 ". The title
	 * is the top one for a match with entry 0, the high one for a later entry, and otherwise the
	 * normal one.
	 */
	private void enableShowScore(int score) {
		bShowScore = true;
		continueText = QRes.getText("hs_continue");
		scoreValue = " " + Integer.toString(score / 10) + "." + Integer.toString(score % 10) + " ";
		scoreTitle = QRes.getText("dsp_score_norm");
		if (score == QScore.getScore(0)) {
			scoreTitle = QRes.getText("dsp_score_top");
			return;
		}
		// remaining entries of the high score list
		for (int i = 1; i < QScore.NUM_RECORDS; i++) {
			if (score == QScore.getScore(i)) {
				scoreTitle = QRes.getText("dsp_score_high");
				return;
			}
		}
	}

	/**
	 * Width is the wider of title and continue text plus 4, and height is three font lines plus
	 * 13. With a 15-pixel font the height is 58, which puts the lines at yPos+2, yPos+21 and
	 * yPos+42.
	 */
	private void drawScore(Graphics g) {
		int lenText = GAME_FONT.stringWidth(continueText);
		if (lenText < GAME_FONT.stringWidth(scoreTitle)) lenText = GAME_FONT.stringWidth(scoreTitle);
		lenText += 4;
		int hText = GAME_FONT.getHeight();
		hText = hText * 3 + 9;
		hText += 4;
		int xPos = (this.getWidth() - lenText) / 2;
		int yPos = (this.getHeight() - hText) / 2;
		g.setColor(0x000000);
		g.fillRect(xPos, yPos, lenText, hText);
		g.setColor(0xff0000);
		g.drawRect(xPos, yPos, lenText , hText);

		g.drawString(scoreTitle, this.getWidth() / 2, yPos + 2, Graphics.HCENTER | Graphics.TOP);
		g.drawString(scoreValue, this.getWidth() / 2, yPos + 2 + hText / 3, Graphics.HCENTER | Graphics.TOP);
		g.drawString(continueText, this.getWidth() / 2, yPos + 4 + hText / 3 * 2, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * One-line box centred on the screen, 4 pixels larger than the text each way, with the text 2
	 * pixels below its top edge.
	 */
	private void drawHold(Graphics g) {
		int lenText = GAME_FONT.stringWidth(QRes.getText("menu_continue"));
		int hText = GAME_FONT.getHeight();
		lenText += 4;
		hText += 4;
		g.setColor(0xffffff);
		g.fillRect((this.getWidth() - lenText) / 2, (this.getHeight() - hText) / 2, lenText , hText);
		g.setColor(0x0000ff);
		g.drawRect((this.getWidth() - lenText) / 2, (this.getHeight() - hText) / 2, lenText , hText);

		g.drawString(QRes.getText("menu_continue"), this.getWidth() / 2, (this.getHeight() - hText) / 2 + 2, Graphics.HCENTER | Graphics.TOP);
	}
	


}
