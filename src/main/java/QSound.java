/*
 * Loads two sound resources into byte arrays and wraps each in a Nokia Sound at a fixed gain. It
 * plays one sound at a time, and only while the shared inuse flag is on.
 */
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * simple sound class
 */

class QSound {

	public static boolean inuse = false;
	public static boolean allow = false;
	private final int mVolume = 90;

	private Sound soundW = null;
	private Sound soundS = null;

	private byte[] dataW = null;
	private byte[] dataS = null;

	QSound() {

		loadSound(1, "w.amr");
		loadSound(2, "s.amr");

		soundW = new Sound(dataW, 1);
		soundS = new Sound(dataS, 1);
		soundW.setGain(mVolume);
		soundS.setGain(mVolume);

	}

	private void loadSound(int id, String file) {

		try {

			InputStream is = this.getClass().getResourceAsStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int ch;

			while ((ch = is.read()) != -1) {
				bos.write(ch);
			}

			// The id chooses which buffer receives the bytes: 1 for the W sound, 2 for the S
			// sound.
			switch (id) {
				case 1:
					dataW = bos.toByteArray();
					break;
				case 2:
					dataS = bos.toByteArray();
					break;
			}

			if (is != null)
				is.close();

		} catch (IOException ioe) {
		}

	}

	public void playSound_W() {
		if (!inuse)
			return;
		// Stopping both sounds first means only one plays at a time.
		stopAll();
		try {
			soundW.play(1);
		} catch (Exception e) {
		}
	}

	public void playSound_S() {
		if (!inuse)
			return;
		stopAll();
		try {
			soundS.play(1);
		} catch (Exception e) {
		}
	}

	public void stopAll() {

		// Each stop has its own try, so a failure on one still stops the other.
		try {
			soundW.stop();
		} catch (Exception e) {
		}
		try {
			soundS.stop();
		} catch (Exception e) {
		}

	}

}
