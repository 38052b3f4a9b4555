/*
 * Shows wrapped text on a canvas with up to two caller-supplied commands, and reports the shared
 * back command to QMain.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class QMessageBox extends Canvas implements CommandListener {

	public static final Command backCommand = new Command(QRes.getText("back"), Command.BACK, 0);

	private final int offset = 5;
	private QText txt = null;

	/**
	 * Wrapping uses the canvas size at construction time; a null command is simply not added.
	 */
	QMessageBox(String text, Command command1, Command command2) { // text, 1st line command,
														// 2nd line command

		txt = new QText(text, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), this.getWidth(), this.getHeight(), offset);

		if (command1 != null) {
			this.addCommand(command1);
		}

		if (command2 != null) {
			this.addCommand(command2);
		}

		this.setCommandListener(this);

	}

	public void commandAction(Command c, Displayable d) {

		// Only the static backCommand is acted on; any other command added here is ignored by this
		// listener.
		if (c == backCommand) {
			QMain.setNextAction(QMain.NEXT_ACTION_CONTINUE_APP_MB);
		}

	}

	protected void paint(Graphics g) {
		txt.paint(g, this.getWidth(), this.getHeight());
	}

}
