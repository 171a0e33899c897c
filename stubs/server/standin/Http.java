/* Part of the stand-in server (see StandInServer): request reading, replies, JSON writing, crypto helpers. */
package server.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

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
            String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            else p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}

/** A reply: status, content type, body, extra headers. */
final class Res {
    int status = 200;
    String type = "application/json; charset=utf-8";
    byte[] body = new byte[0];
    final Map<String, List<String>> headers = new LinkedHashMap<>();

    static Res of(int status, String type, byte[] body) {
        Res r = new Res();
        r.status = status; r.type = type; r.body = body;
        return r;
    }

    static Res text(int status, String type, String s) { return of(status, type, s.getBytes(StandardCharsets.UTF_8)); }

    Res header(String k, String v) { headers.computeIfAbsent(k, x -> new ArrayList<>()).add(v); return this; }
}

/** Small JSON: Js.o("k", v, ...) objects, Js.a(...) arrays; strings quoted, numbers/booleans/Js raw. */
final class Js {
    private final String s;
    private Js(String s) { this.s = s; }
    @Override public String toString() { return s; }

    static Js raw(String s) { return new Js(s); }

    static Js o(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (b.length() > 1) b.append(',');
            b.append(q(String.valueOf(kv[i]))).append(':').append(v(kv[i + 1]));
        }
        return new Js(b.append('}').toString());
    }

    static Js a(Collection<?> items) {
        StringBuilder b = new StringBuilder("[");
        for (Object it : items) b.append(b.length() > 1 ? "," : "").append(v(it));
        return new Js(b.append(']').toString());
    }

    static Js map(Map<String, ?> m) {
        List<Object> kv = new ArrayList<>();
        m.forEach((k, val) -> { kv.add(k); kv.add(val); });
        return o(kv.toArray());
    }

    static String v(Object x) {
        if (x == null) return "null";
        if (x instanceof Js || x instanceof Number || x instanceof Boolean) return x.toString();
        if (x instanceof Collection) return a((Collection<?>) x).s;
        if (x instanceof Map) { @SuppressWarnings("unchecked") Map<String, ?> m = (Map<String, ?>) x; return map(m).s; }
        return q(x.toString());
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}

/** MD5 and the DES routines the clients use (DES/CBC/PKCS5Padding, IV = the key's first 8 bytes), JDK only. */
final class Crypt {
    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static byte[] des(int mode, byte[] data, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k, 0, 8));
        return c.doFinal(data);
    }

    /** EncryptUtil.encryptStr: DES then Base64 without wrapping. */
    static String desToBase64(String plain, String key) throws Exception {
        return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key));
    }

    static String desFromBase64(String b64, String key) throws Exception {
        return new String(des(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(b64), key), StandardCharsets.UTF_8);
    }

    static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { return s; }
    }
}
