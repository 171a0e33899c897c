/* Part of the stand-in server (see StandInServer): relation/social (friends, rank, invites, messages, notices,
 * microblog binding, score upload) and the notify server. Relation replies are DES-encrypted with the request's key
 * (scheme below). */
package server.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Relation request scheme (SdkSession/ViewUtils buildSignedUrl/decryptResponse; those classes are not in the tree,
 * so this is the scheme they must follow): base + the plain pairs (URL-encoded) + "&ep=" URL-encoded Base64 of
 * DES(key, "k=v&..." of the secret list, values URL-encoded) + "&ek=" key + "&sign=" md5 of the plain and signed
 * "k=v" pairs sorted by key and concatenated, + key. DES is DesCipher's (DES/CBC/PKCS5Padding, IV = key, 8 bytes).
 * The reply is Base64(DES(key, json)). A request without "ek" is read and answered in plain text.
 */
final class Social {
    static final Map<String, Map<String, Integer>> scores = new ConcurrentHashMap<>(); // app key -> qid -> best score
    static final Map<String, Set<String>> players = new ConcurrentHashMap<>();          // app key -> qids
    static final List<String[]> invites = new ArrayList<>();                              // {from qid, to qid or phone, app key}
    static final List<String[]> notices = new ArrayList<>();                              // {id, app key, title, content}

    static void register(StandInServer s) {
        s.on("/5/friend/get", r -> relation(r, Social::friends));
        s.on("/5/friend/getother", r -> relation(r, Social::otherFriends));
        s.on("/5/friend/candidates", r -> relation(r, Social::candidates));
        s.on("/5/rank/get", r -> relation(r, Social::rank));
        s.on("/5/rank/getall", r -> relation(r, Social::rankAll));
        s.on("/5/rank/upload", r -> relation(r, Social::uploadScore));
        s.on("/5/friend/weiboinvite", r -> relation(r, Social::weiboInvite));
        s.on("/5/friend/invite", r -> relation(r, Social::invite));
        s.on("/5/friend/phoneinvite", r -> relation(r, Social::invite));
        s.on("/5/message/getlist", r -> relation(r, Social::messageList));
        s.on("/5/message/getmessage", r -> relation(r, Social::message));
        s.on("/5/message/getnotice", r -> relation(r, Social::notice));
        s.on("/5/message/send", r -> relation(r, Social::send));
        s.on("/5/sinaweibo/gettoken", r -> relation(r, Social::weiboToken));
        s.on("/5/sinaweibo/share", r -> relation(r, (p, me) -> weiboShare(p, me, r.files.get("pic"))));
        s.on("/5/sinaweibo/friends", r -> relation(r, Social::weiboFriends));
        s.on("/5/user/login", r -> relation(r, Social::socialLogin));
        s.on("/53/user/socialfriends", r -> relation(r, Social::socialFriends));
        s.on("/system/getnoti", Social::notify);
    }

    static void reset() {
        scores.clear(); players.clear();
        synchronized (invites) { invites.clear(); }
        synchronized (notices) { notices.clear(); }
        Accounts.reset();
    }

    interface Call { Js call(Map<String, String> p, Store.Account me); }

    /** Opens the request (ep/ek/sign), finds the user (access_token, else the T cookie), encrypts the reply with ek. */
    static Object relation(Req r, Call c) throws Exception {
        Map<String, String> p = new TreeMap<>(r.p);
        String key = p.remove("ek"), ep = p.remove("ep"), sign = p.remove("sign");
        if (ep != null && key != null) Req.parseForm(Crypt.desFromBase64(ep, key), p);
        Js out;
        if (key != null && (sign == null || !sign.equalsIgnoreCase(signOf(p, key)))) out = Accounts.err(4002, "sign error");
        else {
            Store.Account me = p.containsKey("access_token") ? Store.byToken(p.get("access_token")) : Store.byCookie(r);
            if (me != null && p.get("appid") != null) players.computeIfAbsent(p.get("appid"), k -> ConcurrentHashMap.newKeySet()).add(me.qid);
            out = me == null ? Accounts.err(4001, "未登录") : c.call(p, me);
        }
        return key == null ? out : Res.text(200, "text/plain", Crypt.desToBase64(out.toString(), key));
    }

    static String signOf(Map<String, String> sorted, String key) {
        StringBuilder b = new StringBuilder();
        sorted.forEach((k, v) -> b.append(k).append('=').append(v));
        return Crypt.md5(b + key);
    }

    static Js ok(Object data) { return Js.o("errno", 0, "errmsg", "ok", "data", data); }

    static Js friendJs(Store.Account a, String app) {
        Integer sc = scores.getOrDefault(app, Map.of()).get(a.qid);
        return Js.o("id", a.qid, "qid", a.qid, "nick", a.nick.isEmpty() ? a.name : a.nick, "username", a.name, "face", a.headPic,
                "phone", a.phone.isEmpty() ? "" : Crypt.md5(a.phone), "score", String.valueOf(sc == null ? 0 : sc));
    }

    static List<Store.Account> friendsOf(Store.Account me, String app, boolean playing) {
        List<Store.Account> out = new ArrayList<>();
        Set<String> pl = players.getOrDefault(app == null ? "" : app, Set.of());
        for (String q : Store.friends.getOrDefault(me.qid, Set.of())) if (pl.contains(q) == playing) out.add(Store.accounts.get(q));
        out.sort(Comparator.comparing(a -> a.qid));
        return out;
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, int firstIndex) {
        int start = Math.max(0, num(p.get("start"), firstIndex) - firstIndex), count = num(p.get("count"), 100);
        return all.subList(Math.min(start, all.size()), Math.min(all.size(), start + count));
    }

    static int num(String s, int def) { try { return Integer.parseInt(s); } catch (Exception e) { return def; } }

    static Js friends(Map<String, String> p, Store.Account me) {
        List<Js> l = new ArrayList<>();
        for (Store.Account a : page(friendsOf(me, p.get("appid"), true), p, 0)) l.add(friendJs(a, p.get("appid")));
        return ok(l);
    }

    static Js otherFriends(Map<String, String> p, Store.Account me) {
        List<Js> l = new ArrayList<>();
        for (Store.Account a : friendsOf(me, p.get("appid"), false)) l.add(friendJs(a, p.get("appid")));
        return ok(l);
    }

    /** Invite candidates: every other account not yet a friend; otherfriend "1" for a friend's friend; group "weibo"
     * (with its microblog uid and name) for one bound to a microblog while the caller is bound too, else "recommend". */
    static Js candidates(Map<String, String> p, Store.Account me) {
        Set<String> mine = Store.friends.getOrDefault(me.qid, Set.of()), near = new HashSet<>();
        for (String f : mine) near.addAll(Store.friends.getOrDefault(f, Set.of()));
        Map<String, String> weibo = new HashMap<>();
        Accounts.weiboBinds.forEach((uid, q) -> weibo.put(q, uid));
        List<Js> l = new ArrayList<>();
        for (Store.Account a : new TreeMap<>(Store.accounts).values()) {
            if (a == me || mine.contains(a.qid)) continue;
            String uid = me.weiboBound ? weibo.getOrDefault(a.qid, "") : "";
            String[] wu = Service.weiboUsers.get(uid);
            boolean invited = false;
            synchronized (invites) {
                for (String[] i : invites) invited |= i[0].equals(me.qid) && i[2].equals(p.getOrDefault("appid", "")) && (i[1].equals(a.qid) || i[1].equals("weibo:" + uid));
            }
            l.add(Js.o("qid", a.qid, "nick", a.nick.isEmpty() ? a.name : a.nick, "face", a.headPic, "phone", a.phone.isEmpty() ? "" : Crypt.md5(a.phone),
                    "group", uid.isEmpty() ? "recommend" : "weibo", "weibonick", wu == null ? "" : wu[0], "uid", uid,
                    "otherfriend", near.contains(a.qid) ? "1" : "0", "is_invited", invited ? 1 : 0));
        }
        return ok(l);
    }

    /** The friends playing the app and the user, by score (best first); start counts from 1. */
    static Js rank(Map<String, String> p, Store.Account me) {
        List<Store.Account> all = friendsOf(me, p.get("appid"), true);
        all.add(me);
        return rankOf(p, me, all);
    }

    /** Everyone playing the app, by score. */
    static Js rankAll(Map<String, String> p, Store.Account me) {
        List<Store.Account> all = new ArrayList<>();
        for (String q : players.getOrDefault(p.getOrDefault("appid", ""), Set.of())) all.add(Store.accounts.get(q));
        return rankOf(p, me, all);
    }

    static Js rankOf(Map<String, String> p, Store.Account me, List<Store.Account> all) {
        String app = p.get("appid");
        Map<String, Integer> sc = scores.getOrDefault(app == null ? "" : app, Map.of());
        all.sort(Comparator.comparing((Store.Account a) -> -sc.getOrDefault(a.qid, 0)).thenComparing(a -> a.qid));
        List<Js> rows = new ArrayList<>();
        List<Store.Account> pg = page(all, p, 1);
        for (Store.Account a : pg) rows.add(friendJs(a, app));
        Js self = Js.o("qid", me.qid, "nick", me.nick.isEmpty() ? me.name : me.nick, "score", String.valueOf(sc.getOrDefault(me.qid, 0)), "rank", all.indexOf(me) + 1);
        return Js.o("errno", 0, "errmsg", "ok", "data", Js.o("count", pg.size(), "total", all.size(), "all", rows, "self", self));
    }

    static Js uploadScore(Map<String, String> p, Store.Account me) {
        int score = num(p.get("score"), Integer.MIN_VALUE);
        if (score == Integer.MIN_VALUE || p.get("appid") == null) return Accounts.err(4002, "参数错误");
        int best = scores.computeIfAbsent(p.get("appid"), k -> new ConcurrentHashMap<>()).merge(me.qid, score, Math::max);
        return ok(Js.o("score", String.valueOf(best)));
    }

    /** Invite by qid (uid) or phone: an account gets an invite message; an unknown phone asks the client to send the SMS. */
    static Js invite(Map<String, String> p, Store.Account me) {
        String uid = p.get("uid"), phone = p.get("phone");
        Store.Account to = uid != null ? Store.accounts.get(uid) : Store.find(phone);
        if (to == me || (uid != null && to == null)) return Accounts.err(4002, "邀请对象无效");
        int today = 0;
        synchronized (invites) {
            for (String[] i : invites) if (i[0].equals(me.qid)) today++;
            if (today >= 20) return ok(Js.o("status", "2", "sendsms", "0"));
            invites.add(new String[] {me.qid, to != null ? to.qid : phone, p.getOrDefault("appid", "")});
        }
        if (to != null) sendOne(me, to.qid, "invite", (me.nick.isEmpty() ? me.name : me.nick) + " 邀请你一起玩", p.getOrDefault("appid", ""));
        return ok(Js.o("status", "1", "sendsms", to == null ? "1" : "0"));
    }

    static Store.Message sendOne(Store.Account from, String to, String type, String content, String extra) {
        Store.Message m = new Store.Message(Store.seq.incrementAndGet(), from.qid, to, type == null ? "1" : type, content);
        Store.messages.add(m);
        return m;
    }

    static Js messageJs(Store.Message m) {
        Store.Account f = Store.accounts.get(m.from);
        return Js.o("msgid", String.valueOf(m.id), "id", String.valueOf(m.id), "from", m.from, "from_nick", f == null ? "" : f.nick.isEmpty() ? f.name : f.nick,
                "to", m.to, "type", m.type, "content", m.content, "time", String.valueOf(m.time), "read", m.read ? "1" : "0");
    }

    static Js messageList(Map<String, String> p, Store.Account me) {
        List<Store.Message> mine = new ArrayList<>();
        synchronized (Store.messages) {
            for (Store.Message m : Store.messages) if (m.to.equals(me.qid) && (p.get("type") == null || p.get("type").isEmpty() || p.get("type").equals(m.type) || "0".equals(p.get("type")))) mine.add(0, m);
        }
        List<Js> l = new ArrayList<>();
        int unread = 0;
        for (Store.Message m : mine) unread += m.read ? 0 : 1;
        for (Store.Message m : page(mine, p, 0)) l.add(messageJs(m));
        return ok(Js.o("total", mine.size(), "unread", unread, "list", l));
    }

    static Js message(Map<String, String> p, Store.Account me) {
        synchronized (Store.messages) {
            for (Store.Message m : Store.messages)
                if (String.valueOf(m.id).equals(p.get("msgid")) && m.to.equals(me.qid)) { m.read = true; return ok(messageJs(m)); }
        }
        return Accounts.err(4004, "消息不存在");
    }

    static Js notice(Map<String, String> p, Store.Account me) {
        synchronized (notices) {
            for (int i = notices.size() - 1; i >= 0; i--) {
                String[] n = notices.get(i);
                if (p.get("msgid") == null || p.get("msgid").isEmpty() || n[0].equals(p.get("msgid")))
                    return ok(Js.o("id", n[0], "msgid", n[0], "appid", n[1], "title", n[2], "content", n[3]));
            }
        }
        return Accounts.err(4004, "公告不存在");
    }

    static Js send(Map<String, String> p, Store.Account me) {
        String content = p.getOrDefault("content", ""), to = p.getOrDefault("uid", p.getOrDefault("qid", ""));
        if (content.isEmpty() || to.isEmpty()) return Accounts.err(4002, "参数错误");
        List<String> ids = new ArrayList<>();
        for (String q : to.split(",")) {
            if (!Store.accounts.containsKey(q.trim())) return Accounts.err(4003, "用户不存在: " + q);
        }
        for (String q : to.split(",")) ids.add(String.valueOf(sendOne(me, q.trim(), p.get("type"), content, p.get("addfield")).id));
        return ok(Js.o("msgid", String.join(",", ids)));
    }

    static Js weiboToken(Map<String, String> p, Store.Account me) {
        return ok(Js.o("status", me.weiboBound ? 1 : 0, "bindurl", "http://i.usercenter.example/weibo/bind?qid=" + me.qid));
    }

    static Js weiboShare(Map<String, String> p, Store.Account me, byte[] pic) {
        if (!me.weiboBound) return Accounts.err(-11, "微博未绑定或已过期");
        if (p.getOrDefault("content", "").isEmpty()) return Accounts.err(4002, "内容为空");
        return ok(Js.o("id", String.valueOf(Store.seq.incrementAndGet()), "pic", pic == null ? 0 : pic.length));
    }

    /** Invite a microblog user: needs the inviter's microblog bound (else status -10). */
    static Js weiboInvite(Map<String, String> p, Store.Account me) {
        if (p.getOrDefault("weibouid", "").isEmpty()) return Accounts.err(4002, "参数错误");
        if (!me.weiboBound) return ok(Js.o("status", "-10"));
        synchronized (invites) { invites.add(new String[] {me.qid, "weibo:" + p.get("weibouid"), p.getOrDefault("appid", "")}); }
        return ok(Js.o("status", "1"));
    }

    static Js weiboFriends(Map<String, String> p, Store.Account me) {
        List<Store.Account> bound = new ArrayList<>();
        for (String q : Store.friends.getOrDefault(me.qid, Set.of())) if (Store.accounts.get(q).weiboBound) bound.add(Store.accounts.get(q));
        bound.sort(Comparator.comparing(a -> a.qid));
        List<Js> l = new ArrayList<>();
        for (Store.Account a : page(bound, p, 0)) l.add(friendJs(a, p.get("appid")));
        return ok(l);
    }

    static Js socialLogin(Map<String, String> p, Store.Account me) {
        String app = p.getOrDefault("appid", "");
        int inviters = 0, appInviters = 0;
        synchronized (invites) {
            for (String[] i : invites) if (i[1].equals(me.qid)) { inviters++; if (i[2].equals(app)) appInviters++; }
        }
        List<Js> fresh = new ArrayList<>();
        for (Store.Account a : friendsOf(me, app, true)) fresh.add(friendJs(a, app));
        return ok(Js.o("nick", me.nick.isEmpty() ? me.name : me.nick, "newfriends", fresh, "inviters", String.valueOf(inviters),
                "app_inviters", String.valueOf(appInviters), "weibotoken", me.weiboBound ? me.weiboToken : "", "weiboexpire", 0));
    }

    static Js socialFriends(Map<String, String> p, Store.Account me) {
        List<Js> l = new ArrayList<>();
        for (String pname : p.getOrDefault("pnames", "").split(","))
            if (!pname.isEmpty()) l.add(Js.o("pname", pname, "invitesms", (me.nick.isEmpty() ? me.name : me.nick)
                    + " 邀请你一起玩，下载地址 http://store.example/detail/index?pname=" + pname));
        return ok(Js.o("friends", l));
    }

    /** Scheduled message check (plain): the newest notice of the app after id, with the check timings. */
    static Object notify(Req r) {
        String app = r.get("appid", "");
        int after = r.num("id", 0);
        Js noti = null;
        synchronized (notices) {
            for (String[] n : notices)
                if (n[1].equals(app) && Integer.parseInt(n[0]) > after)
                    noti = Js.o("id", Integer.parseInt(n[0]), "appid", app, "type", 1, "popupcontent", n[3], "soft_id", String.valueOf(100000 + Math.abs(app.hashCode() % 900000)), "name", n[2], "pname", "");
        }
        Js conf = Js.o("timings", List.of(Js.o("timing", "20:00", "offset", "30")));
        return Js.o("errno", 0, "errmsg", "ok", "data", noti == null ? Js.o("conf", conf) : Js.o("conf", conf, "noti", noti));
    }

    /** A notice for an app (test call); returns its id. */
    static String addNotice(String appKey, String title, String content) {
        synchronized (notices) {
            String id = String.valueOf(notices.size() + 1);
            notices.add(new String[] {id, appKey, title, content});
            return id;
        }
    }
}
