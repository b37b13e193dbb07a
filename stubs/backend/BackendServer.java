// Stand-in for the app backend (crash reports, the plans offer, the account calls, the release
// feed, the backups and their restore codes): a small local HTTP server that answers GET /api/NAME
// from DIR/NAME.json (with {base} read as its own address), serves GET /files/NAME from
// DIR/files/, and keeps every body it is sent under DIR/received/ and as DIR/NAME.json, where the
// next GET of that name finds it. The plans offer in data/ is unpaid.
// Run: java stubs/backend/BackendServer.java DIR PORT

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class BackendServer {
    public final HttpServer server;
    public final File dir;

    public BackendServer(File dir, int port) throws Exception {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            byte[] sent = exchange.getRequestBody().readAllBytes();
            byte[] body = new byte[0];
            int code = 404;
            if (exchange.getRequestMethod().equals("GET")) {
                File file = new File(dir, name.replace('/', '_') + ".json");
                if (file.isFile()) {
                    body = Files.readString(file.toPath()).replace("{base}", "http://127.0.0.1:" + port()).getBytes();
                    code = 200;
                }
            } else {
                File received = new File(dir, "received");
                received.mkdirs();
                Files.write(new File(received, System.nanoTime() + "-" + name.replace('/', '_')).toPath(), sent);
                Files.write(new File(dir, name.replace('/', '_') + ".json").toPath(), sent);
                code = 200;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/files/", exchange -> {
            File file = new File(new File(dir, "files"), new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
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
        BackendServer backend = new BackendServer(new File(args.length > 0 ? args[0] : "stubs/backend/data"), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port());
    }
}
