/* Part of the stand-in server (see StandInServer). */
package server.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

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
