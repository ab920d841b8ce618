// STAND-IN, not the real thing: a small local replacement for the IPTV panel the app talks to (the panel itself
// cannot be had). An HTTP server on loopback only. Each request is a POST of a multipart form whose field `json`
// holds the request JSON XOR-ed with the key; the answer is JSON XOR-ed with the same key, computed from the
// request and the catalog in catalog.json beside this class. There are no accounts until a test adds one with
// addAccount(..). Other requests (the player's stream paths) are logged; a stream path of an account is answered
// with two minutes of generated silent MP3 (so a player can play, pause and seek it), any other path with 404.
// Alone: java -cp <class path> panel.PanelServer PORT KEY
package panel;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PanelServer {
    private static final ObjectMapper mapper = new ObjectMapper();
    // activation code -> {code, user, pass, expire}
    private static final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    // "movie:ID" / "series:ID" -> comments
    private static final Map<String, ArrayNode> comments = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String key;
    private static JsonNode data;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    public static synchronized void start(int port, String panelKey) throws IOException {
        if (server != null) return;
        String text = new String(PanelServer.class.getResourceAsStream("catalog.json").readAllBytes(), UTF_8);
        data = mapper.readTree(text.replace("{host}", "http://127.0.0.1:" + port));
        key = panelKey;
        // one server a JVM: a test sandbox (its own class loader) takes over the port from the one before it
        Object before = System.getProperties().get("panel.server");
        if (before instanceof HttpServer) ((HttpServer) before).stop(0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", PanelServer::handle);
        server.start();
        System.getProperties().put("panel.server", server);
        log("listening on http://127.0.0.1:" + port + "/");
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    public static void addAccount(String code, String user, String pass, String expire) {
        accounts.put(code, new String[]{code, user, pass, expire});
    }

    public static void removeAccount(String code) {
        accounts.remove(code);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String agent = exchange.getRequestHeaders().getFirst("User-Agent");
        byte[] out = new byte[0];
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonNode request = mapper.readTree(xor(jsonField(exchange)));
            log("mode " + request.path("mode").asText() + ", User-Agent " + agent);
            out = xor(answer(request)).getBytes(UTF_8);
            status = 200;
        } else {
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ", User-Agent " + agent);
            String[] path = exchange.getRequestURI().getPath().split("/");
            if (path.length == 5 && accounts.values().stream().anyMatch(a -> a[1].equals(path[2]) && a[2].equals(path[3]))) {
                out = silence();
                status = 200;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static String jsonField(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"json\""))
                return part.substring(head + 4, part.length() - 2);
        }
        return "";
    }

    private static String answer(JsonNode request) throws IOException {
        String mode = request.path("mode").asText();
        String[] account = find(request);
        if (mode.equals("active") || mode.equals("login"))
            return login(account, mode).toString();
        if (account == null) // a comment from an unknown account is refused with a message the app shows
            return mode.equals("comment_add") ? mapper.createObjectNode().put("status", 102).put("message", "Unknown account").toString() : "";
        String id = request.path("catid").asText();
        switch (mode) {
            case "packages":
            case "channels":
            case "trends":
            case "movies_cat":
            case "kids":
            case "series_cat":
                return data.get(mode).toString();
            case "movies_latest":
                return latest("movies").toString();
            case "series_latest":
                return latest("series").toString();
            case "movies_list":
                String categories = "kids".equals(request.path("for").asText()) ? "kids" : "movies_cat";
                return select(categories, c -> c.path("id").asText().equals(id)).isEmpty()
                        ? "[]" : select("movies", m -> m.path("category_id").asText().equals(id)).toString();
            case "series_list":
                return select("series", s -> s.path("catid").asText().equals(id)).toString();
            case "movies_info":
                ArrayNode info = select("movies", m -> m.path("id").asText().equals(request.path("movie_id").asText()));
                for (JsonNode movie : info) {
                    String stream = fill(movie.path("stream_url").asText(), account);
                    ((ObjectNode) movie).put("title", movie.path("stream_display_name").asText())
                            .put("icon", movie.path("stream_icon").asText())
                            .put("catid", movie.path("category_id").asInt())
                            .put("stream", stream)
                            .putObject("stream_url").put("720p", stream);
                }
                return info.toString();
            case "series_details":
                for (JsonNode series : data.get("series")) {
                    if (!series.path("id").asText().equals(request.path("series_id").asText())) continue;
                    ObjectNode details = mapper.createObjectNode();
                    details.set("info", ((ObjectNode) series.deepCopy()).without("seasons"));
                    details.set("seasons", series.get("seasons"));
                    return fill(details.toString(), account);
                }
                return "";
            case "search":
                String term = decode(request.path("search").asText()).toLowerCase();
                Predicate<JsonNode> named = item -> item.path("stream_display_name").asText().toLowerCase().contains(term);
                ObjectNode found = mapper.createObjectNode();
                found.set("movies", select("movies", named));
                found.set("series", select("series", named));
                found.set("live", select("channels", named));
                return found.toString();
            case "comment_get":
            case "comment_add":
                String item = request.path("for").asText() + ":" + request.path("movie_id").asText(request.path("series_id").asText());
                ArrayNode list = comments.computeIfAbsent(item, k -> mapper.createArrayNode());
                ObjectNode result = mapper.createObjectNode().put("status", 100);
                if (mode.equals("comment_get")) {
                    result.put("message", "ok").set("comments", list);
                    return result.toString();
                }
                list.addObject().put("name", request.path("name").asText())
                        .put("comment", decode(request.path("comment").asText()))
                        .put("rating", request.path("ratingPoints").asInt())
                        .put("dtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return result.put("message", "Comment added").toString();
            default:
                return "";
        }
    }

    // the app's own rule: the activation code when it has one, else user and pass
    private static String[] find(JsonNode request) {
        String code = request.path("code").asText();
        if (!request.path("mode").asText().equals("login") && !code.isEmpty())
            return accounts.get(code);
        for (String[] account : accounts.values())
            if (account[1].equals(request.path("user").asText()) && account[2].equals(request.path("pass").asText()))
                return account;
        return null;
    }

    private static ObjectNode login(String[] account, String mode) {
        ObjectNode answer = mapper.createObjectNode();
        if (account == null)
            return answer.put("status", 102)
                    .put("message", mode.equals("active") ? "Invalid activation code" : "Invalid username or password");
        return answer.put("status", 101)
                .put("message", "Welcome " + account[1])
                .put("expire", account[3])
                .put("osd_msg_global", data.path("osd_msg_global").asText())
                .put("user_agent", data.path("user_agent").asText())
                .put("username", account[1])
                .put("password", account[2])
                .put("total_movies", data.get("movies").size())
                .put("total_series", data.get("series").size())
                .put("total_streams", data.get("channels").size());
    }

    // copies of the items of a catalog list that pass the test, without their seasons
    private static ArrayNode select(String list, Predicate<JsonNode> test) {
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode item : data.get(list))
            if (test.test(item)) out.add(((ObjectNode) item.deepCopy()).without("seasons"));
        return out;
    }

    // the catalog lists the oldest first
    private static ArrayNode latest(String list) {
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode item : select(list, item -> true)) out.insert(0, item);
        return out;
    }

    private static String fill(String text, String[] account) {
        return text.replace("{user}", account[1]).replace("{pass}", account[2]);
    }

    private static String decode(String value) {
        return value.startsWith("base64:")
                ? new String(Base64.getMimeDecoder().decode(value.substring("base64:".length())), UTF_8) : value;
    }

    // MPEG-2 layer III frames, 16 kHz mono at 8 kbit/s (36 bytes, 36 ms each), holding silence
    private static byte[] silence() {
        byte[] out = new byte[36 * 3334];
        for (int i = 0; i < out.length; i += 36) {
            out[i] = (byte) 0xFF;
            out[i + 1] = (byte) 0xF3;
            out[i + 2] = (byte) 0x18;
            out[i + 3] = (byte) 0xC0;
        }
        return out;
    }

    private static String xor(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) chars[i] ^= key.charAt(i % key.length());
        return new String(chars);
    }

    private static void log(String message) {
        System.out.println("[panel stand-in] " + message);
    }
}
