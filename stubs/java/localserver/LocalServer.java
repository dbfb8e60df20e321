/*
 * Stand-in for the ad config server and the SDK's config, upload and metrics servers (none can be
 * had here). On a free loopback port it serves the documents under a root folder (stubs/www; a
 * path ending in "/" serves its index.json) and answers every POST with 204, keeping the bodies
 * by path for whoever started it.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalServer implements AutoCloseable {
	private final HttpServer server;
	private final Path root;
	private final Map<String, List<byte[]>> posts = new ConcurrentHashMap<>();

	public LocalServer(Path root) throws IOException {
		this.root = root.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url(String path) {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
	}

	public List<byte[]> posts(String path) {
		return posts.getOrDefault(path, Collections.emptyList());
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try (InputStream body = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
			if ("POST".equals(exchange.getRequestMethod())) {
				posts.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(body.readAllBytes());
				exchange.sendResponseHeaders(204, -1);
				return;
			}
			Path file = root.resolve(path.substring(1) + (path.endsWith("/") ? "index.json" : "")).normalize();
			if (!file.startsWith(root) || !Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] document = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, document.length);
			out.write(document);
		}
	}
}
