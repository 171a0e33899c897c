/* Part of the stand-in server (see StandInServer). */
package server.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: host, path, query and form fields (last value wins), multipart parts, cookies. */
final class Req {
    final HttpExchange ex;
    final String method, host, path, rawQuery;
    final byte[] body;
    final Map<String, String> p = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();

    Req(HttpExchange ex) throws Exception {
        this.ex = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        path = ex.getRequestURI().getRawPath();
        rawQuery = ex.getRequestURI().getRawQuery();
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        parseForm(rawQuery, p);
        String ct = header("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) parseMultipart(ct);
        else if (body.length > 0 && (ct == null || ct.contains("x-www-form-urlencoded"))) parseForm(text(), p);
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String kv : c.split(";")) {
                int i = kv.indexOf('=');
                if (i > 0) cookies.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
            }
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }
    String text() { return new String(body, StandardCharsets.UTF_8); }
    String get(String k) { return p.get(k); }
    String get(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
    int num(String k, int def) { try { return Integer.parseInt(p.get(k).trim()); } catch (Exception e) { return def; } }

    /** Lenient: raw (not encoded) values the clients send, like '%' not followed by hex, stay as they are; a name
     * without '=' (a null value in the client's form) maps to null. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? null : decode(kv.substring(i + 1)));
        }
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private void parseMultipart(String ct) {
        String boundary = "--" + ct.replaceFirst("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String value = part.substring(sep + 4).replaceFirst("\r\n$", "");
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            else p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
