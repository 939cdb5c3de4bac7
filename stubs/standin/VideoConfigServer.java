package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the video site's player config endpoint, for tests: an HTTP server on this machine's
 * loopback address that serves /video/<id>/config as the site's JSON (request.files.progressive),
 * built from the renditions its caller registers, and 404 for any other path. route() sends the
 * app's https requests for the site's player host to it and refuses every other https host.
 */
public final class VideoConfigServer {
    public static final String PLAYER_HOST = "player.vimeo.com";
    private static final String PORT_PROPERTY = "standin.videoConfigServer.port";

    private final HttpServer server;
    private final Map<String, JSONArray> renditions = new ConcurrentHashMap<>();

    public VideoConfigServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/video/", this::serve);
        this.server.start();
    }

    public void addRendition(String videoId, String url, int width, int height, String quality) throws JSONException {
        this.renditions.computeIfAbsent(videoId, id -> new JSONArray()).put(new JSONObject()
                .put("url", url).put("width", width).put("height", height).put("quality", quality));
    }

    public void addVideo(String videoId) {
        this.renditions.putIfAbsent(videoId, new JSONArray());
    }

    public void route() {
        System.setProperty(PORT_PROPERTY, String.valueOf(this.server.getAddress().getPort()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new PlayerHostHandler() : null);
        } catch (Error alreadyRouted) {
            // The factory can be set once per JVM; the one set before reads the port again.
        }
    }

    public void stop() {
        this.server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        JSONArray files = parts.length == 4 && "config".equals(parts[3]) ? this.renditions.get(parts[2]) : null;
        // Only request.files.progressive is sent, while the site's real config carries more fields
        // than this.
        byte[] body = files == null ? new byte[0]
                : ("{\"request\":{\"files\":{\"progressive\":" + files + "}}}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(files == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class PlayerHostHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // Every https host except the player host fails here, so the app gets an IOException
            // where a device would reach the network.
            if (!PLAYER_HOST.equals(url.getHost())) {
                throw new IOException("No network here: " + url.getHost());
            }
            int port = Integer.parseInt(System.getProperty(PORT_PROPERTY));
            return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile()).openConnection();
        }
    }
}
