/*
 * Server stand-in: replaces the app's backend (the ".ashx" handlers behind the string resource
 * service_url) on this machine. A small JDK HTTP server that keeps every table in memory, seeded from
 * the JSON files in stubs/server/seed, and computes each answer from that state. Each area of the
 * backend registers its paths from a class of its own (SystemArea, LeaveArea, ...).
 */
package officeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MockServer {

    public static final int PORT = 5001;
    public static final Gson GSON = new Gson();

    /** One backend path. */
    public interface Route {
        String handle(Req req) throws Exception;
    }

    /** A request: query string, urlencoded and multipart fields merged, names case-insensitive. */
    public static class Req {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();
        String host;

        /** The parameter, or "" when the app left it out. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private final File seedDir;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private HttpServer http;
    /** The tables, by name; each seed file adds its own (rows of a table named twice are joined). */
    JsonObject db;

    public MockServer(File seedDir) throws IOException {
        this.seedDir = seedDir;
        load();
        SystemArea.register(this);
        LeaveArea.register(this);
        CarArea.register(this);
        OfficeArea.register(this);
        ArticlesArea.register(this);
        PaymentArea.register(this);
        MarketArea.register(this);
        MailArea.register(this);
    }

    /** (Re)reads every seed file: the state starts again from them. */
    synchronized void load() throws IOException {
        db = new JsonObject();
        File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(files);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (db.has(e.getKey()) && e.getValue().isJsonArray()) {
                    db.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    db.add(e.getKey(), e.getValue());
                }
            }
        }
        uploads.clear();
    }

    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "text/plain; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("uploads/") && uploads.containsKey(path)) {
                body = uploads.get(path);
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (path.equals("reset")) {
                load();
                body = "ok".getBytes(StandardCharsets.UTF_8);
            } else {
                Route route = routes.get(path.toLowerCase());
                if (route == null) {
                    status = 404;
                    body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = route.handle(parse(ex)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.host = ex.getRequestHeaders().getFirst("Host");
        form(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            if (fileName != null) {
                req.files.put(fileName, value.getBytes(StandardCharsets.ISO_8859_1));
                req.params.put(name, fileName);
            } else if (name != null) {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        return a < 0 ? null : s.substring(a + from.length(), s.indexOf(to, a + from.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- state helpers shared by the areas ----

    /** The rows of a table (the live objects: changing one changes the state). */
    public List<JsonObject> rows(String table) {
        if (!db.has(table)) {
            db.add(table, new JsonArray());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row, giving it the next number under idField. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        int max = 0;
        for (JsonObject r : rows(table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(r, idField)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part in numbering
            }
        }
        row.addProperty(idField, String.valueOf(max + 1));
        db.getAsJsonArray(table).add(row);
        return row;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** One page of rows (1-based pageindex, pagecount rows a page; 10 when not sent). */
    public static <T> List<T> page(List<T> all, String pageIndex, String pageCount) {
        int index = pageIndex.isEmpty() ? 1 : Integer.parseInt(pageIndex);
        int count = pageCount.isEmpty() ? 10 : Integer.parseInt(pageCount);
        int from = Math.min(all.size(), (index - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    public static String json(Object o) {
        return GSON.toJson(o);
    }

    /** The user row for a login id, account or display name, or null. */
    public JsonObject user(String who) {
        for (JsonObject u : rows("users")) {
            if (who.equals(str(u, "_loginid")) || who.equals(str(u, "account")) || who.equals(str(u, "_loginname"))) {
                return u;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        File seed = new File(args.length > 0 ? args[0] : "stubs/server/seed");
        new MockServer(seed).start(PORT);
        System.out.println("server stand-in on http://127.0.0.1:" + PORT + "/ seeded from " + seed);
    }
}
