/*
 * Shows checkboxes for whichever of the sound and online-score options are allowed. On Back it
 * copies the choices into QSound.inuse and QScore.inuse, stores both flags in the "settings"
 * record store, and returns to the parent screen.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
 * Makes sound on/off; Online highscores on/off
 */

class QOptions extends Form implements CommandListener {

	private final Command backCommand = new Command(QRes.getText("back"), Command.BACK, 0);
	private Displayable mParent;
	private ChoiceGroup cg;
	private int soundIdx = 0;
	private int scoreIdx = 0;

	QOptions(Displayable parent) {

		super(QRes.getText("opt"));

		mParent = parent;

		cg = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);

		// An index is recorded for each entry because an absent option shifts the next one up:
		// with sound not allowed, the score entry sits at index 0.
		int idx = 0;

		if (QSound.allow) {
			cg.append(QRes.getText("opt_sound"), null);
			this.soundIdx = idx;
			cg.setSelectedIndex(this.soundIdx, QSound.inuse);
			idx++;
		}

		if (QScore.allow) {
			cg.append(QRes.getText("opt_score"), null);
			this.scoreIdx = idx;
			cg.setSelectedIndex(this.scoreIdx, QScore.inuse);
			idx++;
		}

		this.append(cg);

		this.addCommand(backCommand);
		this.setCommandListener(this);

	}

	public void commandAction(Command c, Displayable d) {

		if (c == backCommand) {

			if (QSound.allow) {
				QSound.inuse = cg.isSelected(this.soundIdx);
			}

			if (QScore.allow) {
				QScore.inuse = cg.isSelected(this.scoreIdx);
			}

			RecordStore rs = null;

			try {

				ByteArrayOutputStream bOut = new ByteArrayOutputStream();
				DataOutputStream dOut = new DataOutputStream(bOut);

				// Both flags are written even when an option is not allowed, as two booleans in
				// fixed order with sound first.
				dOut.writeBoolean(QSound.inuse);
				dOut.writeBoolean(QScore.inuse);

				rs = RecordStore.openRecordStore("settings", true);

				if (rs != null) {
					// A single existing record is overwritten as record 1; any other count appends
					// a new record.
					if (rs.getNumRecords() != 1)
						rs.addRecord(bOut.toByteArray(), 0, bOut.size());
					else
						rs.setRecord(1, bOut.toByteArray(), 0, bOut.size());
				}

			} catch (Exception e) {
			}

			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (RecordStoreException rse) {
			}
			// Storage failures are swallowed above, so the parent is shown again regardless.
			QMain.sDisplay.setCurrent(mParent);

		}

	}

}
