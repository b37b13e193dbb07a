// Stand-in for the licence server and the trial API, which can't be had here: a small local
// HTTP server that refuses every request, whatever it is sent. Nothing passes it.
// Run: java stubs/licence/LicenceServer.java PORT

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServer {
    public final HttpServer server;

    public LicenceServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"code\":\"refused\",\"message\":\"This device holds no licence.\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        LicenceServer licence = new LicenceServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Licence stand-in (refuses all) on http://127.0.0.1:" + licence.port());
    }
}
