import javax.microedition.lcdui.Image;

class QRes {

	/**
	 * Each row is {id, text}. Lookup scans in order and stops at the first match, so a later row
	 * with the same id is never used.
	 */
	private static final String[][] contents = {

	{ "about", "YLYMPICS\n\n(c) 2004 Sample Author\nported to J2ME by\nsample porter\n\nAll rights reserved\nSample\nstudio\nwww.game.example\n" }, // about

			{ "back", "Back" }, // back

			{ "exit", "Exit" }, // exit

			{ "help", "Instructions\n\n" + // help
					"Press fire to make Pingu " + "jump.\n" + "Press fire again to swing your " + "club.\n\n" + "Five Hits combine to make a total " + "score, the top 10 are saved on " + "the highscore screen." },

			{ "info", "Information" }, // info

			{ "load_wait", "Loading\nPlease wait..." }, // load wait

			{ "menu", "Menu" }, // menu

			{ "menu_continue", "Continue" }, // menu_continue

			{ "menu_new", "New game" }, // menu_new

			{ "menu_high", "Highscores" }, // menu_high

			{ "menu_help", "Help" }, // menu_help

			{ "menu_about", "About" }, // menu_about

			{ "menu_opt", "Options" }, // menu_opt

			{ "no", "No" }, // No

			{ "opt", "Options" }, // Optionen

			{ "opt_sound", "Sound" }, // Sound

			{ "opt_sound_on", "Sound on" }, // opt sound on

			{ "opt_sound_off", "Sound off" }, // opt sound off

			{ "opt_score", "Online scores" }, // opt online score

			{ "opt_score_on", "Online scores on" }, // opt score on

			{ "opt_score_off", "Online scores off" }, // opt score off

			{ "ok", "OK" }, // OK

			{ "sna", "This service is currently " + "unavailable." }, // sna

			{ "post_failed", "Posting highscore failed.\n" + "Retry will run on next startup." }, // post

			{ "yes", "Yes" }, // yes

			{ "dsp_score_top", "New Highscore" }, // dsp score top

			{ "dsp_score_high", "Not bad" }, // dsp score high

			{ "dsp_score_norm", "You reached" }, // dsp score norm

			{ "hs_continue", "Press fire" }, // hs continue

			{ "resume", "Resume" }, // resume

			{ "fire", "FIRE" } // FIRE

	};

	/* getText
	 * 
	 * returns a string from id
	 */

	public static final String getText(String id) {

		if (id == null) {
			return null;
		}

		String s = null;

		for (int i = 0; i < contents.length; i++) {
			if (id.equals(contents[i][0])) {
				s = contents[i][1];
				break;
			}
		}

		// An unknown id returns the id itself, so missing text shows as its key. Only a null id
		// yields null.
		if (s == null) {
			s = id;
		}

		return s;

	}

	/* getImage
	 * 
	 * returns an image object, on error null
	 */

	public static final Image getImage(String fname) {

		Image i = null;

		// Any exception, such as a missing resource or unreadable data, gives null, so every
		// caller must handle a null image.
		try {
			i = Image.createImage(fname);
		} catch (Exception e) {
			i = null;
		}

		return i;

	}

}
