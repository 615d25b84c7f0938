/*
 * Drives a game to the name entry after a game over and checks the entry's messages, its name
 * rules and the score upload. A loopback HTTP server stands in as the score endpoint, and the
 * entry's private message fields are read by reflection. The applet's components 0, 1 and 2 are
 * taken to be the name field, the OK button and the cancel button.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The name entry after GAME OVER, sending to a score server that the test starts on loopback. */
public class EntryTest {

	static void press(Button b) {
		// Sends the button an action event, as a click would.
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static String message(Host h) throws Exception {
		// The rank line and the prompt line, joined by " / ".
		return GameTest.field(h.g3.nameEntry, "strRank") + " / " + GameTest.field(h.g3.nameEntry, "strNameIn");
	}

	static Host toEntry() throws Exception {
		Host h = new Host("lang", "e").playQuiet();
		// A score above the entry threshold, so the game over leads to the name entry; the ending
		// gets up to 300 frames.
		h.g3.score = 1234;
		h.lastBullet();
		for (int i = 0; i < 300 && h.g3.mode != G3.MODE_ENTRY; i++) h.frames(1);
		assertEquals(G3.MODE_ENTRY, h.g3.mode);
		return h;
	}

	@Test
	public void nameChecksThenTheRankFromTheServerThenBackToTheTitle() throws Exception {
		Host h = toEntry();
		TextField name = (TextField) h.g3.getComponent(0);
		Button ok = (Button) h.g3.getComponent(1);
		assertEquals(" / Please input your name.", message(h));

		// A blank name keeps the prompt and leaves OK usable.
		name.setText("  ");
		press(ok);
		assertEquals(" / Please input your name.", message(h));
		assertTrue(ok.isEnabled());

		name.setText("a_b");
		press(ok);
		assertEquals("The characters which you can input are / a-z or A-Z or 0-9 or blank or hyphen.", message(h));

		StringBuilder query = new StringBuilder();
		// Port 0 picks a free port. The handler records the raw query and answers with the rank as
		// one line.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/g3/cgi/addScoreG3.cgi", ex -> {
			query.append(ex.getRequestURI().getRawQuery());
			byte[] body = "3\n".getBytes(StandardCharsets.US_ASCII);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			h.codeBase = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/g3/");
			name.setText(" Tester ");
			press(ok);
		} finally {
			server.stop(0);
		}
		// The blanks around " Tester " were trimmed from the name that was sent.
		assertEquals("mode=jani0328&score=1234&stage=1&lang=e&name=Tester", query.toString());
		assertEquals("You are the   3rd prize! / Click to return", message(h));
		assertFalse(ok.isEnabled());

		h.click(10, 10);
		assertEquals(G3.MODE_TITLE, h.g3.mode);
		assertFalse(name.isVisible());
	}

	@Test
	public void aSendErrorAllowsOneMoreTryAndCancelReturns() throws Exception {
		Host h = toEntry();
		TextField name = (TextField) h.g3.getComponent(0);
		Button ok = (Button) h.g3.getComponent(1);
		int port;
		// The socket is closed at once, so nothing listens on that port when the send tries it.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		h.codeBase = new URL("http://127.0.0.1:" + port + "/g3/");
		name.setText("Tester");
		press(ok);
		assertEquals("Data transmitting error / Please try it one more time.", message(h));
		assertTrue(ok.isEnabled());
		h.click(10, 10);
		assertEquals("a click does not leave before a send", G3.MODE_ENTRY, h.g3.mode);

		// Cancel takes effect on the next frame, where updateFrame polls checkCancel.
		press((Button) h.g3.getComponent(2));
		h.frames(1);
		assertEquals(G3.MODE_TITLE, h.g3.mode);
	}
}
