/* Part of the stand-in server (see StandInServer): the game's app server, sign-in/account (intf.php), passport
 * (api.php, parad DES-encrypted), open API authorize, registration checks, captcha. */
package server.standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class Accounts {
    static final String PASSPORT_DES_KEY = "PLACEHOLDER_DES_KEY", PASSPORT_SECRET = "PLACEHOLDER_SECRET_KEY";
    static final String[] SIG_SECRETS = {"SIGN_SALT_PLACEHOLDER", "YOUR_SIGN_SECRET", "YOUR_SIG_SECRET", "SIG_KEY_PLACEHOLDER"};
    static final Map<String, String> weiboBinds = new ConcurrentHashMap<>();   // weibo uid -> qid
    static final Map<String, String> uplinkRegs = new ConcurrentHashMap<>();   // rand code -> qid (SMS registration)
    static final Map<String, String> uplinkPwds = new ConcurrentHashMap<>();   // rand code -> md5 password the SMS carried
    static final Map<String, Integer> smsSends = new ConcurrentHashMap<>(), smsWrong = new ConcurrentHashMap<>(), regsByDevice = new ConcurrentHashMap<>();
    private static final Map<String, Method> methods = new HashMap<>();

    static void register(StandInServer s) {
        // the game's app server
        s.on("/auth", Accounts::exchangeCode);
        s.on("/360test/360test_refresh.php", Accounts::refreshToken);
        s.on("/360test/360test_user.php", Accounts::me);
        // sign-in, account, passport, open API authorize
        s.on("/intf.php", r -> { Map<String, String> p = new HashMap<>(r.p); p.values().removeIf(v -> v == null); return intf(r, p); });
        s.on("/api.php", Accounts::passport);
        s.on("/oauth2/authorize.json", Accounts::authorize);
        s.on("/internal/check_is_mobile_register_succ.json", Accounts::uplinkRegCheck);
        s.on("/", r -> "sso".equals(r.get("o")) ? Service.ssoInfo(r) : Service.html(r.host, "<p>" + r.host + "</p>"));
        methods.put("UserIntf.login", Accounts::login);
        methods.put("CommonAccount.mobileLoginByToken", Accounts::loginByToken);
        methods.put("CommonAccount.mobileLoginByDevice", Accounts::loginByToken);
        methods.put("CommonAccount.register", Accounts::registerAccount);
        methods.put("CommonAccount.sendSmsCode", Accounts::sendSmsCode);
        methods.put("CommonAccount.checkAccountExist", Accounts::checkAccountExist);
        methods.put("CommonAccount.checkMobileSmsReg", Accounts::checkMobileSmsReg);
        methods.put("CommonAccount.modifyAccountPwd", Accounts::modifyPwd);
        methods.put("CommonAccount.mobileResetPassByToken", Accounts::resetByToken);
        methods.put("CommonAccount.findAccountPwd", Accounts::findPwd);
        methods.put("CommonAccount.getAccountInfo", Accounts::accountInfo);
        methods.put("CommonAccount.getUserInfo", Accounts::userInfo);
        methods.put("CommonAccount.getSecurityInfo", Accounts::securityInfo);
        methods.put("CommonAccount.accountBind", Accounts::accountBind);
        methods.put("CommonAccount.delAccountBind", Accounts::delAccountBind);
        methods.put("CommonAccount.checkSmsOpRes", Accounts::checkSmsOpRes);
        methods.put("UserIntf.modifyUserName", Accounts::modifyUserName);
        methods.put("UserIntf.modifyNickName", Accounts::modifyNickName);
        methods.put("UserIntf.modifyUserHeadShot", Accounts::modifyHeadShot);
        methods.put("UserIntf.getCaptcha", Accounts::captcha);
        methods.put("UserIntf.loginToSe", Accounts::loginToSe);
        methods.put("UserIntf.isAppuidAlreadyBoundQihoo", Accounts::weiboLogin);
        methods.put("UserIntf.regQihooAndBindToAppuid", Accounts::weiboRegister);
        methods.put("UserIntf.mobileBindAppuidByToken", Accounts::weiboBindPhone);
        methods.put("UserIntf.replaceAppOauthTokenByApp", Accounts::weiboReplaceToken);
        methods.put("UserIntf.checkQihooUserAndBindToAppuid", Accounts::weiboBindCurrent);
    }

    static void reset() { weiboBinds.clear(); uplinkRegs.clear(); uplinkPwds.clear(); smsSends.clear(); smsWrong.clear(); regsByDevice.clear(); }

    interface Method { Object call(Req r, Map<String, String> p) throws Exception; }

    static Js err(int errno, String msg) { return Js.o("errno", errno, "errmsg", msg); }

    // ---- the game's app server: code -> tokens -> user ----

    static Object exchangeCode(Req r) {
        String[] c = Store.codes.remove(r.get("authCode", ""));
        if (c == null || !c[1].equals(r.get("appKey", "")))
            return Res.text(400, "application/json", Js.o("error_code", "4010201", "error", "invalid authCode").toString());
        return issueTokens(c[0], c[1], Store.token(24));
    }

    static Object refreshToken(Req r) {
        String old = Store.refresh.get(r.get("refreshToken", ""));
        String[] t = old == null ? null : Store.tokens.remove(old);
        if (t == null) return Res.text(400, "application/json", Js.o("error_code", "4010202", "error", "invalid refreshToken").toString());
        return issueTokens(t[0], t[1], r.get("refreshToken"));
    }

    private static Js issueTokens(String qid, String appKey, String refresh) {
        String access = qid + Store.token(24);
        Store.tokens.put(access, new String[] {qid, appKey});
        Store.refresh.put(refresh, access);
        Social.players.computeIfAbsent(appKey, k -> ConcurrentHashMap.newKeySet()).add(qid);
        return Js.o("access_token", access, "refresh_token", refresh, "expires_in", "36000", "scope", "basic");
    }

    static Object me(Req r) {
        String[] t = Store.tokens.get(r.get("accessToken", ""));
        if (t == null || !t[1].equals(r.get("appKey")))
            return Res.text(401, "application/json", Js.o("error_code", "4010201", "error", "invalid accessToken").toString());
        Store.Account a = Store.accounts.get(t[0]);
        return Js.o("id", a.qid, "name", a.name, "nick", a.nick, "avatar", a.headPic);
    }

    // ---- open API authorize: Q/T cookies -> 302 with a code for the app key ----

    static Object authorize(Req r) {
        Store.Account a = Store.byCookie(r);
        if (a == null || r.get("client_id", "").isEmpty())
            return Res.text(401, "application/json", Js.o("error_code", a == null ? "4010202" : "4010101", "error", a == null ? "not logged in" : "no client_id").toString());
        String code = Store.token(32);
        Store.codes.put(code, new String[] {a.qid, r.get("client_id")});
        String loc = r.get("redirect_uri", "oob") + "?code=" + code + "&state=" + Crypt.enc(r.get("state", ""));
        return Res.of(302, "text/plain", new byte[0]).header("Location", loc);
    }

    // ---- intf.php and passport ----

    static Object intf(Req r, Map<String, String> p) throws Exception {
        String m = p.getOrDefault("method", "");
        Method h = methods.get(m);
        if (h == null) return err(5012, "unknown method " + m);
        if (!m.equals("UserIntf.getCaptcha") && !r.path.equals("/api.php") && !signedOk(p)) return err(5012, "sig error");
        return h.call(r, p);
    }

    /** passport: parad = URL-encoded Base64 of DES(query, key); the query's sig is md5(k=v... in key order + secret). */
    static Object passport(Req r) throws Exception {
        String plain = Crypt.desFromBase64(r.get("parad", ""), PASSPORT_DES_KEY);
        Map<String, String> p = new TreeMap<>();
        for (String kv : plain.split("&")) { int i = kv.indexOf('='); if (i > 0) p.put(kv.substring(0, i), kv.substring(i + 1)); }
        String sig = p.remove("sig");
        StringBuilder src = new StringBuilder();
        p.forEach((k, v) -> src.append(k).append('=').append(v));
        if (sig == null || !sig.equals(Crypt.md5(src + PASSPORT_SECRET))) return err(5012, "sig error");
        return intf(r, p);
    }

    /** The login hosts' signatures: md5 over the sorted k=v pairs (by key, or by collator for the "k=v" strings) + a secret. */
    static boolean signedOk(Map<String, String> p) {
        String sig = p.get("sig");
        if (sig == null) return false;
        List<String> pairs = new ArrayList<>();
        p.forEach((k, v) -> { if (!k.equals("sig")) pairs.add(k + "=" + v); });
        List<List<String>> orders = new ArrayList<>();
        List<String> byKey = new ArrayList<>(new TreeMap<>(p).entrySet().stream().filter(e -> !e.getKey().equals("sig")).map(e -> e.getKey() + "=" + e.getValue()).toList());
        orders.add(byKey);
        for (Locale l : new Locale[] {Locale.getDefault(), Locale.US, Locale.CHINA}) {
            List<String> c = new ArrayList<>(pairs);
            c.sort(Collator.getInstance(l));
            orders.add(c);
        }
        for (List<String> o : orders)
            for (String secret : SIG_SECRETS)
                if (sig.equalsIgnoreCase(Crypt.md5(String.join("", o) + secret))) return true;
        return false;
    }

    static Res withLoginCookies(Store.Account a, Js body) {
        String t = Store.token(32);
        Store.sessions.put(t, a.qid);
        return Res.text(200, "application/json; charset=utf-8", body.toString())
                .header("Set-Cookie", "Q=u" + a.qid + "q" + Store.token(8) + "; path=/")
                .header("Set-Cookie", "T=" + t + "; path=/");
    }

    static Res loggedIn(Store.Account a) { return withLoginCookies(a, Js.o("errno", 0, "errmsg", "", "user", Store.user(a))); }

    static Object login(Req r, Map<String, String> p) {
        String name = p.getOrDefault("username", ""), pwd = p.getOrDefault("password", "");
        if (name.isEmpty()) return err(5006, "用户名不能为空");
        if (pwd.isEmpty()) return err(5002, "密码不能为空");
        Store.Account a = Store.find(name);
        if (a == null) return err(5008, "帐号不存在");
        int wrong = Store.failures.getOrDefault(a.qid, 0);
        if (wrong >= 3 && !"1".equals(p.get("ignore_captcha"))) {
            String key = p.get("uc"), text = p.get("sc");
            if (key == null || text == null) return err(5010, "请输入验证码");
            String want = Store.captchas.remove(key);
            if (want == null || !want.equalsIgnoreCase(text)) return err(5011, "验证码错误");
        }
        if (!a.pwdMd5.equalsIgnoreCase(pwd)) {
            Store.failures.put(a.qid, wrong + 1);
            return wrong + 1 >= 10 ? err(5025, "密码错误次数过多") : err(5009, "用户名或密码错误");
        }
        Store.failures.remove(a.qid);
        return loggedIn(a);
    }

    static Object loginByToken(Req r, Map<String, String> p) {
        String token = p.getOrDefault("token", ""), account = p.getOrDefault("account", "");
        String phone = Store.regTokens.get(token);
        if (phone == null || (!account.isEmpty() && !account.equals(phone))) return err(1034, "token无效");
        Store.Account a = Store.find(phone);
        if (a == null) { a = Store.create(phone, ""); a.phone = phone; }
        return loggedIn(a);
    }

    static Object registerAccount(Req r, Map<String, String> p) {
        String account = p.getOrDefault("account", ""), type = p.getOrDefault("type", "4"), pwd = p.getOrDefault("password", "");
        if (account.isEmpty()) return err(1030, "帐号不能为空");
        if (pwd.isEmpty()) return err(1060, "密码不合法");
        if (Store.find(account) != null) return err(1037, "帐号已被注册");
        if ("2".equals(type)) {
            Js bad = checkSms(account, p.get("smscode"));
            if (bad != null) return bad;
        } else if (!"1".equals(type) && !account.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,14}")) {
            return err(225, "用户名不合法");
        } else if (regsByDevice.getOrDefault(p.getOrDefault("mid", ""), 0) >= 3) {
            // a device that registered three accounts must pass a captcha (uc = key, sc = text)
            String want = p.get("uc") == null ? null : Store.captchas.get(p.get("uc"));
            if (want == null) return err(5010, "请输入验证码");
            if (!want.equalsIgnoreCase(p.getOrDefault("sc", ""))) { Store.captchas.remove(p.get("uc")); return err(5011, "验证码错误"); }
            Store.captchas.remove(p.get("uc"));
        }
        regsByDevice.merge(p.getOrDefault("mid", ""), 1, Integer::sum);
        Store.Account a = Store.create(account, pwd);
        if ("1".equals(type)) a.email = account;
        if ("2".equals(type)) a.phone = account;
        return Js.o("errno", 0, "errmsg", "", "data", Js.o("qid", a.qid, "username", a.name, "loginemail", a.email, "password", a.pwdMd5));
    }

    /** Checks an SMS code issued to the phone; null when right. */
    static Js checkSms(String phone, String code) {
        String want = Store.sms.get(phone);
        if (want == null) return err(1350, "请先获取短信验证码");
        if (smsWrong.getOrDefault(phone, 0) >= 5) return err(1353, "验证码错误次数过多");
        if (!want.equals(code)) { smsWrong.merge(phone, 1, Integer::sum); return err(1351, "短信验证码错误"); }
        Store.sms.remove(phone);
        smsWrong.remove(phone);
        return null;
    }

    static Object sendSmsCode(Req r, Map<String, String> p) {
        String phone = p.getOrDefault("account", "");
        if (!phone.matches("1\\d{10}")) return err(1034, "手机号码不正确");
        boolean exists = Store.find(phone) != null;
        if ("1".equals(p.get("condition")) && !exists) return err(1036, "帐号不存在");
        if ("2".equals(p.get("condition")) && exists) return err(1037, "手机号已被注册");
        if (smsWrong.getOrDefault(phone, 0) >= 5) return err(1353, "验证码错误次数过多");
        if (smsSends.merge(phone, 1, Integer::sum) > 5) return err(1403, "发送次数过多");
        String code = Store.digits(6);
        Store.sms.put(phone, code);
        return Js.o("errno", 0, "errmsg", "", "data", Js.o("vt", Store.token(8)));
    }

    static Object checkAccountExist(Req r, Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        if (account.isEmpty() || account.length() > 40) return err(225, "帐号不合法");
        if (Store.find(account) == null) return Js.o("errno", 0, "errmsg", "", "data", Js.a(List.of()));
        List<String> free = new ArrayList<>();
        for (int i = 1; free.size() < 3; i++) if (Store.find(account + i) == null) free.add(account + i);
        return Js.o("errno", 1037, "errmsg", "帐号已被注册", "data", free);
    }

    /** One-key SMS registration poll (method checkMobileSmsReg): the up-line SMS arrives through receiveUplinkSms. */
    static Object checkMobileSmsReg(Req r, Map<String, String> p) {
        String qid = uplinkRegs.get(p.getOrDefault("randCode", ""));
        if (qid == null) return err(9998, "等待短信");
        Store.Account a = Store.accounts.get(qid);
        if (!a.pwdMd5.equalsIgnoreCase(uplinkPwds.getOrDefault(p.getOrDefault("randCode", ""), ""))) { // registered before this SMS
            String tmp = Store.token(16);
            Store.regTokens.put(tmp, a.phone);
            return Js.o("errno", 1037, "errmsg", "手机号已注册", "mobile", a.phone, "tmptoken", tmp);
        }
        return Js.o("errno", 0, "errmsg", "", "mobile", a.phone, "randpwd", a.pwdMd5, "qid", a.qid);
    }

    static Object uplinkRegCheck(Req r) {
        String qid = uplinkRegs.get(r.get("rand_code", ""));
        if (qid == null) return Js.o("errno", 0, "content", Js.o("ret", Js.o("regist_errno", 9999, "isRegisterSucc", "no")));
        Store.Account a = Store.accounts.get(qid);
        return Js.o("errno", 0, "content", Js.o("ret", Js.o("regist_errno", 0, "isRegisterSucc", "yes", "mobile_phone_number", a.phone, "qid", a.qid)));
    }

    /** An up-line SMS "md5(pwd)##randCode##appKey" from the phone (a test's call: the stand-in receives no SMS). */
    static String receiveUplinkSms(String phone, String text) {
        String[] t = text.split("##");
        if (t.length < 2) return null;
        Store.Account a = Store.find(phone);
        if (a == null) { a = Store.create(phone, t[0]); a.phone = phone; }
        uplinkRegs.put(t[1], a.qid);
        uplinkPwds.put(t[1], t[0]);
        return a.qid;
    }

    static Object modifyPwd(Req r, Map<String, String> p) {
        Store.Account a = Store.find(p.get("account"));
        if (a == null) return err(1036, "帐号不存在");
        if (!a.pwdMd5.equalsIgnoreCase(p.getOrDefault("oldpwd", ""))) return err(5009, "原密码错误");
        a.pwdMd5 = p.getOrDefault("newpwd", "").toLowerCase();
        return err(0, "");
    }

    static Object resetByToken(Req r, Map<String, String> p) {
        String phone = Store.regTokens.get(p.getOrDefault("token", ""));
        Store.Account a = Store.find(p.get("account"));
        if (phone == null || a == null || !phone.equals(a.phone)) return err(1034, "token无效");
        a.pwdMd5 = p.getOrDefault("password", "").toLowerCase();
        return err(0, "");
    }

    static Object findPwd(Req r, Map<String, String> p) {
        String phone = p.getOrDefault("account", "");
        Store.Account a = Store.find(phone);
        if (a == null) return err(1036, "帐号不存在");
        Js bad = checkSms(phone, p.get("smscode"));
        if (bad != null) return bad;
        a.pwdMd5 = p.getOrDefault("newpwd", "").toLowerCase();
        return err(0, "");
    }

    static Js accountData(Store.Account a) {
        return Js.o("qid", a.qid, "username", a.name, "loginemail", a.email, "nickname", a.nick, "head_pic", a.headPic,
                "head_flag", a.headPic.isEmpty() ? "1" : "0", "secmobile", a.phone.isEmpty() ? "" : Js.o("number", a.phone));
    }

    static Object accountInfo(Req r, Map<String, String> p) {
        Store.Account a = Store.find(p.get("account"));
        if (a == null) a = Store.byCookie(r);
        return a == null ? err(1036, "帐号不存在") : Js.o("errno", 0, "errmsg", "", "data", accountData(a));
    }

    static Object userInfo(Req r, Map<String, String> p) {
        Store.Account a = Store.byCookie(r);
        // the login by Q/T (intf.php) reads the user under "user", the passport callers under "data"
        return a == null ? err(5008, "未登录") : Js.o("errno", 0, "errmsg", "", r.path.equals("/intf.php") ? "user" : "data", accountData(a));
    }

    static Object securityInfo(Req r, Map<String, String> p) {
        Store.Account a = Store.find(p.get("qid"));
        if (a == null) a = Store.byCookie(r);
        return a == null ? err(1036, "帐号不存在") : Js.o("errno", 0, "errmsg", "", "secmobile", a.phone, "secemail", a.email);
    }

    static Object accountBind(Req r, Map<String, String> p) {
        Store.Account a = Store.find(p.get("qid"));
        if (a == null) a = Store.byCookie(r);
        String phone = p.getOrDefault("account", "");
        if (a == null) return err(1036, "帐号不存在");
        Store.Account other = Store.find(phone);
        if (other != null && other != a) return err(1108, "该手机号已绑定其他帐号");
        Js bad = checkSms(phone, p.get("smscode"));
        if (bad != null) return bad;
        a.phone = phone;
        return err(0, "");
    }

    static Object delAccountBind(Req r, Map<String, String> p) {
        Store.Account a = Store.find(p.get("qid"));
        if (a == null) a = Store.byCookie(r);
        if (a == null) return err(1036, "帐号不存在");
        if (!a.phone.equals(p.getOrDefault("account", a.phone))) return err(1041, "手机号不匹配");
        if (a.phone.isEmpty()) return err(1042, "未绑定手机");
        a.phone = "";
        return err(0, "");
    }

    static Object checkSmsOpRes(Req r, Map<String, String> p) {
        String qid = uplinkRegs.get(p.getOrDefault("randCode", ""));
        return qid == null ? err(1020302, "处理中") : Js.o("errno", 0, "errmsg", "", "qid", qid);
    }

    static Object modifyUserName(Req r, Map<String, String> p) {
        Store.Account a = Store.byCookie(r);
        String name = p.getOrDefault("username", "");
        if (a == null) return err(5008, "未登录");
        if (name.isEmpty()) return err(5006, "用户名不能为空");
        Store.Account other = Store.find(name);
        if (other != null && other != a) return err(5018, "用户名已被使用");
        a.name = name;
        return Js.o("errno", 0, "errmsg", "", "user", Store.user(a));
    }

    static Object modifyNickName(Req r, Map<String, String> p) {
        Store.Account a = Store.byCookie(r);
        if (a == null) return err(5008, "未登录");
        a.nick = p.getOrDefault("nickname", "");
        return err(0, "");
    }

    static Object modifyHeadShot(Req r, Map<String, String> p) {
        Store.Account a = Store.byCookie(r);
        if (a == null) return err(5008, "未登录");
        byte[] img = r.files.get("head_shot");
        if (img == null || img.length == 0) return err(5012, "没有头像文件");
        a.headPic = "http://i.usercenter.example/head/" + a.qid + "_" + img.length + ".png";
        return Js.o("errno", 0, "errmsg", "", "head_shot", a.headPic);
    }

    /** A PNG (one solid colour) with the captcha key in header "sc"; the text is readable by tests (captchaText). */
    static Object captcha(Req r, Map<String, String> p) throws Exception {
        String key = Store.token(16), text = Store.digits(4);
        Store.captchas.put(key, text);
        return Res.of(200, "image/png", png(60, 24, new Color(0x336699 + Integer.parseInt(text)))).header("sc", key);
    }

    static byte[] png(int w, int h, Color c) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Object loginToSe(Req r, Map<String, String> p) {
        String qid = Store.sessions.get(p.getOrDefault("T", ""));
        if (qid == null) return Res.text(200, "text/html; charset=utf-8", "<html><body>未登录</body></html>");
        return Res.of(302, "text/html", new byte[0]).header("Location", p.getOrDefault("dest_url", "http://forum.example/"))
                .header("Set-Cookie", "dRp1_2132_auth=" + qid + "a" + Store.token(8) + "; path=/");
    }

    // ---- microblog binding (bind_uid is the microblog user id) ----

    static Object weiboLogin(Req r, Map<String, String> p) {
        String qid = weiboBinds.get(p.getOrDefault("bind_uid", ""));
        if (qid == null || p.getOrDefault("oauth_token", "").isEmpty()) return err(5043, "未绑定");
        return loggedIn(Store.accounts.get(qid));
    }

    static Object weiboRegister(Req r, Map<String, String> p) {
        String uid = p.getOrDefault("bind_uid", "");
        if (uid.isEmpty() || p.getOrDefault("oauth_token", "").isEmpty()) return err(5012, "参数错误");
        if (weiboBinds.containsKey(uid)) return err(1040, "已绑定");
        String name = p.getOrDefault("bind_uname", "");
        Store.Account a = Store.create(name.isEmpty() || Store.find(name) != null ? "360U" + Store.digits(9) : name, Store.token(16));
        a.nick = name;
        a.email = p.getOrDefault("bind_email", "");
        a.weiboBound = true;
        a.weiboToken = p.getOrDefault("oauth_token", "");
        weiboBinds.put(uid, a.qid);
        return loggedIn(a);
    }

    static Object weiboBindPhone(Req r, Map<String, String> p) {
        String phone = Store.regTokens.get(p.getOrDefault("token", ""));
        String uid = p.getOrDefault("bind_uid", "");
        if (phone == null || !phone.equals(p.get("account"))) return err(1034, "token无效");
        if (weiboBinds.containsKey(uid)) return err(1040, "已绑定");
        Store.Account a = Store.find(phone);
        boolean shadow = a == null;
        if (a == null) { a = Store.create(phone, ""); a.phone = phone; }
        a.weiboBound = true;
        a.weiboToken = p.getOrDefault("oauth_token", "");
        weiboBinds.put(uid, a.qid);
        return withLoginCookies(a, Js.o("errno", 0, "errmsg", "", "is_shadow_user", shadow ? 1 : 0, "user", Store.user(a)));
    }

    static Object weiboReplaceToken(Req r, Map<String, String> p) {
        return weiboBinds.containsKey(p.getOrDefault("bind_uid", "")) ? err(0, "") : err(5043, "未绑定");
    }

    static Object weiboBindCurrent(Req r, Map<String, String> p) {
        Store.Account a = Store.byCookie(r);
        if (a == null) return err(5008, "未登录");
        if (!bindWeibo(a, p.getOrDefault("bind_uid", ""))) return err(1040, "该微博已绑定其他帐号");
        a.weiboToken = p.getOrDefault("oauth_token", "");
        return err(0, "");
    }

    /** Binds the microblog user to the account unless another account holds it; tells whether it did. */
    static boolean bindWeibo(Store.Account a, String uid) {
        String bound = weiboBinds.putIfAbsent(uid, a.qid);
        if (bound != null && !bound.equals(a.qid)) return false;
        a.weiboBound = true;
        return true;
    }
}
