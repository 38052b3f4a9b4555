/*
 * These tests check the single rules that the jobs rest on. They call QScore, QText, QInfo,
 * QOptions and QMenu directly, and use Phone to start the MIDlet and to drive Back and the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The rules the jobs rest on: the score table, the menu's entries, the text screens, the round
 * and the options.
 */
public class RulesTest {

	/**
	 * Lists all NUM_RECORDS scores in order and puts a star after each one still dirty, for
	 * example "50 40 40* 30 ".
	 */
	static String table() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < QScore.NUM_RECORDS; i++) {
			sb.append(QScore.getScore(i)).append(QScore.isDirty(i) ? "* " : " ");
		}
		return sb.toString();
	}

	@Test
	public void theTableKeepsTheTenBestTiesBelowAndReadsBackWhatWasSaved() throws Exception {
		Phone.start();
		QScore.setScore(50);
		QScore.setScore(30);
		QScore.setScore(40);
		// resetDirty clears every mark, so only the scores set after it carry a star.
		QScore.resetDirty();
		// The second 40 lands below the equal one already there. A score of 0 leaves no star.
		QScore.setScore(40);
		QScore.setScore(0);
		assertEquals("50 40 40* 30 0 0 0 0 0 0 ", table());
		for (int i = 1; i <= 6; i++) {
			QScore.setScore(i);
		}
		// The table is full, so 35 goes between 40 and 30 and pushes 1 off the bottom.
		QScore.setScore(35);
		assertEquals("50 40 40* 35* 30 6* 5* 4* 3* 2* ", table());
		// This 2 ties the last place and stays out, because ties go below.
		QScore.setScore(2);
		// init reloads the table from the store, and the scores and stars come back the same.
		QScore.init();
		assertEquals("50 40 40* 35* 30 6* 5* 4* 3* 2* ", table());
	}

	@Test
	public void withoutSoundOrOnlineScoresTheMenuHasNoOptionsAndExitMovesUp() throws Exception {
		Phone.start();
		// With both features disallowed, a freshly built menu has no Options entry, so Exit moves
		// to index 4.
		QSound.allow = false;
		QScore.allow = false;
		QMenu menu = new QMenu();
		QMain.sDisplay.setCurrent(menu);
		assertEquals("New game|Highscores|Help|About|Exit|", Phone.entries(menu));
		Phone.select(4);
		Phone.ended();
	}

	@Test
	public void withContinueOnTopEachEntryStartsItsOwnScreen() throws Exception {
		Phone.start();
		Phone.select(0);
		Phone.game();
		// With Continue on top, Highscores is at 2, Help at 3, Options at 5 and Exit at 6.
		Phone.back();
		Phone.select(2);
		assertEquals("--- 1 ---", Phone.lines(Phone.waitFor(QInfo.class)).elementAt(0));
		Phone.back();
		Phone.select(3);
		assertEquals("Instructions", Phone.lines(Phone.waitFor(QInfo.class)).elementAt(0));
		Phone.back();
		Phone.select(5);
		Phone.waitFor(QOptions.class);
		Phone.back();
		Phone.select(6);
		Phone.ended();
	}

	@Test
	public void textFoldsWhiteSpaceKeepsBlankParagraphsAndWrapsAtTheWidth() throws Exception {
		Phone.start();
		Font font = Font.getDefaultFont();
		Vector lines = Phone.lines(new QInfo("  a   b\tc\r\n\n\nd  "));
		// Vector.toString separates elements with ", ", so there are four lines, and each blank
		// paragraph is kept as one space.
		assertEquals("[a bc,  ,  , d]", lines.toString());
		String words = "one two three four five six seven eight nine ten eleven twelve";
		QText text = new QText(words, font, 60, 100, 0);
		lines = (Vector) Phone.field(text, "lines");
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(font.stringWidth((String) lines.elementAt(i)) <= 60);
			joined.append(i == 0 ? "" : " ").append(lines.elementAt(i));
		}
		assertTrue(lines.size() > 3);
		// Each line fits within 60 pixels, and rejoining the lines gives the words back, so no
		// word was split or lost.
		assertEquals(words, joined.toString());
	}

	@Test
	public void scrollingStopsAtTheTopAndAtTheEndOfTheText() throws Exception {
		Phone.start();
		Font font = Font.getDefaultFont();
		QText text = new QText("a\nb\nc\nd\ne\nf\ng\nh\ni\nj", font, 100, 60, 0);
		int dy = ((Integer) Phone.field(text, "dy")).intValue();
		// dy is how far the text can scroll: ten lines of font height plus 2, minus the 60-pixel
		// view, plus 20. With a 12-pixel font that is 140 - 60 + 20 = 100.
		assertEquals(10 * (font.getHeight() + 2) - 60 + 20, dy);
		for (int i = 0; i < 50; i++) {
			text.addScroll(-10);
		}
		int end = ((Integer) Phone.field(text, "scrolloffset")).intValue();
		// Fifty steps of -10 pass the end, but the offset stops less than one step beyond -dy.
		assertTrue(end <= -dy && end > -dy - 10);
		for (int i = 0; i < 50; i++) {
			text.addScroll(10);
		}
		assertEquals(0, Phone.field(text, "scrolloffset"));
		// Text shorter than its view cannot scroll at all.
		QText shortText = new QText("a", font, 100, 60, 0);
		shortText.addScroll(-10);
		assertEquals(0, Phone.field(shortText, "scrolloffset"));
	}

	@Test
	public void aFireOutsideTheHitWindowScoresNothing() throws Exception {
		Phone.start();
		Phone.select(0);
		Phone.game();
		Phone.fire();
		Phone.waitState(QCanvas.STATE_PITCH);
		// This swing comes during the pitch, before the dancing state in which round() aims its
		// hit.
		Phone.fire();
		Phone.waitState(QCanvas.STATE_SCOREACCEPT);
		Thread.sleep(200);
		assertEquals(0, QCanvas.SCORE);
		assertTrue(SpritePingu.PITCH_FAILED);
	}

	@Test
	public void theHostsPauseLeavesTheGameToContinue() throws Exception {
		Phone.start();
		Phone.select(0);
		QCanvas c = Phone.game();
		// A pause and resume from the host must bring back the menu with Continue on top.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		Thread.sleep(200);
		QMenu menu = (QMenu) Phone.waitFor(QMenu.class);
		assertEquals("Continue", menu.getString(0));
		Phone.select(0);
		assertEquals(c, Phone.game());
		Phone.see("Continue", true);
	}

	@Test
	public void optionsOfferOnlyWhatIsAllowedAndStoreItsOwnFlag() throws Exception {
		QMenu menu = Phone.start();
		QSound.allow = false;
		QSound.inuse = true;
		QOptions form = new QOptions(menu);
		ChoiceGroup cg = (ChoiceGroup) form.get(0);
		assertEquals(1, cg.size());
		assertEquals("Online scores", cg.getString(0));
		// With sound disallowed, online scores is the only choice. Unchecking it clears
		// QScore.inuse and leaves QSound.inuse as it was.
		cg.setSelectedIndex(0, false);
		QMain.sDisplay.setCurrent(form);
		Phone.waitFor(QOptions.class);
		Phone.back();
		Phone.waitFor(QMenu.class);
		assertTrue(QSound.inuse);
		assertFalse(QScore.inuse);
	}

}
