// Stand-in for the service's backend (the HTTP service the app reaches through its service setting).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's requests from the data files:
 * /f1linkcodeget.php (link status), /f1autentica.php (account) and /f1requests.php (home
 * configuration, search, grids, series, episodes, playback links, guide and uploads; the other
 * client version's lists, see Pages), and serves
 * the placeholder images (/img), HLS playlists (/media) and subtitles (/subs) that the answers name.
 * Uploads are kept in memory for the life of the server.
 */
public final class Backend {
    private static final String JSON = "application/json; charset=utf-8";
    private static final Set<String> UPLOADS = Set.of("Set", "Fav", "Pos");
    private static final Set<String> SECTIONS = Set.of("40", "50", "60", "70", "80", "90", "100", "110", "120");
    private static final Set<String> CONTENT = Set.of("9999", "9998", "9996", "9994", "9993", "9992");

    /** A request the server refuses, with the HTTP status to answer. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final File dataDir;
    private final Catalog catalog;
    private final Accounts accounts;
    private final Pages pages;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;
    private final List<Map<String, String>> uploads = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();

    private Backend(File dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        catalog = new Catalog(read("catalog.json"), read("channels.json"), read("home.json"));
        accounts = new Accounts(read("devices.json"), read("accounts.json"));
        pages = new Pages(read("pages.json"), catalog);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the data in stubs/server/data (relative to the working directory). */
    public static Backend start() {
        return start(new File("stubs/server/data"));
    }

    /** Starts the server on a free port of 127.0.0.1 with the data in `dataDir`. */
    public static Backend start(File dataDir) {
        try {
            return new Backend(dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad data in " + dataDir + ": " + e.getMessage(), e);
        }
    }

    /** "http://127.0.0.1:<port>", the value for the app's service setting. */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The path ("path") and query parameters of every API request received so far, in order. */
    public synchronized List<Map<String, String>> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The query parameters of every upload received so far, in order. */
    public synchronized List<Map<String, String>> uploads() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> upload : uploads) {
            copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(upload)));
        }
        return Collections.unmodifiableList(copy);
    }

    private JSONObject read(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw new Refused(405, "only GET is served");
            }
            String path = exchange.getRequestURI().getRawPath();
            long now = System.currentTimeMillis() / 1000;
            if (path.startsWith("/img/") && path.matches("/img/[A-Za-z0-9_-]+\\.png")) {
                File file = new File(new File(dataDir, "img"), path.substring(5));
                if (!file.isFile()) {
                    throw new Refused(404, "no such image");
                }
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else if (path.matches("/media/[A-Za-z0-9_-]+\\.m3u8")) {
                String playlist = catalog.playlist(path.substring(7, path.length() - 5), now);
                if (playlist == null) {
                    throw new Refused(404, "no such stream");
                }
                send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/subs/[A-Za-z0-9_-]+\\.(srt|vtt)")) {
                boolean vtt = path.endsWith(".vtt");
                String text = catalog.subtitles(path.substring(6, path.length() - 4), vtt);
                if (text == null) {
                    throw new Refused(404, "no such subtitles");
                }
                send(exchange, 200, vtt ? "text/vtt; charset=utf-8" : "application/x-subrip; charset=utf-8",
                        text.getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JSONObject answer;
                synchronized (this) {
                    answer = api(path, query, now);
                }
                sendJson(exchange, 200, answer);
            }
        } catch (Refused e) {
            sendError(exchange, e.status, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        try {
            sendJson(exchange, status, new JSONObject().put("error", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendJson(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        String body = answer.toString().replace("{base}", url);
        send(exchange, status, JSON, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query parameters in order. Only %XX is decoded (as UTF-8); '+' stays '+', as the client
     * does not encode it. A name without '=' has the value "".
     */
    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            out.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String text) {
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%') {
                int high = i + 2 < in.length ? Character.digit(in[i + 1], 16) : -1;
                int low = i + 2 < in.length ? Character.digit(in[i + 2], 16) : -1;
                if (high < 0 || low < 0) {
                    throw new Refused(400, "bad escape in query");
                }
                out.write(high * 16 + low);
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String param(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new Refused(400, "missing parameter " + name);
        }
        return value;
    }

    // ---------------------------------------------------------------------------------------------
    // Endpoints

    private JSONObject api(String path, Map<String, String> q, long now) throws JSONException {
        synchronized (this) {
            Map<String, String> request = new LinkedHashMap<>(q);
            request.put("path", path);
            requests.add(request);
        }
        switch (path) {
            case "/f1linkcodeget.php":
                return accounts.linkStatus(device(q));
            case "/f1autentica.php":
                return accounts.authenticate(device(q), q.get("us"));
            case "/f1requests.php":
                return requests(q, now);
            default:
                throw new Refused(404, "no such endpoint");
        }
    }

    private static String device(Map<String, String> q) {
        String eq = param(q, "eq");
        if (eq.isEmpty()) {
            throw new Refused(400, "empty device id");
        }
        return eq;
    }

    private JSONObject requests(Map<String, String> q, long now) throws JSONException {
        String idopt = q.getOrDefault("idopt", "");
        if (UPLOADS.contains(idopt)) {
            return upload(idopt, q);
        }
        if (idopt.isEmpty() && UPLOADS.contains(q.getOrDefault("token3", ""))) {
            return upload(q.get("token3"), q);
        }
        Accounts.Account account = accounts.account(q.get("us"));
        JSONObject other = q.containsKey("kind") ? pages.answer(q, account, now) : null;
        if (other != null) {
            return other;
        } else if (idopt.equals("0")) {
            return catalog.home(now);
        } else if (idopt.equals("10")) {
            String token1 = param(q, "token1");
            if (token1.equals("0")) {
                return catalog.searchLists();
            } else if (token1.equals("1")) {
                return catalog.search(q.getOrDefault("token2", ""), q.getOrDefault("token3", ""),
                        q.getOrDefault("token4", ""), q.getOrDefault("token5", ""), account);
            }
            throw new Refused(400, "token1 must be 0 or 1");
        } else if (SECTIONS.contains(idopt)) {
            return catalog.section(idopt, now);
        } else if (idopt.equals("200")) {
            return catalog.series(param(q, "token1"), account);
        } else if (idopt.equals("210")) {
            return catalog.episodes(param(q, "token1"), param(q, "token2"), account);
        } else if (idopt.equals("82")) {
            String category = q.getOrDefault("token1", "");
            return catalog.guide(category.isEmpty() ? "0" : category, now);
        } else if (CONTENT.contains(idopt)) {
            JSONObject content = catalog.content(param(q, "token1"), account, now);
            if (content == null) {
                throw new Refused(404, "no such content");
            }
            return content;
        }
        throw new Refused(400, "unknown idopt");
    }

    /**
     * E6: "Set" (token1 PIN, token2 subtitles "1"/"0", token4 language "0"/"1"), "Fav" (token1
     * content id: toggles the favourite) and "Pos" (token1 content id, token4 "1" played to the end,
     * token5 position in ms). Answers {"resultado":"1"}, or "0" when `us` names no account.
     */
    private JSONObject upload(String action, Map<String, String> q) throws JSONException {
        uploads.add(new LinkedHashMap<>(q));
        String us = q.getOrDefault("us", "");
        String token1 = q.getOrDefault("token1", "");
        boolean done;
        if (action.equals("Set")) {
            String subtitle = q.getOrDefault("token2", "");
            String language = q.getOrDefault("token4", "");
            if (!token1.matches("[0-9]{4}") || !subtitle.matches("[01]") || !language.matches("[01]")) {
                throw new Refused(400, "Set needs a 4-digit PIN, subtitles 0/1 and language 0/1");
            }
            done = accounts.set(us, token1, subtitle, language);
        } else {
            if (!catalog.known(token1)) {
                throw new Refused(404, "no such content");
            }
            String id = catalog.canonical(token1);
            if (action.equals("Fav")) {
                done = accounts.toggleFavourite(us, id);
            } else {
                String end = q.getOrDefault("token4", "");
                String position = q.getOrDefault("token5", "");
                if (!end.matches("[01]") || !position.matches("[0-9]{1,15}")) {
                    throw new Refused(400, "Pos needs token4 0/1 and a position in ms");
                }
                done = accounts.bookmark(us, id, Long.parseLong(position), end.equals("1"));
            }
        }
        return new JSONObject().put("resultado", done ? "1" : "0");
    }
}
