import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
 * highscore handling
 */

class QScore {

	public static final int NUM_RECORDS = 10;

	public static boolean inuse = false;

	public static boolean allow = false;

	/**
	 * Scores are kept highest first, and 0 marks an empty slot. A dirty entry has not yet been
	 * posted online.
	 */
	private static int[] score = new int[NUM_RECORDS];

	private static boolean[] dirty = new boolean[NUM_RECORDS];

	private QScore() {
	}

	/* init
	 * 
	 * inits it, if read doesn't work it writes a default record
	 */

	public static final void init() {
		// read has already zeroed both arrays, so on first run or a failed read this writes the
		// current arrays back.
		if (!read()) {
			save();
		}
	}

	/* setScore
	 * 
	 * inserts a new highscore into the list
	 */

	public static final void setScore(int val) {

		for (int i = 0; i < NUM_RECORDS; i++) {
			// The comparison is strict, so a tie goes below existing equal scores. A value not
			// above slot 9 is dropped, and values of 0 or less never enter.
			if (val > score[i]) {

				// Entries shift down from the bottom and slot 9 falls off. Empty slots are not
				// copied. Example: [50,30,0,...] with 40 becomes [50,40,30,0,...].
				for (int t = (NUM_RECORDS - 1); t > i; t--) {
					if (score[t - 1] > 0) {
						score[t] = score[t - 1];
						dirty[t] = dirty[t - 1];
					}
				}

				score[i] = val;
				dirty[i] = true;

				break;

			}
		}

		// The list is saved even when nothing was inserted.
		save();

	}

	/* getScore
	 * 
	 * returns a score by id (0 = highest highscore)
	 */

	public static final int getScore(int i) {

		// Out-of-range indices read as 0, the same as an empty slot.
		if ((i < 0) || (i >= NUM_RECORDS)) {
			return 0;
		}

		return score[i];

	}

	/* resetDirty
	 * 
	 * resets online flag for all records
	 */

	public static final void resetDirty() {

		for (int i = 0; i < NUM_RECORDS; i++) {
			dirty[i] = false;
		}

		save();

	}

	/* isDirty
	 * 
	 * get if a score needs to be written online
	 */

	public static final boolean isDirty(int i) {

		if ((i < 0) || (i >= NUM_RECORDS)) {
			return false;
		}

		return dirty[i];

	}

	/* isHigh
	 * 
	 * checks whether val will appear on the highscore
	 */

	public static final boolean isHigh(int val) {

		// This uses the same strict test as setScore, so it is true exactly when setScore would
		// insert val.
		for (int i = 0; i < NUM_RECORDS; i++) {
			if (val > score[i]) {
				return true;
			}
		}

		return false;

	}

	/* postScore
	 * 
	 * tries posting the top score to the server
	 */

	public static final boolean postScore(String strGameURL, String strGameId, String strUserId) {

		// When posting is disabled or the top score is already sent, this counts as success, so
		// the caller reports failure only for a real attempt.
		if (!allow)
			return true;

		if (!inuse) {
			return true;
		}

		if (!isDirty(0)) {
			return true;
		}

		boolean ok = false;
		int ch;
		HttpConnection hc = null;
		InputStream input = null;
		StringBuffer b = new StringBuffer();
		StringBuffer b2 = new StringBuffer();

		// The URL is gameURL + "/postscore.php?ewgameid=<id>&ewuserid=<user>&ewscore=<top score>".
		// Only slot 0 is ever sent.
		b2.append(strGameURL);
		b2.append("/postscore.php?");

		b2.append("ewgameid=");
		b2.append(strGameId);
		b2.append("&ewuserid=");
		b2.append(strUserId);
		b2.append("&ewscore=");
		b2.append(getScore(0));

		try {

			hc = (HttpConnection) Connector.open(b2.toString());
			hc.setRequestProperty("Connection", "close");
			int HttpResponseCode = hc.getResponseCode();

			if (HttpResponseCode == HttpConnection.HTTP_OK) {

				input = hc.openInputStream();

				// Each byte becomes one char, so the body is read as single-byte text.
				while ((ch = input.read()) != -1) {
					b.append((char) ch);
				}

				// Success needs an HTTP 200 and a body containing <RC>OK</RC>. Any other reply or
				// an exception leaves ok false.
				String rc = getStringFromTag(b.toString(), "<RC>", "</RC>");

				if (rc != null) {
					ok = rc.equals("OK");
				}
			}

		} catch (Exception e) {
		}

		try {
			if (input != null) {
				input.close();
				input = null;
			}
		} catch (Exception e) {
		}

		try {
			if (hc != null) {
				hc.close();
				hc = null;
			}
		} catch (Exception e) {
		}

		// A successful post clears the dirty flag of every entry, not just the top one.
		if (ok) {
			resetDirty();
		}

		return ok;

	}

	/* getStringFromTag
	 * 
	 * returns a value beween two strings, e.g. <SCORE>12345</SCORE> gives =
	 * 12345 on <SCORE> and </SCORE>
	 */

	private static final String getStringFromTag(String s, String startTag, String endTag) {

		String text = null;
		int a = s.indexOf(startTag);
		int b = s.indexOf(endTag);

		// The first occurrence of each tag is used, and the end tag must follow with at least one
		// char between. "<RC>OK</RC>" gives "OK", while "<RC></RC>" gives null.
		if ((a > -1) && (b > (a + startTag.length()))) {
			text = s.substring(a + startTag.length(), b);
		}

		return text;

	}

	/* read
	 * 
	 * reads out score records, if it fails it will return false and highscore
	 * will be set to 0
	 */

	private static final boolean read() {

		boolean ok = false;
		RecordStore rs = null;

		for (int i = 0; i < NUM_RECORDS; i++) {
			score[i] = 0;
			dirty[i] = false;
		}

		try {

			rs = RecordStore.openRecordStore("scores", false);

			// Exactly one record is accepted, laid out as 10 pairs of a 4-byte int and a 1-byte
			// boolean, 50 bytes in all. A short record throws partway, keeping the entries read so
			// far.
			if ((rs != null) && (rs.getNumRecords() == 1)) {

				ByteArrayInputStream bIn = new ByteArrayInputStream(rs.getRecord(1));
				DataInputStream dIn = new DataInputStream(bIn);

				for (int i = 0; i < NUM_RECORDS; i++) {
					score[i] = dIn.readInt();
					dirty[i] = dIn.readBoolean();
				}

				ok = true;

			}
		} catch (Exception e) {
		}

		try {
			if (rs != null) {
				rs.closeRecordStore();
				rs = null;
			}
		} catch (RecordStoreException rse) {
			// A failed close also counts as a failed read.
			ok = false;
		}

		return ok;

	}

	/* save
	 * 
	 * saves score records
	 */

	private static final boolean save() {

		boolean ok = false;
		RecordStore rs = null;

		try {

			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			DataOutputStream dOut = new DataOutputStream(bOut);

			for (int i = 0; i < NUM_RECORDS; i++) {
				dOut.writeInt(score[i]);
				dOut.writeBoolean(dirty[i]);
			}

			rs = RecordStore.openRecordStore("scores", true);

			if (rs != null) {
				if (rs.getNumRecords() != 1)
					rs.addRecord(bOut.toByteArray(), 0, bOut.size());
				else
					rs.setRecord(1, bOut.toByteArray(), 0, bOut.size());
				ok = true;
			}
		} catch (Exception e) {
		}

		try {
			if (rs != null) {
				rs.closeRecordStore();
				rs = null;
			}
		} catch (RecordStoreException rse) {
			// A failed close counts as a failed save, even after the record was written.
			ok = false;
		}

		return ok;

	}

}
