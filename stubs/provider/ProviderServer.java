// Stand-in for IPTV providers (M3U playlist, Xtream API, Stalker portal, XMLTV guide, streams): a
// small local HTTP server that answers from the files of the folder it is given.
// Run: java stubs/provider/ProviderServer.java DIR PORT   (listens on 127.0.0.1 only)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Files under DIR are served as they are, text files with "${BASE}" replaced by this server's
 * address. The provider calls are answered from DIR's files: accounts.txt (Xtream "user password"
 * lines and Stalker "mac ADDRESS" lines), xtream/{action}.json (filtered by category_id),
 * xtream/get_series_info/{id}.json, xtream/get_vod_info/{id}.json, stalker/{action}.json and
 * guide.xml, whose times are moved from 2000-01-01 to today (UTC). The Xtream account call counts
 * as active_cons the streams the account asked for within the last minute. A live channel's HLS
 * playlist (/live/USER/PASSWORD/ID.m3u8) is served as a live stream: a 120-second window over the
 * file's segments, repeated, with a discontinuity where they start again, and no end. The window
 * moves on by one segment each time it is asked for: a player reloads it once a target duration,
 * so it slides at the pace of the player's own clock (a test's clock too) and never stands still.
 */
public final class ProviderServer {
    private static final Pattern XMLTV_TIME = Pattern.compile("\"(\\d{14})( [+-]\\d{4})?\"");
    private static final DateTimeFormatter XMLTV_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final int LIVE_WINDOW_SECONDS = 120;
    private static final Pattern STREAM_PATH = Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/([^/]+)");

    public final Path dir;
    public final HttpServer server;
    private final Map<String, String> tokens = new LinkedHashMap<>();
    // When each account last asked for each stream ("user id"): the connections the account has open.
    private final Map<String, Long> streamsSeen = new ConcurrentHashMap<>();
    // How often each live playlist was asked for: where its window stands.
    private final Map<String, Long> liveRequests = new ConcurrentHashMap<>();

    public ProviderServer(Path dir, int port) throws IOException {
        this.dir = dir;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        // A connection whose request has not come within a second is closed, as a plain-http server
        // ends one it can't read: https asked of this port fails in its handshake, not by a timeout.
        System.setProperty("sun.net.httpserver.maxReqTime", "1");
        ProviderServer provider = new ProviderServer(Path.of(args[0]), Integer.parseInt(args[1]));
        provider.server.start();
        System.out.println("Provider stand-in on " + provider.base());
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher stream = STREAM_PATH.matcher(path);
            if (path.equals("/player_api.php")) {
                xtream(exchange, query);
            } else if (path.equals("/xmltv.php")) {
                if (!account(query.get("username"), query.get("password"))) send(exchange, 401, "text/plain", "Unauthorized");
                else sendGuide(exchange);
            } else if (path.endsWith("/portal.php") || path.endsWith("/load.php")) {
                stalker(exchange, query);
            } else if (stream.matches()) {
                // Provider-style stream URLs play streams/{id}.{ext} once the account is checked.
                if (!account(stream.group(2), stream.group(3))) send(exchange, 403, "text/plain", "Forbidden");
                else {
                    streamsSeen.put(stream.group(2) + " " + stream.group(4).split("[._]")[0], System.currentTimeMillis());
                    if (stream.group(1).equals("live") && stream.group(4).endsWith(".m3u8")) sendLive(exchange, "streams/" + stream.group(4));
                    else sendFile(exchange, "streams/" + stream.group(4));
                }
            } else if (path.equals("/guide.xml")) {
                sendGuide(exchange);
            } else {
                sendFile(exchange, path.substring(1));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    // Xtream: without an action the account info; a wrong user name or password gets auth 0.
    private void xtream(HttpExchange exchange, Map<String, String> query) throws IOException {
        String user = query.get("username");
        if (!account(user, query.get("password"))) {
            send(exchange, 200, "application/json", "{\"user_info\":{\"auth\":0}}");
            return;
        }
        String action = query.get("action");
        if (action == null) {
            String info = "{\"user_info\":{\"auth\":1,\"status\":\"Active\",\"username\":\"" + user
                    + "\",\"max_connections\":\"" + accountField(user, 2) + "\",\"active_cons\":\"" + activeStreams(user) + "\"},\"server_info\":{\"url\":\"127.0.0.1\",\"port\":\""
                    + server.getAddress().getPort() + "\",\"server_protocol\":\"http\"}}";
            send(exchange, 200, "application/json", info);
            return;
        }
        String id = query.containsKey("series_id") ? query.get("series_id") : query.get("vod_id");
        Path file = dir.resolve(id != null ? "xtream/" + action + "/" + id + ".json" : "xtream/" + action + ".json").normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 200, "application/json", "[]");
            return;
        }
        String body = text(file);
        String category = query.get("category_id");
        if (category != null && body.trim().startsWith("[")) {
            // One object a line in the list files, so the category filter keeps whole lines.
            StringBuilder kept = new StringBuilder("[");
            for (String line : body.split("\n")) {
                String item = line.trim();
                if (!item.startsWith("{") || !item.contains("\"category_id\":\"" + category + "\"")) continue;
                if (kept.length() > 1) kept.append(",\n");
                kept.append(item.endsWith(",") ? item.substring(0, item.length() - 1) : item);
            }
            body = kept.append("]").toString();
        }
        send(exchange, 200, "application/json", body);
    }

    // Stalker: handshake gives a token for the MAC in the cookie; other calls need that token.
    private void stalker(HttpExchange exchange, Map<String, String> query) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher macMatch = Pattern.compile("mac=([^;]+)").matcher(cookie == null ? "" : cookie);
        String mac = macMatch.find() ? URLDecoder.decode(macMatch.group(1), StandardCharsets.UTF_8) : null;
        String action = query.getOrDefault("action", "");
        if (mac == null || !accountField("mac", 1).contains(" " + mac.toUpperCase() + " ")) {
            send(exchange, 401, "application/json", "{\"js\":{\"error\":\"Access denied\"}}");
            return;
        }
        if (action.equals("handshake")) {
            String token = Long.toHexString(Double.doubleToLongBits(Math.random())).toUpperCase();
            tokens.put(token, mac);
            send(exchange, 200, "application/json", "{\"js\":{\"token\":\"" + token + "\"}}");
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !tokens.containsKey(auth.replace("Bearer ", "").trim())) {
            send(exchange, 401, "application/json", "{\"js\":{\"error\":\"Authorization failed\"}}");
            return;
        }
        if (action.equals("create_link")) {
            // The link plays the file that the channel's command names.
            String cmd = query.getOrDefault("cmd", "");
            String name = cmd.substring(cmd.lastIndexOf('/') + 1);
            send(exchange, 200, "application/json", "{\"js\":{\"cmd\":\"ffmpeg " + base() + "/streams/" + name + "\"}}");
            return;
        }
        Path file = dir.resolve("stalker/" + action + ".json").normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 200, "application/json", "{\"js\":[]}");
        } else {
            send(exchange, 200, "application/json", text(file));
        }
    }

    // The account's streams asked for within the last minute, which a provider still counts as open.
    private long activeStreams(String user) {
        long since = System.currentTimeMillis() - 60000L;
        return streamsSeen.entrySet().stream().filter(e -> e.getKey().startsWith(user + " ") && e.getValue() >= since).count();
    }

    private boolean account(String user, String password) throws IOException {
        return user != null && password != null && !accountField(user, 1).isEmpty()
                && accountField(user, 1).equals(" " + password + " ");
    }

    // Field of the first accounts.txt line that starts with key (1: the second word, padded with
    // spaces; for "mac" every address, 2: the third word); empty when none.
    private String accountField(String key, int field) throws IOException {
        StringBuilder found = new StringBuilder();
        for (String line : Files.readAllLines(dir.resolve("accounts.txt"))) {
            String[] words = line.trim().split("\\s+");
            if (words.length <= field || !words[0].equals(key)) continue;
            if (field == 2) return words[2];
            found.append(' ').append(key.equals("mac") ? words[1].toUpperCase() : words[1]).append(' ');
            if (!key.equals("mac")) break;
        }
        return found.toString();
    }

    private void sendGuide(HttpExchange exchange) throws IOException {
        long days = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 1), LocalDate.now(ZoneOffset.UTC));
        Matcher matcher = XMLTV_TIME.matcher(text(dir.resolve("guide.xml")));
        StringBuilder shifted = new StringBuilder();
        while (matcher.find()) {
            LocalDateTime time = LocalDateTime.parse(matcher.group(1), XMLTV_FORMAT).plusDays(days);
            String zone = matcher.group(2) == null ? "" : matcher.group(2);
            matcher.appendReplacement(shifted, "\"" + XMLTV_FORMAT.format(time) + zone + "\"");
        }
        matcher.appendTail(shifted);
        send(exchange, 200, "application/xml", shifted.toString());
    }

    // The live window over a media playlist whose segments each last its target duration: the
    // window's segment n is the file's segment n modulo their count.
    private void sendLive(HttpExchange exchange, String name) throws IOException {
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        List<String> segments = new ArrayList<>();
        int target = 0;
        // Only the target duration and the segment URIs are read: each segment's own #EXTINF and
        // every other tag of the file are dropped. Every segment is then listed as exactly the
        // target duration, whereas in HLS #EXTINF gives each segment's real duration.
        for (String line : text(file).split("\n")) {
            if (line.startsWith("#EXT-X-TARGETDURATION:")) target = Integer.parseInt(line.substring(22).trim());
            else if (!line.isBlank() && !line.startsWith("#")) segments.add(line.trim());
        }
        long first = liveRequests.merge(name, 1L, Long::sum) - 1;
        long last = first + LIVE_WINDOW_SECONDS / target - 1;
        int count = segments.size();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + target
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n#EXT-X-DISCONTINUITY-SEQUENCE:" + first / count + "\n");
        for (long n = first; n <= last; n++) {
            if (n > first && n % count == 0) playlist.append("#EXT-X-DISCONTINUITY\n");
            playlist.append("#EXTINF:").append(target).append(".0,\n").append(segments.get((int) (n % count))).append('\n');
        }
        send(exchange, 200, "application/vnd.apple.mpegurl", playlist.toString());
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = dir.resolve(name).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        String type = Files.probeContentType(file);
        if (name.endsWith(".m3u") || name.endsWith(".m3u8") || name.endsWith(".json") || name.endsWith(".xml") || name.endsWith(".mpd")) {
            send(exchange, 200, type == null ? "text/plain" : type, text(file));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String text(Path file) throws IOException {
        return Files.readString(file).replace("${BASE}", base());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
