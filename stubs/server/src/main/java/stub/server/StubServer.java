/*
 * Stand-in for the app's backend (stubs/server): a plain JDK HTTP server answering the paths the app
 * calls with the envelope it parses, {"code":200,"msg":"","data":...}, from the seed data in
 * stubs/server/seed. Not the real backend. Start: java -cp <classes>:<gson.jar> stub.server.StubServer PORT
 * or, in-process, StubServer.start(port).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Route table, sessions and the envelope. Endpoints are registered by their path tail
 * ("configItem/getConfigItemsByTag.htm"); a request path matches when it ends with "/" + tail, so
 * the roots /mhs/, /app/ and none all reach the same handler (the longest matching tail wins).
 */
public class StubServer {

    /** An endpoint: returns the envelope's data (null for none) or throws {@link Fail}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A non-200 answer: the envelope's code and msg. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final String SESSION_COOKIE = "JSESSIONID";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> mRoutes = new LinkedHashMap<>();
    /** session id -> user id */
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();
    private final Store mStore;
    private HttpServer mServer;

    public StubServer(Store store) {
        mStore = store;
        Api.register(this);
    }

    /** Starts a server with fresh seed data on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(new Store());
        stub.listen(port);
        return stub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        StubServer stub = start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + stub.getPort());
    }

    public void route(String tail, Handler handler) {
        mRoutes.put(tail, handler);
    }

    public Store getStore() {
        return mStore;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void listen(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        mServer.start();
    }

    Handler find(String path) {
        Handler found = null;
        int best = -1;
        for (Map.Entry<String, Handler> e : mRoutes.entrySet()) {
            String tail = e.getKey();
            if ((path.equals("/" + tail) || path.endsWith("/" + tail)) && tail.length() > best) {
                found = e.getValue();
                best = tail.length();
            }
        }
        return found;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Handler handler = find(ex.getRequestURI().getPath());
            if (handler == null) {
                send(ex, 404, "{\"code\":404,\"msg\":\"no such path\"}");
                return;
            }
            Call call = new Call(this, ex);
            JsonObject envelope = new JsonObject();
            try {
                Object data = handler.handle(call);
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", call.message);
                if (data != null) envelope.add("data", GSON.toJsonTree(data));
            } catch (Fail f) {
                envelope.addProperty("code", f.code);
                envelope.addProperty("msg", f.getMessage());
            }
            if (call.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + call.newSession + "; Path=/; HttpOnly");
            }
            send(ex, 200, GSON.toJson(envelope));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user id of a session, or null. */
    String sessionUser(String sessionId) {
        return sessionId == null ? null : mSessions.get(sessionId);
    }

    /** Opens a new session for the user and returns its id. */
    String openSession(String userId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(id, userId);
        return id;
    }

    void closeSession(String sessionId) {
        if (sessionId != null) mSessions.remove(sessionId);
    }
}
