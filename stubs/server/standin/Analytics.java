/* Part of the stand-in server (see StandInServer): the analytics/placements server of io.ralnetro
 * (POST /api/app/<appId>/events/<type> and /api/app/<appId>/placement, JSON bodies, plus the placement images). */
package server.standin;

import java.awt.Color;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Analytics {
    private static final Pattern PATH = Pattern.compile("/api/app/([^/]+)/(events/(app|custom|campaign)|placement|images/([a-z_]+)\\.png)");
    private static final Pattern PLACEMENT = Pattern.compile("\"placement\"\\s*:\\s*\"([^\"]*)\"");

    static void register(StandInServer s) { s.onPrefix("/api/app/", Analytics::handle); }

    static Object handle(Req r) throws Exception {
        Matcher m = PATH.matcher(r.path);
        if (!m.matches()) return Res.text(404, "application/json", "{\"error\":\"unknown path\"}");
        if (m.group(4) != null) return Res.of(200, "image/png", Accounts.png(m.group(4).contains("portrait") ? 240 : 400,
                m.group(4).contains("portrait") ? 400 : 240, m.group(4).startsWith("close") ? Color.GRAY : new Color(m.group(4).hashCode() & 0xffffff)));
        if (!"POST".equals(r.method)) return Res.text(405, "application/json", "{\"error\":\"POST only\"}");
        if (r.header("X-RalneTro-Key") == null || r.header("X-RalneTro-SDK") == null)
            return Res.text(401, "application/json", "{\"error\":\"missing X-RalneTro-Key or X-RalneTro-SDK\"}");
        String body = r.text().trim();
        if (!body.startsWith("{") || !body.contains("\"info\"")) return Res.text(400, "application/json", "{\"error\":\"bad body\"}");
        if (m.group(2).startsWith("events")) {
            if (!body.contains("\"events\"")) return Res.text(400, "application/json", "{\"error\":\"no events\"}");
            synchronized (Store.uploads) { Store.uploads.add(r.path + " " + body); }
            return "{}";
        }
        Matcher p = PLACEMENT.matcher(body);
        if (!p.find() || p.group(1).isEmpty()) return Res.text(400, "application/json", "{\"error\":\"no placement\"}");
        synchronized (Store.uploads) { Store.uploads.add(r.path + " " + body); }
        return placement(r, m.group(1), p.group(1));
    }

    /** Content for every placement except names starting "no_" (which get {}): images served here, one reward hotspot. */
    static Object placement(Req r, String appId, String name) {
        if (name.startsWith("no_")) return "{}";
        String base = (r.ex.getLocalAddress().getPort() == 80 ? "http://" : "https://") + r.host + "/api/app/" + appId + "/images/";
        Js reward = Js.o("id", "reward_" + name, "name", name + "奖励", "quantity", 1, "token", Crypt.md5(appId + name).substring(0, 16));
        List<Js> portrait = List.of(Js.o("region", Js.o("left", 20, "top", 300, "right", 220, "bottom", 380), "value", "claim", "dismiss", true, "reward", reward));
        List<Js> landscape = List.of(Js.o("region", List.of(100, 160, 300, 230), "value", "claim", "dismiss", true, "reward", reward));
        return Js.o("interstitial", Js.o("close_image", base + "close.png", "close_offset", Js.o("x", 4, "y", 4),
                "portrait_background", base + "portrait_background.png", "portrait_overlay", Js.o("url", base + "portrait_overlay.png"),
                "portrait_hotspots", portrait, "landscape_background", base + "landscape_background.png",
                "landscape_overlay", base + "landscape_overlay.png", "landscape_hotspots", landscape,
                "data", Js.o("campaign", name, "app", appId)));
    }
}
