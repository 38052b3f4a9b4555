/*
 * Shows a scrollable full-screen text page laid out by QText at the screen size with an offset of
 * 5. Back returns to the menu through QMain's action queue.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class QInfo extends Canvas implements CommandListener {
	private final Command backCommand = new Command(QRes.getText("back"), Command.BACK, 0);
	private final int offset = 5;

	private QText txt = null;
	
	QInfo(String t) {
		txt = new QText(t, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), getWidth(), getHeight(), offset);
		this.addCommand(backCommand);
		this.setCommandListener(this);
		repaint();
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			QMain.setNextAction(QMain.NEXT_ACTION_MENU);
		}
	}
	
	/**
	 * Down scrolls by -10 and up by +10, each followed by a repaint; other keys do nothing.
	 */
	protected void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == Canvas.DOWN) {
			txt.addScroll(- 10);
			repaint();
		}
		if (getGameAction(keyCode) == Canvas.UP) {
			txt.addScroll(10);
			repaint();
		}
	}

	protected void paint(Graphics g) {
		txt.paint(g, getWidth(), getHeight());
	}
}
