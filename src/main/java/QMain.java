/*
 * MIDlet that runs its screens from one worker thread. Screens and lifecycle callbacks post an
 * action code with setNextAction, and run wakes, reads the latest code and switches to the menu,
 * the game canvas, an info page, a message box or a score-posting thread. startApp reads the sound
 * and score-posting settings once, from application properties and then a saved record, and on the
 * first start launches the worker behind a splash screen.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class QMain extends MIDlet implements Runnable {

	public static final int NEXT_ACTION_MENU		= 0;
	public static final int NEXT_ACTION_NEW_GAME		= 1;
	public static final int NEXT_ACTION_PAUSE_GAME		= 2;
	public static final int NEXT_ACTION_CONTINUE_GAME	= 3;
	public static final int NEXT_ACTION_POST_SCORE		= 4;
	public static final int NEXT_ACTION_POST_SCORE_FAILED	= 5;
	public static final int NEXT_ACTION_HIGH		= 6;
	public static final int NEXT_ACTION_HELP		= 7;
	public static final int NEXT_ACTION_ABOUT		= 8;
	public static final int NEXT_ACTION_CONTINUE_APP_MB	= 9;
	
	public static final int NEXT_ACTION_QUIT		= 100;

	public static Display sDisplay = null;
	
	private static Object mWaitCondition = null;
	// Set with the next action and cleared when the worker reads it, so an action set while the
	// worker is busy still wakes it.
	private static boolean mNextActionSet = false;

	private static int mNextAction = NEXT_ACTION_MENU;

	private Displayable mScreenPrev = null;

	private QMenu mMenu = null;
	private QCanvas	mCanvas	= null;
	private boolean mQuit = false;
	private boolean mInitialized = false;
	private boolean mScorePosted = false;
	// parameter from jad:
	private String gameurl = null;
	private String gameid = null;
	private String userid = null;
	
	public void startApp() {

		if (!mInitialized) {
			mInitialized = true;
			mWaitCondition = new Object();
			mNextActionSet = false;
			sDisplay = Display.getDisplay(this);

			QScore.init();
			
			// get parameters from jad:
			String gSound = getAppProperty("EWSOUNDENABLED");
			String gPost = getAppProperty("EWPOSTSCORE");
			String iUrl = getAppProperty("EWGAMEURL");
			String iGame = getAppProperty("EWGAMEID");
			String iUser = getAppProperty("EWUSERID");
			// Sound is enabled only when its property starts with '1'; score posting also needs
			// the URL, game and user properties to be present.
			QSound.allow = false;
			QSound.inuse = false;
			if (gSound != null) {
				if (gSound.charAt(0) == '1') {
					QSound.allow = true;
					QSound.inuse = true;
				}
			}
			QScore.allow = false;
			QScore.inuse = false;
			if ((gPost != null) && (iUrl != null) && (iGame != null) && (iUser != null)) {
				if (gPost.charAt(0) == '1') {
					gameurl = iUrl;
					gameid = iGame;
					userid = iUser;
					QScore.allow = true;
					QScore.inuse = true;
				}
			}
			// read persistent settings (propably overwritten by user)
			RecordStore rs = null;
			try {
				// Opened without creating it. Only when it holds exactly one record do its two
				// booleans replace the in-use flags, while the allow flags from the properties
				// stay as they are. A missing store throws and leaves the defaults.
				rs = RecordStore.openRecordStore("settings", false);
				if (rs != null) {
					if (rs.getNumRecords() == 1) {
						ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
						DataInputStream dis = new DataInputStream(bais);
						QSound.inuse = dis.readBoolean();
						QScore.inuse = dis.readBoolean();
					}
				}
			} catch (Exception e) {
				// defaults are already set
			}
			 
			// Closed in its own try, so a failed read still closes an opened store.
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (RecordStoreException rse) {
			}

		}

		// With no current screen this is the first start, so the worker starts and a splash is
		// shown; on a resume the menu comes back.
		Displayable screen = sDisplay.getCurrent();
		if (screen == null) {
			(new Thread(this)).start(); //start main application thread
			screen = new QSplash(); //insert splash screen
			sDisplay.setCurrent(screen);
		} else {
			doMenu();
		}
	}

	public void pauseApp() {
		// Paused as by the game's Back command, so the menu offers "Continue" on resume.
		if (mCanvas != null) {
			setNextAction(NEXT_ACTION_PAUSE_GAME);
		}
	}	

	public void destroyApp(boolean unconditional) {
		if (mCanvas != null) {
			mCanvas.stop();
		}
	}

	private void continueApp(Displayable screen) {
		if (screen != null) {
			if (screen == mCanvas) {
				doContinueGame();
			} else {
				sDisplay.setCurrent(screen);
			}
		}
	}
	
	public void run() {
		int action = 0;
		while (!mQuit) {
			// The worker acts only on an action set since it last read one. It reads the latest
			// action, so one set earlier and then overwritten never runs.
			try {
				synchronized (mWaitCondition) {
					// The flag is checked while holding mWaitCondition, and setNextAction must
					// take that lock to notify, so a flag set just after the check still wakes
					// this wait.
					while (!mNextActionSet) {
						mWaitCondition.wait();
					}
				}
			} catch (Exception e) {
			}

			action = getNextAction();
			switch (action) {
			case NEXT_ACTION_QUIT: // quit condition after exit
				doQuit();
				break;
			case NEXT_ACTION_POST_SCORE:
				doPost();
				break;
			case NEXT_ACTION_POST_SCORE_FAILED:
				doPauseGame();
				messageBox(QRes.getText("info"), QRes.getText("sna"), QRes.getText("post_failed"), QMessageBox.backCommand, null);
				break;
			case NEXT_ACTION_NEW_GAME:
				doNew();
				break;
			case NEXT_ACTION_PAUSE_GAME:
				doPauseGame();
				if (mMenu != null) {
					mMenu.setGameActive(true);
				}
				doMenu();
				break;
			case NEXT_ACTION_MENU:
				// The first menu request of this instance also starts one score post.
				if (!mScorePosted) {
					mScorePosted = true;
					doPost();
				}
				doMenu();
				break;
			// Returns to the screen saved by the last messageBox; if that was the game canvas, its
			// animation restarts too.
			case NEXT_ACTION_CONTINUE_APP_MB:
				continueApp(mScreenPrev);
				break;
			case NEXT_ACTION_CONTINUE_GAME:
				doContinueGame();
				break;
			case NEXT_ACTION_HIGH:
				doHigh();
				break;
			case NEXT_ACTION_HELP:
				sDisplay.setCurrent(new QInfo(QRes.getText("help")));
				break;
			case NEXT_ACTION_ABOUT:
				sDisplay.setCurrent(new QInfo(QRes.getText("about")));
				break;
			}
		}
	}

	private void doMenu() {
		if (mMenu == null) {
			mMenu = new QMenu();
		}
		sDisplay.setCurrent(mMenu);
	}
	private void doNew() {
		if (mCanvas == null) {
			// The canvas is built only once, behind a wait message. init must come before start,
			// because init clears ignoreKeyHit and start sets it to drop the next release.
			messageBox(QRes.getText("info"), QRes.getText("load_wait"), null, null, null);
			mCanvas = new QCanvas();
		}
		mCanvas.init();
		sDisplay.setCurrent(mCanvas);
		mCanvas.start();
	}
	private void doPauseGame() {
		if (mCanvas != null) {
			// pause raises the hold box and stop ends the animation loop, so on continue the
			// frozen frame waits for a key.
			mCanvas.pause();
			mCanvas.stop();
		}
	}
	private void doContinueGame() {
		if (mCanvas != null) {
			mCanvas.start();
			sDisplay.setCurrent(mCanvas);
			mCanvas.continueGame();
		}
	}
	private void doPost() {
		// Each call starts a new posting thread with the values read in startApp, which stay null
		// when posting was not enabled.
		QThreadPostScore qtps = new QThreadPostScore(gameurl, gameid, userid);
		qtps.start();
	}
	private void doHigh() {
		StringBuffer hsbuf = new StringBuffer(512);
		// one block per high score list entry
		for (int i = 0; i < QScore.NUM_RECORDS; i++) {
			int sVal = QScore.getScore(i);
			// Scores are in tenths, so 87 is listed as " 8.7 " under its "--- n ---" heading.
			String details = " " + Integer.toString(sVal / 10) + "." + Integer.toString(sVal % 10) + " ";
			hsbuf.append("--- " + (i + 1) + " ---");
			hsbuf.append("\n");
			hsbuf.append(details);
			hsbuf.append("\n\n");
		}
		sDisplay.setCurrent(new QInfo(hsbuf.toString()));
	}

	private void doQuit() {
		// mQuit ends the worker loop once this action returns.
		mQuit = true;
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Reading clears the flag, so the worker then waits for the next setNextAction.
	 */
	public synchronized static int getNextAction() {
		mNextActionSet = false;
		return mNextAction;
	}

	public synchronized static void setNextAction(int nextMode) {
		mNextAction = nextMode;
		mNextActionSet = true;
		synchronized (mWaitCondition) {
			mWaitCondition.notifyAll();
		}
	}

	// messagebox with info
	private void messageBox(String title, String msg, String text, Command cm1, Command cm2) {
		// Saves the screen under the box for NEXT_ACTION_CONTINUE_APP_MB; null parts become the
		// info title or blank lines.
		mScreenPrev = sDisplay.getCurrent();

		if (title == null) {
			title = QRes.getText("info");
		}
		if (msg == null) {
			msg = "\n";
		}
		if (text == null) {
			text = "\n";
		}

		QMessageBox ca = new QMessageBox(title + "\n\n" + msg + "\n\n" + text, cm1, cm2);
		sDisplay.setCurrent(ca);
		ca.repaint();
	}

}
