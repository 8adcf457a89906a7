// Stand-in for the song's download server, which can't be reached here: a plain HTTP server on
// loopback (the JDK's com.sun.net.httpserver) that answers every GET with one song file from disk.
package songserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class SongServer {
	private SongServer() {
	}

	/** Serves song at http://127.0.0.1:port/ (any path) until the server is stopped. */
	public static HttpServer start(File song, int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, song.length());
			try (OutputStream body = exchange.getResponseBody()) {
				Files.copy(song.toPath(), body);
			}
		});
		// Each request gets its own thread: the app opens a second connection while its first
		// one is left unread.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}
}
