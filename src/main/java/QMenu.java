/*
 * Builds the main menu list and turns a selection into a next action for QMain, or opens the
 * options form. The list changes at runtime: setGameActive adds or removes a "continue" entry at
 * index 0, and Options exists only when sound or online scores are allowed. Because of this,
 * commandAction normalises the selected index before mapping it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/*
 * base menu
 */

class QMenu extends List implements CommandListener {

	private final Command exitCommand = new Command(QRes.getText("exit"), Command.EXIT, 0);
	private boolean gameactive = false;

	QMenu() {

		super(QRes.getText("menu"), List.IMPLICIT);

		this.append(QRes.getText("menu_new"), null);
		this.append(QRes.getText("menu_high"), null);
		this.append(QRes.getText("menu_help"), null);
		this.append(QRes.getText("menu_about"), null);

		// When neither feature is allowed, Options is left out and Exit takes the slot Options
		// would have had.
		if (QSound.allow || QScore.allow) {
			this.append(QRes.getText("menu_opt"), null);
		}

		this.append(QRes.getText("exit"), null);
		this.addCommand(exitCommand);
		this.setCommandListener(this);

	}

	public void setGameActive(boolean active) {

		// The list changes only on a transition, so repeated calls never add a second continue
		// entry or delete a real item.
		if ((active) && (!gameactive)) {
			gameactive = true;
			this.insert(0, QRes.getText("menu_continue"), null);
		} else if ((!active) && (gameactive)) {
			gameactive = false;
			this.delete(0);
		}

	}

	public void commandAction(Command c, Displayable d) {

		if (c == List.SELECT_COMMAND) {

			int pos = this.getSelectedIndex();

			if (pos != -1) {

				// without the "continue" entry all indices shift by one
				if (!gameactive)
					pos++;

				if (pos == 0) {
					QMain.setNextAction(QMain.NEXT_ACTION_CONTINUE_GAME);
				} else if (pos == 1) {
					QMain.setNextAction(QMain.NEXT_ACTION_NEW_GAME);
				} else if (pos == 2) {
					QMain.setNextAction(QMain.NEXT_ACTION_HIGH);
				} else if (pos == 3) {
					QMain.setNextAction(QMain.NEXT_ACTION_HELP);
				} else if (pos == 4) {
					QMain.setNextAction(QMain.NEXT_ACTION_ABOUT);
				} else if (pos == 5) {

					if ((QSound.allow) || (QScore.allow)) {

						QOptions form = new QOptions(this);
						QMain.sDisplay.setCurrent(form);

					} else {
						QMain.setNextAction(QMain.NEXT_ACTION_QUIT);
					}

				} else if (pos == 6) {
					QMain.setNextAction(QMain.NEXT_ACTION_QUIT);
				}
			}
		} else if (c == exitCommand) {
			QMain.setNextAction(QMain.NEXT_ACTION_QUIT);
		}
	}
}
