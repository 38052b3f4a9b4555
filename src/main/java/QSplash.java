/*
 * Shows two splash images for about two seconds each on a background thread, then asks QMain for
 * the menu. If either image fails to load, it skips the waits and goes straight to the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * splash screen class
 */

class QSplash extends Canvas implements Runnable {

	private Image shown = null;

	private Image splash1 = null;
	private Image splash2 = null;

	private boolean ok = false;

	QSplash() {

		this.splash1 = QRes.getImage("/splash1.png");
		this.splash2 = QRes.getImage("/splash2.png");

		if ((splash1 != null) && (splash2 != null)) {
			ok = true;
		}

		shown = splash1;

		Thread t = new Thread(this);
		t.start();

	}

	public void run() {

		if (ok) {

			// wait requires holding this object's monitor; here it serves as a timed pause.
			synchronized (this) {
				try {
					this.wait(2000);
				} catch (InterruptedException ie) {
				}

				shown = splash2;
				this.repaint();

				try {
					this.wait(2000);
				} catch (InterruptedException ie) {
				}

			}

		}

		QMain.setNextAction(QMain.NEXT_ACTION_MENU);

	}

	protected void paint(Graphics g) {

		// The screen is cleared to black before the current image is centred.
		g.setColor(0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		g.setColor(0xFFFFFF);

		if (shown != null) {
			g.drawImage(shown, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}

	}

}
