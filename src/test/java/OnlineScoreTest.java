/*
 * A series is played through Phone while the tests watch the score post. Phone's HTTP server on
 * localhost records each query string in Phone.posts and answers OK.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The online high score: QScore.postScore through QThreadPostScore, after a series and on the
 * first menu of a run, against the score server the descriptor names.
 */
public class OnlineScoreTest {

	@Test
	public void aNewTopScoreReachesTheServerOnce() throws Exception {
		Phone.start();
		// Posts from earlier tests stay in the shared vector.
		Phone.posts.removeAllElements();
		Phone.select(0);
		int total = Phone.series();
		// Polls for up to five seconds until the first entry's dirty flag clears.
		for (int i = 0; i < 500 && QScore.isDirty(0); i++) {
			Thread.sleep(10);
		}
		assertFalse(QScore.isDirty(0));
		assertEquals("[ewgameid=1&ewuserid=player1&ewscore=" + total + "]", Phone.posts.toString());
		Phone.launch(true);
		Phone.waitFor(QMenu.class);
		// After a restart that keeps the stores, the count stays at one, so a score already posted
		// is not sent again.
		Thread.sleep(500);
		assertEquals(1, Phone.posts.size());
	}

	@Test
	public void aFailedPostShowsTheBoxAndBackReturnsToTheGame() throws Exception {
		Phone.start();
		int port = Phone.server.getAddress().getPort();
		// The server is stopped so the post fails. The finally block serves the same port again,
		// since target/test.jad names it.
		Phone.server.stop(0);
		try {
			Phone.select(0);
			Phone.series();
			Vector lines = Phone.lines(Phone.waitFor(QMessageBox.class));
			assertEquals("Information", lines.elementAt(0));
			// The message wraps over several lines. Removing the Vector's commas rejoins the words
			// with single spaces.
			assertTrue(lines.toString(), lines.toString().replace(",", "").contains("This service is currently unavailable."));
			assertTrue(lines.contains("Posting highscore failed."));
			assertTrue(QScore.isDirty(0));
			Phone.back();
			Phone.waitFor(QCanvas.class);
			Phone.see("Continue", true);
		} finally {
			Phone.serve(port);
		}
	}

}
