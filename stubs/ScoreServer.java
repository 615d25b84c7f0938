// Stand-in for the game's web server and its score CGI, for trying G3 on this machine.
// It is not the real server: it serves g3.jnlp and target/g3.jar (as g3.jar beside it) from the project folder and
// answers cgi/addScoreG3.cgi from a ranking it keeps in memory.
// Run from the project folder: java stubs/ScoreServer.java [port]   (default 8080, loopback only)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ScoreServer {

	/** best score of each name */
	private static final Map<String, Integer> best = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/g3.jnlp", ex -> sendFile(ex, "g3.jnlp", "application/x-java-jnlp-file"));
		server.createContext("/g3.jar", ex -> sendFile(ex, "target/g3.jar", "application/java-archive"));
		server.createContext("/cgi/addScoreG3.cgi", ScoreServer::addScore);
		server.start();
		System.out.println("ScoreServer: http://localhost:" + port + "/g3.jnlp");
	}

	private static void sendFile(HttpExchange ex, String path, String type) throws IOException {
		File file = new File(path);
		if (!file.isFile()) {
			send(ex, 404, "text/plain", (path + " not found\n").getBytes(StandardCharsets.UTF_8));
			return;
		}
		// javaws keeps a cache: the date lets it see a rebuilt jar
		SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		http.setTimeZone(TimeZone.getTimeZone("GMT"));
		ex.getResponseHeaders().set("Last-Modified", http.format(new Date(file.lastModified())));
		send(ex, 200, type, Files.readAllBytes(file.toPath()));
	}

	/** Answers the rank of the sent score: 0 when the name already has this score or better. */
	private static void addScore(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String answer;
		try {
			String name = q.get("name");
			int score = Integer.parseInt(q.get("score"));
			answer = String.valueOf(rank(name, score));
		} catch (RuntimeException e) {
			answer = "error";
		}
		System.out.println("ScoreServer: " + query + " -> " + answer);
		send(ex, 200, "text/plain", (answer + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private static synchronized int rank(String name, int score) {
		Integer old = best.get(name);
		if (old != null && old >= score) {
			return 0;
		}
		best.put(name, score);
		int rank = 1;
		for (int s : best.values()) {
			if (s > score) {
				rank++;
			}
		}
		return rank;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
