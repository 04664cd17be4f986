// Stand-in for the account-expiry server, which cannot be had here. It listens on 127.0.0.1 and
// refuses every check: {"expiry":"none","device_match":"none"}. The licence check stays in force.
// Start: java -cp target/classes expiry.ExpiryServer [port]   (no port: a free one is chosen)
package expiry;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ExpiryServer {
    public static final String REFUSED = "{\"expiry\":\"none\",\"device_match\":\"none\"}";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = REFUSED.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The URL format the app's expiry check takes: username, password, Android ID, model. */
    public static String urlFormat(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/check?username=%s&password=%s&id=%s&model=%s";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(urlFormat(server));
    }
}
