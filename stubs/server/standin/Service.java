/* Part of the stand-in server (see StandInServer): customer service (FAQ, feedback, my questions, conversation),
 * forum (SSO info, forum login, image upload, new topic, forum config), app notices, anti-addiction and real-name
 * check, version check, login stats, the microblog OAuth calls, and the plain web pages the screens open. */
package server.standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Service {
    static final class Post { int id; String qid, content, atta = ""; int type; long time = System.currentTimeMillis() / 1000; }
    static final class Topic { int id; String qid, appKey, contact = ""; boolean seen; final List<Post> posts = new ArrayList<>(); }

    static final List<Topic> threads = new ArrayList<>();
    static final Map<String, byte[]> attachments = new ConcurrentHashMap<>();
    static final Map<String, String> realNames = new ConcurrentHashMap<>();     // qid -> id card number
    static final Map<String, String> forumSessions = new ConcurrentHashMap<>(); // forum auth cookie -> qid
    static final List<String[]> topics = new ArrayList<>();                     // {qid, fid, subject, message}
    static final Map<String, String[]> weiboUsers = new ConcurrentHashMap<>();  // uid -> {screen name}
    static final Map<String, String[]> weiboTokens = new ConcurrentHashMap<>(); // token -> {uid, expiry seconds}
    static final String[] weiboCurrent = {null};                                // the signed-in microblog user
    static final List<String> stats = new ArrayList<>();
    static int nextId = 1;

    static void reset() {
        synchronized (threads) { threads.clear(); }
        for (Map<?, ?> m : List.of(attachments, realNames, forumSessions, weiboUsers, weiboTokens)) m.clear();
        weiboCurrent[0] = null;
        synchronized (topics) { topics.clear(); }
        synchronized (stats) { stats.clear(); }
    }

    static final String[][] FAQ = {
        {"充值后没有到账怎么办？", "请在支付界面点击“充值记录”查看订单状态，仍有问题请通过“提意见”把订单号发给我们。"},
        {"忘记密码怎么办？", "在登录界面点击“找回密码”，通过绑定的手机号重设密码。"},
        {"如何绑定手机？", "在帐号设置中选择“绑定手机”，按提示输入手机号和短信验证码。"},
    };

    static void register(StandInServer s) {
        s.on("/feedback/faq.json", r -> {
            List<Js> l = new ArrayList<>();
            for (int i = 0; i < FAQ.length; i++) l.add(Js.o("id", String.valueOf(i + 1), "title", FAQ[i][0], "content", FAQ[i][1]));
            return Js.o("error_code", 0, "faqs", l);
        });
        s.on("/feedback/add", Service::addFeedback);
        s.on("/feedback/add.json", Service::addFeedback);
        s.on("/feedback/my_list.json", Service::myList);
        s.on("/feedback/detail.json", Service::detail);
        s.onPrefix("/feedback/atta/", r -> {
            byte[] b = attachments.get(r.path.substring("/feedback/atta/".length()));
            return b == null ? Res.text(404, "text/plain", "no such attachment") : Res.of(200, "application/octet-stream", b);
        });
        s.on("/mobile/forum.json", r -> r.get("app_key", "").isEmpty() ? Pay.err(400, "缺少app_key")
                : Js.o("error_code", 0, "forum_id", fid(r.get("app_key")), "forum_url", "http://forum.example/forum-" + fid(r.get("app_key")) + "-1.html"));
        s.on("/internal/mobile_go", r -> "forum".equals(r.get("type")) && !r.get("app_key", "").isEmpty()
                ? Res.of(302, "text/html", new byte[0]).header("Location", "http://forum.example/forum-" + fid(r.get("app_key")) + "-1.html")
                : Res.text(404, "text/plain", "unknown type"));
        s.on("/member.php", Service::forumLogin);
        s.on("/misc.php", Service::forumUpload);
        s.on("/forum.php", Service::forumTopic);
        Pay.signed(s, "/mobile/get_app_notice.json", Service::appNotice);
        s.on("/user/check_authentication.json", Service::antiAddiction);
        s.on("/internal/authentication.json", Service::realName);
        s.on("/html/gamecenter/zssdkver.json", r -> Js.o("minver", 1, "time", r.get("time", "")));
        s.on("/system/login", Service::loginStat);
        s.on("/oauth2/get_token_info", Service::weiboTokenInfo);
        s.on("/oauth2/authorize", Service::weiboAuthorize);
        s.on("/2/users/show.json", Service::weiboUser);
        s.onPrefix("/head/", r -> Res.of(200, "image/png", Accounts.png(48, 48, new java.awt.Color(r.path.hashCode() & 0xffffff))));
        s.onPrefix("/weibo/", r -> Res.of(200, "image/png", Accounts.png(48, 48, new java.awt.Color(r.path.hashCode() & 0xffffff))));
        page(s, "/privacy/index.html", "用户协议", "<p>用户协议与隐私说明。</p>");
        page(s, "/findpwdwap/", "找回密码", "<p>请通过绑定的手机号找回密码。</p>");
        page(s, "/mobile/nameduser.html", "论坛", "<p>欢迎来到论坛。</p>");
        page(s, "/detail/index", "应用详情", "<p>应用详情</p>");
        page(s, "/redirect/", "授权完成", "<p>授权完成</p>");
        s.on("/weibo/bind", Service::weiboBind);
    }

    static Res html(String title, String body) {
        return Res.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    static void page(StandInServer s, String path, String title, String body) { s.on(path, r -> html(title, body)); }

    static String fid(String appKey) { return String.valueOf(Math.abs(appKey.hashCode() % 900) + 100); }

    // ---- customer service ----

    static Object addFeedback(Req r) {
        Store.Account a = Store.accounts.get(r.get("user_id", ""));
        String q = r.get("question", "").trim();
        if (a == null) return Js.o("error_code", 4009802, "error", "请先登录", "is_ok", "0");
        if (q.isEmpty()) return Js.o("error_code", 4009801, "error", "问题内容不能为空", "is_ok", "0");
        Topic t;
        synchronized (threads) {
            t = null;
            int tid = r.num("tid", 0);
            for (Topic x : threads) if (x.id == tid && x.qid.equals(a.qid)) t = x;
            if (tid > 0 && t == null) return Js.o("error_code", 4009801, "error", "问题不存在", "is_ok", "0");
            if (t == null) { t = new Topic(); t.id = nextId++; t.qid = a.qid; t.appKey = r.get("app_key", ""); threads.add(t); }
            if (!r.get("contact", "").isEmpty()) t.contact = r.get("contact");
            t.seen = false;
            Post p = post(t, a.qid, q, 1);
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String name = p.id + "_" + f.getKey();
                attachments.put(name, f.getValue());
                p.atta = "https://openapi.example/feedback/atta/" + name;
            }
            post(t, "0", "您好，您的问题已收到（编号 " + t.id + "），我们会尽快处理。", 2);
        }
        return Js.o("error_code", 0, "is_ok", "1", "id", t.id);
    }

    static Post post(Topic t, String qid, String content, int type) {
        Post p = new Post();
        p.id = nextId++; p.qid = qid; p.content = content; p.type = type;
        t.posts.add(p);
        return p;
    }

    /** Threads of the user, newest first, 10 a page; dir 0 = newer than id, 1 = older than id (id 0: the newest). */
    static Object myList(Req r) {
        String qid = r.get("user_id", "");
        int anchor = r.num("id", 0), dir = r.num("dir", 1);
        List<Js> l = new ArrayList<>();
        synchronized (threads) {
            for (int i = threads.size() - 1; i >= 0 && l.size() < 10; i--) {
                Topic t = threads.get(i);
                if (!t.qid.equals(qid) || (anchor > 0 && (dir == 0 ? t.id <= anchor : t.id >= anchor))) continue;
                boolean replied = t.posts.get(t.posts.size() - 1).type != 1;
                l.add(Js.o("id", t.id, "time", time(t.posts.get(t.posts.size() - 1).time), "content", t.posts.get(0).content, "status", !replied ? 1 : t.seen ? 3 : 2));
            }
        }
        return Js.o("error_code", 0, "threads", l);
    }

    static Object detail(Req r) {
        int tid = r.num("id", 0), pid = r.num("pid", 0), dir = r.num("dir", 0);
        synchronized (threads) {
            for (Topic t : threads) {
                if (t.id != tid) continue;
                t.seen = true;
                List<Post> sel = new ArrayList<>();
                for (Post p : t.posts) if (pid == 0 || (dir == 0 ? p.id > pid : p.id < pid)) sel.add(p);
                boolean more = sel.size() > 10;
                List<Js> l = new ArrayList<>();
                for (Post p : sel.subList(0, Math.min(10, sel.size())))
                    l.add(Js.o("id", p.id, "time", time(p.time), "content", p.content, "type", p.type, "atta_url", p.atta));
                return Js.o("error_code", 0, "posts", l, "last_id", t.posts.get(t.posts.size() - 1).id, "more", more ? 1 : 0);
            }
        }
        return Js.o("error_code", 4009803, "error", "问题不存在");
    }

    static String time(long seconds) { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000)); }

    static List<String> feedbackTexts() {
        List<String> out = new ArrayList<>();
        synchronized (threads) {
            for (Topic t : threads) for (Post p : t.posts) if (p.type == 1) out.add(p.qid + ": " + p.content + (p.atta.isEmpty() ? "" : " [" + p.atta + "]") + (p == t.posts.get(0) && !t.contact.isEmpty() ? " (" + t.contact + ")" : ""));
        }
        return out;
    }

    // ---- forum ----

    /** https://login.example/?o=sso&m=info: "(" JSON ")" whose fields are the forum login form. */
    static Object ssoInfo(Req r) {
        Store.Account a = Store.byCookie(r);
        String json = a == null ? Js.o("errno", "5008", "errmsg", "未登录").toString() : ssoFields(a.qid, a.name, String.valueOf(System.currentTimeMillis() / 1000)).toString();
        return Res.text(200, "text/javascript; charset=utf-8", "(" + json + ")");
    }

    static Js ssoFields(String qid, String name, String time) {
        return Js.o("qid", qid, "username", name, "time", time, "sign", Crypt.md5(qid + "|" + name + "|" + time + "|forum"));
    }

    static Object forumLogin(Req r) {
        String qid = r.get("qid", ""), name = r.get("username", ""), time = r.get("time", "");
        if (!Store.accounts.containsKey(qid) || !Crypt.md5(qid + "|" + name + "|" + time + "|forum").equals(r.get("sign")))
            return Res.text(200, "text/plain", "-1");
        String auth = qid + "a" + Store.token(16);
        forumSessions.put(auth, qid);
        return Res.text(200, "text/plain", "0").header("Set-Cookie", "dRp1_2132_auth=" + auth + "; path=/")
                .header("Set-Cookie", "dRp1_2132_saltkey=" + Store.token(8) + "; path=/");
    }

    static String forumUser(Req r) { String c = r.cookies.get("dRp1_2132_auth"); return c == null ? null : forumSessions.get(c); }

    static Object forumUpload(Req r) {
        if (forumUser(r) == null) return Js.o("error", "请先登录论坛");
        byte[] img = r.files.get("Filedata");
        String type = r.get("filetype", "").toLowerCase();
        if (img == null || img.length == 0) return Js.o("error", "没有上传文件");
        if (!List.of(".jpg", ".jpeg", ".gif", ".png").contains(type)) return Js.o("error", "图片类型不正确");
        String aid = String.valueOf(Store.seq.incrementAndGet());
        attachments.put(aid + type, img);
        return Js.o("aid", aid, "imgurl", "https://openapi.example/feedback/atta/" + aid + type);
    }

    static Object forumTopic(Req r) {
        String qid = forumUser(r);
        if (qid == null) return Js.o("error", "请先登录论坛");
        String subject = r.get("subject", "").trim(), message = r.get("message", "").trim();
        if (subject.isEmpty() || message.isEmpty()) return Js.o("error", "标题和内容不能为空");
        int tid;
        synchronized (topics) { topics.add(new String[] {qid, r.get("fid", ""), subject, message}); tid = topics.size(); }
        return Js.o("data", "http://forum.example/thread-" + tid + "-1-1.html");
    }

    // ---- notices, anti-addiction, real name, version, stats ----

    static Object appNotice(Req r) {
        String app = r.get("app_key", "");
        if (app.isEmpty() || r.get("mid", "").isEmpty()) return Pay.err(400, "参数错误");
        int seen = Social.num(r.get("ex_notice_id"), 0);
        synchronized (Social.notices) {
            for (String[] n : Social.notices)
                if (n[1].equals(app) && Integer.parseInt(n[0]) > seen) return Js.o("error_code", 0, "notice", Js.o("id", n[0], "title", n[2], "content", n[3]));
        }
        return Js.o("error_code", 0, "notice", Js.raw("{}"));
    }

    /** Status per qid: 0 no real name given, 1 under 18, 2 adult (from the birth date in the id number). */
    static Object antiAddiction(Req r) {
        Store.Account me = Store.byToken(r.get("access_token"));
        if (me == null) return Pay.err(4010201, "access_token无效");
        List<Js> l = new ArrayList<>();
        for (String qid : r.get("qids", "").split(",")) {
            String id = realNames.get(qid.trim());
            l.add(Js.o("qid", qid.trim(), "status", id == null ? "0" : age(id) >= 18 ? "2" : "1"));
        }
        return Js.o("error_code", 0, "ret", l);
    }

    static int age(String id) {
        LocalDate birth = LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)));
        return java.time.Period.between(birth, LocalDate.now()).getYears();
    }

    static Object realName(Req r) {
        String id = r.get("id", "").toUpperCase(), name = r.get("name", "");
        boolean ok = id.matches("\\d{17}[\\dX]") && name.matches("[\\u4e00-\\u9fa5·]{2,15}");
        if (ok) { try { age(id); } catch (Exception e) { ok = false; } }
        if (ok) realNames.put(r.get("qid", ""), id);
        return Js.o("error_code", 0, "content", Js.o("ret", Js.o("switch", "1", "code", ok ? "999" : "1",
                "msg", ok ? "实名认证成功" : "姓名或身份证号码不正确")));
    }

    static Object loginStat(Req r) {
        boolean ok = List.of("1", "2", "3").contains(r.get("pagetype", "")) && !r.get("mid", "").isEmpty() && !r.get("appid", "").isEmpty();
        if (ok) synchronized (stats) { stats.add(r.rawQuery); }
        return Js.o("status", ok ? 1 : 0);
    }

    // ---- the microblog OAuth calls ----

    /** The microblog sign-in (the stand-in dialog posts response_type=token): a token for the signed-in microblog
     * user (set by a test through weiboToken); refused while no one is signed in. */
    static Object weiboAuthorize(Req r) {
        if (!"token".equals(r.get("response_type"))) return Js.o("error", "unsupported_response_type", "error_code", 21322);
        String uid = weiboCurrent[0];
        if (uid == null) return Js.o("error", "access_denied", "error_code", 21330);
        String token = weiboTokenFor(uid, weiboUsers.get(uid)[0]);
        return Js.o("access_token", token, "expires_in", String.valueOf(30 * 86400), "uid", uid);
    }

    static Object weiboTokenInfo(Req r) {
        String[] t = weiboTokens.get(r.get("access_token", ""));
        if (t == null) return Res.text(400, "application/json", Js.o("error", "invalid_access_token", "error_code", 21332).toString());
        long left = Long.parseLong(t[1]) - System.currentTimeMillis() / 1000;
        // The reply has no appkey field in this stub, unlike the microblog's get_token_info call,
        // which also names the app key the token was issued to.
        return Js.o("uid", t[0], "scope", "", "create_at", Long.parseLong(t[1]) - 30 * 86400, "expire_in", String.valueOf(Math.max(0, left)));
    }

    static Object weiboUser(Req r) {
        String[] t = weiboTokens.get(r.get("access_token", ""));
        String uid = r.get("uid", t == null ? "" : t[0]);
        String[] u = weiboUsers.get(uid);
        if (t == null || u == null) return Res.text(400, "application/json", Js.o("error", "invalid_access_token", "error_code", 21332).toString());
        // Only these six user fields come back in this stub, unlike the microblog's users/show
        // call, which also returns profile fields such as description and followers_count.
        return Js.o("id", Long.parseLong(uid), "idstr", uid, "screen_name", u[0], "name", u[0],
                "profile_image_url", "http://i.usercenter.example/weibo/" + uid + ".png", "avatar_large", "http://i.usercenter.example/weibo/" + uid + ".png");
    }

    /** The bind page for qid: its form posts back here, which binds the signed-in microblog user to qid and answers
     * through the bind view's script object; refused while no one is signed in or the user is bound to another qid. */
    static Object weiboBind(Req r) {
        Store.Account a = Store.accounts.get(r.get("qid", ""));
        if (a == null) return html("绑定微博", "<p>帐号不存在。</p>");
        if (!"POST".equals(r.method)) return html("绑定微博", "<form method=\"post\"><p>请授权绑定微博帐号。</p><button>授权绑定</button></form>");
        String uid = weiboCurrent[0];
        boolean ok = uid != null && Accounts.bindWeibo(a, uid);
        if (ok) a.weiboToken = weiboTokenFor(uid, weiboUsers.get(uid)[0]);
        return html("绑定微博", "<script>WeboBindWebViewObj.onBindFinish(\"" + ok + "\");</script>");
    }

    /** Issues a microblog token for a user id, who becomes the signed-in microblog user. */
    static String weiboTokenFor(String uid, String screenName) {
        weiboUsers.put(uid, new String[] {screenName});
        weiboCurrent[0] = uid;
        String token = "2." + Store.token(30);
        weiboTokens.put(token, new String[] {uid, String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400)});
        return token;
    }
}
