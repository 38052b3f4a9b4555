/*
 * Stand-in for the game's online score server, which is not to be had. It answers
 * /postscore.php with HTTP 200 and <RC>OK</RC>, and prints each post's ewgameid, ewuserid and
 * ewscore on one line. It listens on localhost, at the port given (the one EWGAMEURL names):
 *
 *     java stubs/ScoreServer.java 8077
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/postscore.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				StringBuffer line = new StringBuffer("post:");
				String query = ex.getRequestURI().getQuery();
				String[] params = (query == null) ? new String[0] : query.split("&");
				for (int i = 0; i < params.length; i++) {
					if (params[i].startsWith("ewgameid=") || params[i].startsWith("ewuserid=") || params[i].startsWith("ewscore=")) {
						line.append(' ').append(params[i]);
					}
				}
				System.out.println(line);
				byte[] body = "<RC>OK</RC>".getBytes("ISO-8859-1");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.out.println("Score server stand-in on http://localhost:" + args[0]);
	}

}
