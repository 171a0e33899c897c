/* Part of the stand-in server (see StandInServer). */
package server.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
