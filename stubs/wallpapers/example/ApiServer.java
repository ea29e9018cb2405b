/* Stand-in for the maker's API server (not reachable here): a loopback HTTP server that answers
 * /www/api/get_wallpapers.php with a JSON array of one object whose data_exit lists the given apps. */
package wallpapers.example;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ApiServer {

    public static HttpServer start(String... apps) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] body = ("[{\"data_exit\":" + JSONObject.quote(String.join("\n", apps)) + "}]").getBytes(StandardCharsets.UTF_8);
        server.createContext("/www/api/get_wallpapers.php", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
