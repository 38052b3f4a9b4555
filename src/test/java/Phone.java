import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The phone for the tests: QMain in MicroEmulator's headless host with the JAD's properties and
 * --rms memory, its screens driven the way a player drives them. A score server on this machine
 * answers the posts; the test descriptor points EWGAMEURL at it.
 */
class Phone {

	static HttpServer server;
	static Vector posts = new Vector();

	/** Starts QMain anew; keepStores leaves RMS as the last run left it. Does not wait. */
	static void launch(boolean keepStores) throws Exception {
		if (server == null) {
			serve(0);
			String jad = new String(Files.readAllBytes(Paths.get("yeti.jad")), "UTF-8");
			jad = jad.replaceAll("EWGAMEURL: .*", "EWGAMEURL: http://localhost:" + server.getAddress().getPort());
			Files.write(Paths.get("target/test.jad"), jad.getBytes("UTF-8"));
			Headless.main(new String[] { "--propertiesjad", "target/test.jad", "--appclassloader", "system", "QMain" });
		} else {
			if (!keepStores) {
				MIDletBridge.getRecordStoreManager().deleteStores();
			}
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
	}

	static QMenu start() throws Exception {
		launch(false);
		return (QMenu) waitFor(QMenu.class);
	}

	static void serve(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/postscore.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				posts.addElement(ex.getRequestURI().getQuery());
				byte[] body = "<RC>OK</RC>".getBytes();
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return QMain.sDisplay.getCurrent();
	}

	static Displayable waitFor(Class type) throws Exception {
		for (int i = 0; i < 1000; i++) {
			if (type.isInstance(current())) {
				return current();
			}
			Thread.sleep(10);
		}
		throw new AssertionError(type.getName() + " not shown, " + current() + " is");
	}

	static void waitState(int state) throws Exception {
		for (int i = 0; i < 2000 && QCanvas.GAMESTATE != state; i++) {
			Thread.sleep(5);
		}
		if (QCanvas.GAMESTATE != state) {
			throw new AssertionError("game state " + QCanvas.GAMESTATE + ", not " + state);
		}
	}

	static String entries(QMenu menu) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < menu.size(); i++) {
			sb.append(menu.getString(i)).append('|');
		}
		return sb.toString();
	}

	static void ended() throws Exception {
		for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() instanceof QMain; i++) {
			Thread.sleep(10);
		}
		if (MIDletBridge.getCurrentMIDlet() instanceof QMain) {
			throw new AssertionError("QMain still runs");
		}
	}

	/** The menu's select command on an entry, as the select key gives it. */
	static void select(int index) throws Exception {
		QMenu menu = (QMenu) waitFor(QMenu.class);
		menu.setSelectedIndex(index, true);
		host().commandAction(List.SELECT_COMMAND, menu);
	}

	/** The screen's own Back command. */
	static void back() throws Exception {
		Displayable d = current();
		host().commandAction((Command) field(d, "backCommand"), d);
	}

	static void key(int code) throws Exception {
		host().keyPressed(code);
		host().keyReleased(code);
		Thread.sleep(50);
	}

	static void fire() throws Exception {
		key(Canvas.KEY_NUM5);
	}

	/** The game screen once it runs; the release of the key that chose it from the menu is swallowed. */
	static QCanvas game() throws Exception {
		QCanvas c = (QCanvas) waitFor(QCanvas.class);
		while (field(c, "animation") == null) {
			Thread.sleep(5);
		}
		fire();
		return c;
	}

	/** Plays a round: fire, and with hit a second fire while the pingu drops through the hit window. */
	static int round(QCanvas c, boolean hit) throws Exception {
		fire();
		waitState(QCanvas.STATE_PINGUDANCING);
		if (hit) {
			SpritePingu pingu = (SpritePingu) field(field(c, "sprites"), "pingu");
			while (pingu.actPos_y < 25) {
				Thread.sleep(1);
			}
			fire();
		}
		waitState(QCanvas.STATE_SCOREACCEPT);
		Thread.sleep(200);
		return QCanvas.SCORE;
	}

	/** A series of five rounds, the first one hit; returns the total. */
	static int series() throws Exception {
		QCanvas c = game();
		int total = 0;
		for (int i = 0; i < 5; i++) {
			total += round(c, i == 0);
			fire();
		}
		return total;
	}

	/** The strings the current screen draws when the host paints it, each as "y text". */
	static String shown() {
		final StringBuffer sb = new StringBuffer();
		host().paint(new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				sb.append(y).append(' ').append(s).append('\n');
			}
		});
		return sb.toString();
	}

	/** Waits until the screen, painted by the host, does or does not show the text. */
	static String see(String text, boolean present) throws Exception {
		for (int i = 0; i < 200; i++) {
			String s = shown();
			if (s.contains(text) == present) {
				return s;
			}
			Thread.sleep(50);
		}
		throw new AssertionError((present ? "no " : "still ") + text + " in\n" + shown());
	}

	static Vector lines(Displayable d) throws Exception {
		return (Vector) field(field(d, "txt"), "lines");
	}

	static Object field(Object o, String name) throws Exception {
		Class c = (o instanceof Class) ? (Class) o : o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}

}
