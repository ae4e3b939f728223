package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the school's web service, which can't be had: a small HTTP server on 127.0.0.1
 * whose state lives in memory, loaded at start from seed.json. Each call is served under the name
 * the app uses (the last segment of the path) and computes its reply from that state and the
 * request; writes change the state. Uploaded files are kept in memory and served under /files/.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8085;
    static final Gson gson = new Gson();

    /** One call: answers a String, a JsonElement, or any object Gson writes. */
    public interface Call {
        Object run(Request r) throws Exception;
    }

    public static class Request {
        public final Map<String, String> q = new HashMap<String, String>();
        public byte[] raw = new byte[0];

        public String str(String key) {
            String v = q.get(key);
            return v == null ? "" : v;
        }

        public int num(String key) {
            try {
                return (int) Double.parseDouble(str(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public JsonObject body() {
            return JsonParser.parseString(new String(raw, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public final JsonObject db;
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    final Map<String, Call> calls = new HashMap<String, Call>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        InputStream seed = StubServer.class.getResourceAsStream("/seed.json");
        db = JsonParser.parseReader(new InputStreamReader(seed, "UTF-8")).getAsJsonObject();
        AccountCalls.register(this);
        MonitorCalls.register(this);
        ReportCalls.register(this);
        FeeCalls.register(this);
        PromotionCalls.register(this);
        EventCalls.register(this);
        FileCalls.register(this);
        StaffCalls.register(this);
        AttendanceCalls.register(this);
        NoticeCalls.register(this);
        SmsCalls.register(this);
        AlbumCalls.register(this);
        StudentCalls.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String name, Call call) {
        calls.put(name.toLowerCase(), call);
    }

    /** A table of the state, created empty when missing. */
    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row whose key equals the value, or null. */
    public JsonObject find(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equalsIgnoreCase(String.valueOf(value)))
                return row;
        }
        return null;
    }

    /** A new id: one more than the largest in the table. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    /** The students of a class; an empty division: all its divisions. */
    public List<JsonObject> students(int inst, int stream, int standard, String div) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : table("students")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("InstituteId").getAsInt() == inst && st.get("StreamId").getAsInt() == stream && st.get("StandardId").getAsInt() == standard
                    && (div.isEmpty() || st.get("Div").getAsString().equals(div))) list.add(st);
        }
        return list;
    }

    private synchronized Object dispatch(String name, Request r) throws Exception {
        Call call = calls.get(name.toLowerCase());
        return call == null ? null : call.run(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Request r = new Request();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) r.q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        r.raw = body.toByteArray();
        int status = 200;
        byte[] reply;
        try {
            Object out;
            if (path.startsWith("/files/")) {
                synchronized (this) {
                    out = files.get(URLDecoder.decode(path.substring(7), "UTF-8"));
                }
            } else out = dispatch(path.substring(path.lastIndexOf('/') + 1), r);
            if (out == null) {
                status = 404;
                reply = ("No such call: " + path).getBytes("UTF-8");
            } else if (out instanceof byte[]) reply = (byte[]) out;
            else if (out instanceof String) reply = ((String) out).getBytes("UTF-8");
            else reply = gson.toJson(out).getBytes("UTF-8");
        } catch (Exception e) {
            status = 500;
            reply = e.toString().getBytes("UTF-8");
        }
        ex.sendResponseHeaders(status, reply.length);
        OutputStream os = ex.getResponseBody();
        os.write(reply);
        os.close();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stub server on http://127.0.0.1:" + s.port());
    }
}
