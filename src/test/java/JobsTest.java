/*
 * Each test starts QMain through Phone and then drives its screens the way a player would. Phone
 * waits for a screen by polling the current displayable, picks menu entries with the select
 * command, presses Back through the screen's own command, and uses the 5 key as fire. The tests
 * read game progress from the static fields of QCanvas, QScore and QSound. Phone.launch(false)
 * deletes the record stores before restarting, while launch(true) keeps them, so that start reads
 * what the last run saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import org.junit.Test;

/**
 * One test a job of the MIDlet, driven through QMain as a player drives it.
 */
public class JobsTest {

	/**
	 * Formats a score kept in tenths the way the screen shows it, with a space on each side so the
	 * text cannot match inside a longer number: 57 gives " 5.7 " and 120 gives " 12.0 ".
	 */
	static String tenths(int score) {
		return " " + score / 10 + "." + score % 10 + " ";
	}

	@Test
	public void startShowsTwoSplashesThenTheMenu() throws Exception {
		long t0 = System.currentTimeMillis();
		Phone.launch(false);
		Phone.waitFor(QSplash.class);
		QMenu menu = (QMenu) Phone.waitFor(QMenu.class);
		// The two splashes together must last at least 3.9 seconds of wall time before the menu
		// appears.
		assertTrue(System.currentTimeMillis() - t0 >= 3900);
		assertEquals("New game|Highscores|Help|About|Options|Exit|", Phone.entries(menu));
	}

	@Test
	public void exitEntryAndExitCommandEndTheMidlet() throws Exception {
		Phone.start();
		// QMain is ended twice: first by the Exit entry at index 5, then after a fresh start by
		// the menu's exitCommand, read by reflection. ended() polls for up to five seconds.
		Phone.select(5);
		Phone.ended();
		QMenu menu = Phone.start();
		Phone.host().commandAction((Command) Phone.field(menu, "exitCommand"), menu);
		Phone.ended();
	}

	@Test
	public void aHitRoundScoresTheFlightAndFireGoesOnToTheNext() throws Exception {
		Phone.start();
		Phone.select(0);
		// game() waits until the canvas's animation field is set, then sends one fire, so the key
		// release left over from the menu selection is swallowed.
		QCanvas c = Phone.game();
		Phone.see(" 1 / 5\n", true);
		// round() fires, waits for the dancing state, and polls until the pingu's actPos_y reaches
		// 25 before it fires the hit. It returns QCanvas.SCORE 200 ms after the score state.
		int score = Phone.round(c, true);
		assertTrue(score > 0);
		assertEquals(SpriteYeti.YETIPOS, score);
		Phone.fire();
		Phone.see(" 2 / 5\n", true);
		assertEquals(score, QCanvas.HIGHSCORE);
		assertEquals(QCanvas.STATE_YETIWAITING, QCanvas.GAMESTATE);
		// round() fires once more while the pingu dances; that fire must not spend the hit
		Phone.fire();
		// waitState polls GAMESTATE every 5 ms, up to 2000 times, and throws if the state never
		// comes.
		Phone.waitState(QCanvas.STATE_PINGUDANCING);
		assertTrue(Phone.round(c, true) > 0);
	}

	@Test
	public void fiveRoundsMakeASeriesThatEntersTheTable() throws Exception {
		Phone.start();
		Phone.select(0);
		// Plays five rounds and hits only the first. Each round is followed by a fire that accepts
		// its score, and the method returns their sum.
		int total = Phone.series();
		String s = Phone.see("Press fire", true);
		assertTrue(s, s.contains("New Highscore") && s.contains(tenths(total)));
		// The stores were wiped at start, so this total takes first place.
		assertEquals(total, QScore.getScore(0));
		Phone.fire();
		s = Phone.see("Press fire", false);
		assertTrue(s.contains(" 1 / 5\n"));
		// After the result is accepted, a new series begins at round 1 with HIGHSCORE back at
		// zero.
		assertEquals(0, QCanvas.HIGHSCORE);
	}

	@Test
	public void backPausesAndContinueResumesUnderAHoldBox() throws Exception {
		Phone.start();
		Phone.select(0);
		QCanvas c = Phone.game();
		int score = Phone.round(c, true);
		// Back from the game opens the menu with Continue added on top, which moves every other
		// entry down by one.
		Phone.back();
		QMenu menu = (QMenu) Phone.waitFor(QMenu.class);
		assertEquals("Continue|New game|Highscores|Help|About|Options|Exit|", Phone.entries(menu));
		Phone.select(0);
		assertSame(c, Phone.game());
		// A Continue box covers the resumed game until fire dismisses it. The paused round is
		// still waiting for its score to be accepted.
		Phone.see("Continue", true);
		Phone.fire();
		Phone.see("Continue", false);
		assertEquals(QCanvas.STATE_SCOREACCEPT, QCanvas.GAMESTATE);
		Phone.fire();
		Phone.see(" 2 / 5\n", true);
		assertEquals(score, QCanvas.HIGHSCORE);
	}

	@Test
	public void highScoresListTheTenBestAndSurviveARestart() throws Exception {
		Phone.start();
		// Eleven totals, one more than the table holds, so the smallest, 3, must drop out.
		int[] totals = { 57, 3, 120, 88, 10, 20, 30, 40, 50, 60, 70 };
		for (int i = 0; i < totals.length; i++) {
			QScore.setScore(totals[i]);
		}
		Phone.launch(true);
		Phone.select(1);
		Vector lines = Phone.lines(Phone.waitFor(QInfo.class));
		assertEquals(29, lines.size());
		assertEquals("--- 1 ---", lines.elementAt(0));
		assertEquals("12.0", lines.elementAt(1));
		assertEquals(" ", lines.elementAt(2));
		assertEquals("8.8", lines.elementAt(4));
		assertEquals("5.7", lines.elementAt(13));
		assertEquals("--- 10 ---", lines.elementAt(27));
		assertEquals("1.0", lines.elementAt(28));
	}

	@Test
	public void helpAndAboutWrapTheirTextAndBackReturnsToTheMenu() throws Exception {
		Phone.start();
		Phone.select(2);
		QInfo info = (QInfo) Phone.waitFor(QInfo.class);
		Vector lines = Phone.lines(info);
		assertEquals("Instructions", lines.elementAt(0));
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		StringBuffer text = new StringBuffer();
		for (int i = 2; i < lines.size(); i++) {
			// Every wrapped line must fit the screen in the small plain system font. The lines
			// from index 2 on are joined with spaces to rebuild the text.
			assertTrue(font.stringWidth((String) lines.elementAt(i)) <= info.getWidth());
			text.append(lines.elementAt(i)).append(' ');
		}
		assertTrue(text.toString(), text.toString().startsWith("Press fire to make Pingu jump. Press fire again to swing your club."));
		String top = Phone.shown();
		// UP at the top of the text must not scroll, so the painted strings stay unchanged.
		Phone.key(info.getKeyCode(Canvas.UP));
		assertEquals(top, Phone.shown());
		Phone.back();
		Phone.select(3);
		assertTrue(Phone.lines(Phone.waitFor(QInfo.class)).contains("All rights reserved"));
		Phone.back();
		Phone.waitFor(QMenu.class);
	}

	@Test
	public void optionsAreStoredAndReadAtTheNextStart() throws Exception {
		Phone.start();
		Phone.select(4);
		ChoiceGroup cg = (ChoiceGroup) ((QOptions) Phone.waitFor(QOptions.class)).get(0);
		assertEquals("Sound", cg.getString(0));
		assertEquals("Online scores", cg.getString(1));
		assertTrue(cg.isSelected(0) && cg.isSelected(1));
		cg.setSelectedIndex(0, false);
		Phone.back();
		Phone.waitFor(QMenu.class);
		assertFalse(QSound.inuse);
		// inuse is set back by hand before the relaunch, which proves the next start reads the
		// flag from the store.
		QSound.inuse = true;
		Phone.launch(true);
		Phone.select(4);
		cg = (ChoiceGroup) ((QOptions) Phone.waitFor(QOptions.class)).get(0);
		assertFalse(QSound.inuse || cg.isSelected(0));
		assertTrue(QScore.inuse && cg.isSelected(1));
	}

	@Test
	public void soundPlaysOnTheFirstFireAndTheHitOnlyWhileOn() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		// The Sound class prints "Sound: play" on each play, so System.out is swapped for a buffer
		// to count them. The finally block restores the stream.
		System.setOut(new PrintStream(played, true));
		try {
			Phone.start();
			Phone.select(0);
			QCanvas c = Phone.game();
			Phone.round(c, true);
			// With limit -1, split keeps trailing empty pieces, so the piece count minus one is
			// the number of plays: two.
			assertEquals(2, played.toString().split("Sound: play", -1).length - 1);
			Phone.back();
			// With Continue on top, Options sits at index 5.
			Phone.select(5);
			((ChoiceGroup) ((QOptions) Phone.waitFor(QOptions.class)).get(0)).setSelectedIndex(0, false);
			Phone.back();
			Phone.select(0);
			Phone.game();
			Phone.fire();
			// The first fire dismisses the Continue box and the second accepts the paused score.
			Phone.see("Continue", false);
			Phone.fire();
			Phone.see(" 2 / 5\n", true);
			Phone.round(c, true);
			// With sound off, the hit adds no play, so the count stays at two.
			assertEquals(2, played.toString().split("Sound: play", -1).length - 1);
		} finally {
			System.setOut(out);
		}
	}

}
