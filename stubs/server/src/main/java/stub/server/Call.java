/*
 * Part of the backend stand-in (stubs/server): one parsed request (query, form or multipart
 * parameters, uploaded files, the session cookie) as the endpoints see it.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The constructor parses the whole request up front: query parameters first, then the body. A body
 * parameter therefore replaces a query parameter of the same name. The session accessors combine
 * the cookie's session with one opened by login during the call.
 */
public class Call {

    /** An uploaded file part. */
    public static class FilePart {
        public final String fileName;
        public final byte[] bytes;

        FilePart(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Uploaded parts keyed by their form field name; a later part with the same name replaces an
     * earlier one.
     */
    public final Map<String, FilePart> files = new LinkedHashMap<>();
    /** The msg of a successful answer. */
    String message = "";
    /** Set when this call opened a session (sent back as a cookie). */
    String newSession;

    private final StubServer mServer;
    private final String mSessionId;

    /**
     * The body is read completely before any parsing, and query parsing runs first so that body
     * values win on duplicate keys.
     */
    Call(StubServer server, HttpExchange ex) throws IOException {
        mServer = server;
        path = ex.getRequestURI().getPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // Any non-empty body that is not multipart is parsed as URL-encoded, whatever its
        // Content-Type says.
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, boundary(type));
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        // Null when the request has no Cookie header or no cookie of that name.
        mSessionId = cookie(ex.getRequestHeaders().getFirst("Cookie"), StubServer.SESSION_COOKIE);
    }

    public Store store() {
        // Every call reads the one Store held by the server, so writes made by one request are
        // seen by later ones.
        return mServer.getStore();
    }

    /** The parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter as an int, or def when absent or not a number ("3.0" counts as 3). */
    public int intParam(String name, int def) {
        // Parsing through double truncates toward zero: "3.0" and "3.9" give 3, "-1.5" gives -1,
        // "1e3" gives 1000, and "abc" gives def.
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter, or a code 400 answer when it is absent or empty. */
    public String require(String name) {
        // A value of only spaces counts as missing, but a value that passes is returned untrimmed.
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new StubServer.Fail(400, "缺少参数" + name);
        return v;
    }

    public void message(String msg) {
        message = msg;
    }

    /** The logged-in user of this session, or null. */
    public JsonObject user() {
        // Preferring newSession lets a handler that called login read the new user within the same
        // request.
        String id = newSession != null ? mServer.sessionUser(newSession) : mServer.sessionUser(mSessionId);
        return id == null ? null : store().find("users", "id", id);
    }

    /** The logged-in user, or a code 403 answer. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) throw new StubServer.Fail(403, "暂未登录");
        return user;
    }

    /** Starts a new session for the user (replacing the caller's one). */
    public void login(String userId) {
        // The caller's previous session is closed before the new one is opened, so an id can't
        // stay attached to two logins from the same client.
        mServer.closeSession(mSessionId);
        newSession = mServer.openSession(userId);
    }

    /** The session of this call (the one it opened first), or null. */
    public String sessionId() {
        return newSession != null ? newSession : mSessionId;
    }

    public void logout() {
        // Only the session from the request cookie is closed; a session opened earlier in the same
        // call by login stays open.
        mServer.closeSession(mSessionId);
    }

    private void parseUrlEncoded(String s) throws UnsupportedEncodingException {
        // Pairs split on the first '='; a pair without one becomes a key with an empty value, so
        // "a=1&b&=2" yields a="1", b="" and ""="2", and a repeated key keeps its last value.
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /**
     * Bytes are matched with ISO-8859-1 so that each character of the delimiter is exactly one
     * byte; without a boundary nothing is parsed.
     */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // Two dashes right after a delimiter mark the closing boundary, which ends the loop.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            // The blank line that ends a part's headers must come before the next delimiter;
            // otherwise the part is malformed and parsing stops, keeping only the parts already
            // read.
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            // Content runs from just after the blank line to the CRLF before the next delimiter;
            // Math.max keeps an empty part from giving a negative length.
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            // A part with a filename attribute, even an empty one, becomes a file; other named
            // parts become UTF-8 text parameters, and parts without a name are skipped.
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new FilePart(fileName, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            // The next delimiter becomes the start of the following part.
            pos = next;
        }
    }

    /** The quoted attribute of the Content-Disposition header, e.g. name="x". */
    private static String headerValue(String headers, String attr) {
        // Both search keys, " name=\"" and ";name=\"", have the same length, so from points just
        // past the opening quote whichever one matched; " filename=\"" does not contain "
        // name=\"", so the name lookup doesn't pick up the filename.
        String key = " " + attr + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) i = headers.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int from = i + key.length();
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                // A quoted boundary loses its first and last characters, e.g. "\"abc\"" gives abc.
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            c = c.trim();
            // The first cookie with the given name wins, and its value is everything after the
            // '='.
            if (c.startsWith(name + "=")) return c.substring(name.length() + 1);
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // A plain byte-by-byte search; when the pattern is longer than the data the loop never
        // runs and -1 is returned.
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reading stops when read returns -1 at the end of the stream.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
