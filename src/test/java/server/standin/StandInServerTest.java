package server.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garvotor.outsdk.rsa.RSA;

/** The stand-in server through plain JDK HTTP calls, as the clients' parsers read each reply (needs -Djdk.net.hosts.file=stubs/hosts). */
public class StandInServerTest {
    private String cookie, location;
    private int status;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void clean() {
        StandInServer.reset();
    }

    private String call(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.setRequestProperty("X-RalneTro-SDK", "1.3.3");
            c.setRequestProperty("X-RalneTro-Key", "test_app_key");
            try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        status = c.getResponseCode();
        location = c.getHeaderField("Location");
        StringBuilder ck = new StringBuilder();
        c.getHeaderFields().forEach((k, v) -> { if ("set-cookie".equalsIgnoreCase(k)) for (String s : v) ck.append(s, 0, s.indexOf(';') + 1); });
        if (ck.length() > 0) cookie = ck.toString();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static String enc(String s) throws Exception { return URLEncoder.encode(s, "UTF-8"); }

    /** The login hosts' signed query: sig = md5 of the key-sorted k=v pairs + secret. */
    private static String signed(String base, String... kv) throws Exception {
        return sign(base, "sig", "SIGN_SALT_PLACEHOLDER", kv);
    }

    /** A pay call signed with the manifest's private key. */
    private static String paySigned(String base, String... kv) throws Exception {
        return sign(base, "sign", "test_private_key", kv);
    }

    private static String sign(String base, String name, String secret, String... kv) throws Exception {
        Map<String, String> p = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        StringBuilder src = new StringBuilder(), q = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            src.append(e.getKey()).append('=').append(e.getValue());
            q.append(e.getKey()).append('=').append(enc(e.getValue())).append('&');
        }
        return base + q + name + "=" + Crypt.md5(src + secret);
    }

    private String relation(String url, String key, String secret) throws Exception {
        Map<String, String> p = new TreeMap<>();
        Req.parseForm(url.substring(url.indexOf('?') + 1), p);
        Req.parseForm(secret, p);
        String ep = enc(Base64.getEncoder().encodeToString(Crypt.des(Cipher.ENCRYPT_MODE, secret.getBytes(StandardCharsets.UTF_8), key)));
        StringBuilder src = new StringBuilder();
        p.forEach((k, v) -> src.append(k).append('=').append(v));
        String body = call("GET", url + "&ep=" + ep + "&ek=" + key + "&sign=" + Crypt.md5(src + key), null);
        return Crypt.desFromBase64(body, key);
    }

    private String registerAndLogin(String name, String pwd) throws Exception {
        String md5 = Crypt.md5(pwd);
        JSONObject reg = new JSONObject(call("GET", signed("http://login.accounts.example/intf.php?", "method", "CommonAccount.register",
                "account", name, "type", "4", "password", md5, "pwdmethod", "1"), null));
        assertEquals(reg.toString(), 0, reg.getInt("errno"));
        assertEquals(name, reg.getJSONObject("data").getString("username"));
        JSONObject login = new JSONObject(call("GET", signed("https://login.example/intf.php?", "method", "UserIntf.login", "username", name, "password", md5), null));
        assertEquals(0, login.getInt("errno"));
        assertTrue(cookie.contains("Q=") && cookie.contains("T="));
        return login.getJSONObject("user").getString("qid");
    }

    private String appToken(String qid) throws Exception {
        call("POST", "https://openapi.example/oauth2/authorize.json?client_id=test_app_key&response_type=code&redirect_uri=oob&state=test_state111", "authorize=sdk_by_cookie");
        assertEquals(302, status);
        String code = location.replaceFirst(".*[?&]code=([0-9a-zA-Z]*).*", "$1");
        JSONObject t = new JSONObject(call("GET", "http://appserver.example/auth?authCode=" + code + "&appKey=test_app_key", null));
        return t.getString("access_token");
    }

    @Test
    public void signInCodeTokenUserInfo() throws Exception {
        String qid = registerAndLogin("player1", "secret1");
        String token = appToken(qid);
        assertEquals(qid, new JSONObject(call("GET", "http://appserver.example/360test/360test_user.php?accessToken=" + token + "&appKey=test_app_key", null)).getString("id"));
        call("GET", "http://appserver.example/auth?authCode=used&appKey=test_app_key", null);
        assertEquals(400, status);
        for (int i = 0; i < 3; i++) call("GET", signed("https://login.example/intf.php?", "method", "UserIntf.login", "username", "player1", "password", "bad"), null);
        assertEquals(5010, new JSONObject(call("GET", signed("https://login.example/intf.php?", "method", "UserIntf.login", "username", "player1", "password", Crypt.md5("secret1")), null)).getInt("errno"));
        call("GET", "https://login.example/intf.php?method=UserIntf.getCaptcha", null);
        assertEquals(5012, new JSONObject(call("GET", "https://login.example/intf.php?method=UserIntf.login&username=player1&password=x&sig=0", null)).getInt("errno"));
    }

    @Test
    public void phoneRegistrationNeedsTheSmsCode() throws Exception {
        assertEquals(0, new JSONObject(call("GET", signed("https://login.example/intf.php?", "method", "CommonAccount.sendSmsCode", "account", "13800000001", "condition", "2"), null)).getInt("errno"));
        String code = StandInServer.lastSmsCode("13800000001");
        String reg = signed("http://login.accounts.example/intf.php?", "method", "CommonAccount.register", "account", "13800000001", "type", "2", "password", Crypt.md5("p"), "smscode", "000000".equals(code) ? "111111" : "000000");
        assertEquals(1351, new JSONObject(call("GET", reg, null)).getInt("errno"));
        reg = signed("http://login.accounts.example/intf.php?", "method", "CommonAccount.register", "account", "13800000001", "type", "2", "password", Crypt.md5("p"), "smscode", code);
        assertEquals(0, new JSONObject(call("GET", reg, null)).getInt("errno"));
    }

    @Test
    public void passportCallIsDesEncryptedAndSigned() throws Exception {
        String qid = registerAndLogin("player2", "pw");
        String query = "account=player2method=UserIntf.modifyUserNameusername=newname";
        String sig = Crypt.md5(query + "PLACEHOLDER_SECRET_KEY");
        String plain = "method=UserIntf.modifyUserName&username=newname&sig=" + sig;
        String parad = enc(Crypt.desToBase64(plain, "PLACEHOLDER_DES_KEY"));
        assertEquals(5012, new JSONObject(call("GET", "https://passport.example/api.php?parad=" + parad + "&from=mpc_open_ms_1", null)).getInt("errno"));
        sig = Crypt.md5("method=UserIntf.modifyUserNameusername=newname" + "PLACEHOLDER_SECRET_KEY");
        parad = enc(Crypt.desToBase64("method=UserIntf.modifyUserName&username=newname&sig=" + sig, "PLACEHOLDER_DES_KEY"));
        JSONObject r = new JSONObject(call("GET", "https://passport.example/api.php?parad=" + parad + "&from=mpc_open_ms_1", null));
        assertEquals(0, r.getInt("errno"));
        assertEquals(qid, StandInServer.qidOf("newname"));
    }

    @Test
    public void relationRepliesAreEncryptedWithTheRequestKey() throws Exception {
        String friend = registerAndLogin("friend1", "pw");
        appToken(friend);
        String qid = registerAndLogin("player3", "pw");
        String token = appToken(qid);
        StandInServer.makeFriends("player3", "friend1");
        JSONObject r = new JSONObject(relation("http://relation.example/5/friend/get?appid=test_app_key&nonce=n1&start=0&count=10", "k3y4d3s8", "access_token=" + token));
        assertEquals("ok", r.getString("errmsg"));
        assertEquals(friend, r.getJSONArray("data").getJSONObject(0).getString("id"));
        relation("http://relation.example/5/rank/upload?appid=test_app_key&nonce=n2", "abcdefgh", "access_token=" + token + "&score=50");
        JSONObject rank = new JSONObject(relation("https://relation.gamebox.360.cn/5/rank/get?appid=test_app_key&nonce=n3&start=1&count=20", "hgfedcba", "access_token=" + token));
        assertEquals(qid, rank.getJSONObject("data").getJSONArray("all").getJSONObject(0).getString("qid"));
        relation("http://relation.api.example/5/message/send?appid=test_app_key&nonce=n4", "12345678", "access_token=" + token + "&uid=" + friend + "&content=hi");
        assertEquals(4001, new JSONObject(relation("http://relation.api.example/5/message/getlist?appid=test_app_key&nonce=n5", "87654321", "access_token=bad")).getInt("errno"));
    }

    @Test
    public void inviteCandidatesAreTheUsersNotYetFriends() throws Exception {
        String near = registerAndLogin("near1", "pw");
        registerAndLogin("friend2", "pw");
        String far = new JSONObject(call("GET", signed("http://login.accounts.example/intf.php?", "method", "CommonAccount.register",
                "account", "far1", "type", "4", "password", Crypt.md5("pw"), "pwdmethod", "1", "mid", "other_device"), null)).getJSONObject("data").getString("qid");
        String token = appToken(registerAndLogin("player4", "pw"));
        StandInServer.makeFriends("player4", "friend2");
        StandInServer.makeFriends("friend2", "near1");
        JSONArray data = new JSONObject(relation("http://relation.example/5/friend/candidates?appid=test_app_key&nonce=n6", "c4nd1d4t", "access_token=" + token)).getJSONArray("data");
        Map<String, String> other = new TreeMap<>();
        for (int i = 0; i < data.length(); i++) other.put(data.getJSONObject(i).getString("qid"), data.getJSONObject(i).getString("otherfriend"));
        assertEquals(Map.of(near, "1", far, "0"), other);
        assertEquals("recommend", data.getJSONObject(0).getString("group"));
    }

    @Test
    public void pushServerAnswersEachPacketWithTheQueuedMessages() throws Exception {
        try (Socket s = new Socket("push.example", 8222)) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] login = "user:42@msdk\nappid:7".getBytes(StandardCharsets.UTF_8);
            out.writeShort(3); out.writeShort(login.length); out.writeInt(0); out.write(login);
            in.readShort(); in.readUnsignedShort();
            assertEquals(0, in.readInt());
            StandInServer.push("42", "你好");
            out.writeShort(3); out.writeShort(0); out.writeInt(0);
            in.readShort(); in.skipNBytes(in.readUnsignedShort());
            int framesLength = in.readInt();
            in.readLong();
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            assertEquals("你好", new String(payload, StandardCharsets.UTF_8));
            assertEquals(12 + payload.length, framesLength);
        }
    }

    @Test
    public void ordersStayUnpaidUntilMarkedPaid() throws Exception {
        String qid = registerAndLogin("payer", "pw");
        String token = appToken(qid);
        String order = paySigned("https://openapi.360.cn/internal/mobile_pay.json?", "access_token", token, "amount", "600", "app_key", "test_app_key",
                "user_id", qid, "product_name", "gems", "bank_code", "MOBILE_ZFB", "sign_type", "md5");
        assertEquals(4009902, new JSONObject(call("GET", order.replace("amount=600", "amount=1"), null)).getInt("error_code"));
        JSONObject o = new JSONObject(call("GET", order, null));
        assertEquals("success", o.getString("code"));
        String id = o.getString("order_id");
        assertTrue(o.getString("paydata").contains(id));
        String status = paySigned("", "user_id", qid, "order_id", id, "app_key", "test_app_key");
        JSONObject st = new JSONObject(call("POST", "https://openapi.360.cn/internal/mobile_pay_status.json", status));
        assertEquals(1, st.getInt("status_code"));
        assertTrue(StandInServer.markPaid(id));
        st = new JSONObject(call("POST", "https://openapi.360.cn/internal/mobile_pay_status.json", status));
        assertEquals(0, st.getInt("status_code"));
        assertEquals(1, new JSONObject(call("GET", paySigned("https://openapi.360.cn/page/history_list.json?", "user_id", qid, "type", "succ",
                "page", "1", "page_size", "15", "app_key", "test_app_key"), null)).getInt("total"));
    }

    @Test
    public void creditCardOrderBindsTheCardThenSmsCodePaysAndUnbindRemovesIt() throws Exception {
        String qid = registerAndLogin("carder", "pw");
        String token = appToken(qid), did = "\"did\":\"" + Crypt.md5("device") + "\"", url = "https://openapi.360.cn/internal/mobile_pay.json";
        String[] order = {"access_token", token, "amount", "600", "app_key", "test_app_key", "user_id", qid, "product_name", "gems",
                "bank_code", "CREDIT_QUICKPAY", "sign_type", "md5", "crypt_type", "rsa", "quick_info", null};
        order[17] = RSA.getInstance().getEncryptChars("{" + did + ",\"card_no\":\"4111111111111112\",\"card_expire\":\"1239\",\"cvv2\":\"123\",\"card_phone\":\"13800000002\"}");
        assertEquals(400, new JSONObject(call("POST", url, paySigned("", order))).getInt("error_code"));
        String newCard = did + ",\"card_no\":\"4111111111111111\",\"card_expire\":\"1239\",\"cvv2\":\"123\",\"card_phone\":\"13800000002\"";
        order[17] = RSA.getInstance().getEncryptChars("{" + newCard + "}");
        assertEquals(4009912, new JSONObject(call("POST", url, paySigned("", order))).getInt("error_code"));
        order[17] = RSA.getInstance().getEncryptChars("{" + newCard + ",\"verify_code\":\"" + StandInServer.lastSmsCode("13800000002") + "\"}");
        String first = new JSONObject(call("POST", url, paySigned("", order))).getString("order_id");
        assertEquals(1, new JSONObject(call("POST", "https://openapi.360.cn/internal/mobile_pay_status.json", paySigned("", "user_id", qid, "order_id", first, "app_key", "test_app_key"))).getInt("is_bind"));
        String cards = paySigned("", "user_id", qid, "app_key", "test_app_key", "t", "1");
        JSONObject card = new JSONObject(call("POST", "https://openapi.360.cn/quickpay/get_bind_cards.json", cards)).getJSONArray("cards").getJSONObject(0);
        assertEquals("1111", card.getString("cardlastno"));
        String bind = card.getString("bindid");
        assertEquals(0, new JSONObject(call("POST", "https://openapi.360.cn/quickpay/get_verify_code.json", paySigned("", "user_id", qid, "app_key", "test_app_key",
                "amount", "600", "quick_info", RSA.getInstance().getEncryptChars("{" + did + ",\"bindid\":\"" + bind + "\"}")))).getInt("error_code"));
        String code = StandInServer.lastSmsCode("13800000002");
        order[17] = RSA.getInstance().getEncryptChars("{" + did + ",\"bind_id\":\"" + bind + "\",\"verify_code\":\"" + ("000000".equals(code) ? "111111" : "000000") + "\"}");
        assertEquals(4009914, new JSONObject(call("POST", url, paySigned("", order))).getInt("error_code"));
        order[17] = RSA.getInstance().getEncryptChars("{" + did + ",\"bind_id\":\"" + bind + "\",\"verify_code\":\"" + code + "\"}");
        assertEquals(0, new JSONObject(call("POST", url, paySigned("", order))).getInt("error_code"));
        String unbind = paySigned("", "user_id", qid, "app_key", "test_app_key", "quick_info", RSA.getInstance().getEncryptChars("{" + did + ",\"bind_id\":\"" + bind + "\"}"));
        assertEquals(bind, new JSONObject(call("POST", "https://openapi.360.cn/quickpay/unbind_card.json", unbind)).getString("bind_id"));
        assertEquals(0, new JSONObject(call("POST", "https://openapi.360.cn/quickpay/get_bind_cards.json", cards)).getJSONArray("cards").length());
    }

    @Test
    public void feedbackThreadGetsAReply() throws Exception {
        String qid = registerAndLogin("asker", "pw");
        JSONObject add = new JSONObject(call("POST", "https://openapi.example/feedback/add?", "app_key=test_app_key&user_id=" + qid + "&contact=&question=" + enc("充值没到账")));
        assertEquals("1", add.getString("is_ok"));
        JSONArray threads = new JSONObject(call("GET", "https://openapi.360.cn/feedback/my_list.json?app_key=test_app_key&user_id=" + qid + "&id=0&dir=1&t=1", null)).getJSONArray("threads");
        assertEquals(2, threads.getJSONObject(0).getInt("status"));
        JSONArray posts = new JSONObject(call("GET", "https://openapi.360.cn/feedback/detail.json?pid=0&id=" + threads.getJSONObject(0).getInt("id") + "&dir=0", null)).getJSONArray("posts");
        assertEquals(2, posts.getJSONObject(1).getInt("type"));
    }

    @Test
    public void analyticsUploadsAreKeptAndPlacementsServed() throws Exception {
        String info = "\"info\":{\"sdk\":\"1.3.3\"},\"app\":{},\"user\":{}";
        call("POST", "https://standin.api.5rocks.io/api/app/standin/events/app", "{" + info + ",\"events\":[{\"type\":\"app\",\"name\":\"install\",\"time\":1}]}");
        assertEquals(200, status);
        assertTrue(StandInServer.analyticsUploads().get(0).contains("\"install\""));
        JSONObject p = new JSONObject(call("POST", "https://standin.api.5rocks.io/api/app/standin/placement", "{" + info + ",\"placement\":\"main_menu\"}"));
        String img = p.getJSONObject("interstitial").getString("portrait_background");
        call("GET", img, null);
        assertEquals(200, status);
        assertEquals("{}", call("POST", "https://standin.api.5rocks.io/api/app/standin/placement", "{" + info + ",\"placement\":\"no_ads\"}"));
    }
}
