/* Part of the stand-in server (see StandInServer): pay. Every order stays unpaid; only a test's markPaid makes one
 * paid. Card numbers, passwords, quick_info and risk_control come RSA-encrypted with the client's public key (RSA.java);
 * the stand-in decrypts them with KEY and checks them. A credit card order with a new card first sends an SMS code to the
 * card's phone and asks for it; the order with that code binds the card to the user. */
package server.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;

final class Pay {
    static final long CONFIG_TIME = System.currentTimeMillis() / 1000;
    static final String[][] CHANNELS = { // bank code, name, money type, min, max, tpl, more_tip
        {"CREDIT_QUICKPAY", "信用卡", "0", "100", "200000", "360bi", "0"},
        {"zfb", "支付宝", "0", "100", "10000000", "360bi", "0"},
        {"MOBILE_PAYPALM", "储蓄卡", "0", "100", "100000", "360bi", "0"},
        {"MOBILE_CARD", "充值卡", "0", "100", "50000", "CARD", "1"},
        {"JCARD", "骏网卡", "0", "100", "300000000", "JCARD", "0"},
        {"360bi", "星云币", "1", "100", "100000000", "360bi", "0"},
        {"MOBILE_UNPAY", "银联", "0", "100", "200000", "360bi", "0"},
    };

    // The other half of RSA.java's public key, made for this stand-in (PKCS#8, Base64).
    static final String KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAKZsWpbTFkuj8v0p0HaXbzKV9giTLekTpUB/R1kbHQB4n8bV1pB/5wq2MY1p4RIp4S2WZ88/SmLpmBR1+ewY0BJlE9FqP/jJIFqYRN/y2718RYV46y+Yw2iY2f5QZFNsA3qhdnVKM3hzBVb9VVC+W/ozDt9tDaHrLfbRnpRIXWVVAgMBAAECgYAXoDDBEiDrZpA3k/DR8SAaWpMltv0wxjbyv87pbbGxkC5AjDlsZJfwW5qPxIzs5vCeZ+h/UbEV9yr9lpz/ASvCggW5bTHKfJEsGDvFiy5NTGvQp7bo5T+TNr/enZkzoO5X/P8cbtXFWEVsxu8LSVh/JI+WKZUfAYAt47y37J0MYQJBAMECSGMkjZRZ7ZuaRxTkqYdx3amshpVVXnIzKtEHIqxKZxvUvqWEU4UonXB4Agwb0iw0wToaZgsRPy1M4W/LMiECQQDcvN0cgiaevavXrpYPzq9y5ORdNe9HCXTsh3Y9kmnY71++wHGSwkbLBRGJLqpgAwtKtN6EFh1WIRFfhtWDfHS1AkEAqqKuBJjIYqOuoaafuST/jDNq2RsiUNwMh8Ic1HgOe2u8BKrtcb+vZ0YlCs3OYY4nHdX2DrxQAvDYfeA+XmuygQJBAI99Tha8HDLQhSZ9XRsFdlOvqytUZii9Yv5myFwaEyhr4sdy/eEy3SYYM2ADr8kd8XcswAEJByT39f0s/xqsCokCQAWLyCx3DvI4JmyeUumqw0Cmu85JDUjiUsUaAt2tjVmG+aityey3KV718dA/PM96NLU+uz6OQw0UptM2Af8FfiY=";
    static final Pattern FIELD = Pattern.compile("\\s*\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*,?");

    /** App key -> private key, from the manifest's QIHOO_SDK_APPKEY / QIHOO_SDK_PRIVATEKEY (property standin.manifest). */
    static final Map<String, String> apps = new java.util.concurrent.ConcurrentHashMap<>();

    static void register(StandInServer s) {
        try {
            String m = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("standin.manifest", "src/main/AndroidManifest.xml"))), "UTF-8");
            java.util.regex.Matcher k = java.util.regex.Pattern.compile("QIHOO_SDK_APPKEY\"\\s+android:value=\"([^\"]*)\"").matcher(m);
            java.util.regex.Matcher v = java.util.regex.Pattern.compile("QIHOO_SDK_PRIVATEKEY\"\\s+android:value=\"([^\"]*)\"").matcher(m);
            if (k.find() && v.find()) apps.put(k.group(1), v.group(1));
        } catch (Exception e) {
            System.err.println("stand-in: no manifest, no pay app keys: " + e);
        }
        signed(s, "/page/mobile_config_v3.json", Pay::channels);
        signed(s, "/internal/mobile_pay.json", Pay::order);
        signed(s, "/internal/mobile_pay_status.json", Pay::status);
        signed(s, "/quickpay/get_bind_cards.json", Pay::bindCards);
        signed(s, "/quickpay/unbind_card.json", Pay::unbind);
        signed(s, "/quickpay/get_verify_code.json", Pay::verifyCode);
        signed(s, "/mobile/front_security.json", Pay::frontSecurity);
        signed(s, "/mobile/user_config.json", Pay::userConfig);
        signed(s, "/page/history_list.json", Pay::history);
        signed(s, "/internal/pay_user_balance.json", Pay::balance);
        s.on("/page/mobile_pay_guide.json", Pay::guide);
        s.on("/payment/sandbox/index", r -> Js.o("error_code", 0, "error", ""));
        s.on("/x.htm", Pay::walletUpdate);
        Service.page(s, "/html/events/sdk/peifu.html", "赔付说明", "<p>支付遇到问题可申请先行赔付。</p>");
        Service.page(s, "/html/events/sdk/peifu.html%20", "赔付说明", "<p>支付遇到问题可申请先行赔付。</p>");
    }

    /** Utils.getSignedParams: sign = md5 of the key-sorted k=v pairs (null values left out) + the app's private key. */
    static void signed(StandInServer s, String path, StandInServer.Handler h) {
        s.on(path, r -> {
            String secret = apps.get(r.get("app_key", ""));
            if (secret == null) return err(4009901, "app_key无效");
            StringBuilder src = new StringBuilder();
            new java.util.TreeMap<>(r.p).forEach((k, v) -> { if (v != null && !k.equals("sign")) src.append(k).append('=').append(v); });
            return Crypt.md5(src + secret).equalsIgnoreCase(r.get("sign", "")) ? h.handle(r) : err(4009902, "签名错误");
        });
    }

    static Js err(int code, String msg) { return Js.o("error_code", code, "error", msg, "error_msg", msg); }

    static Object channels(Req r) {
        if (r.get("app_key", "").isEmpty()) return err(400, "缺少app_key");
        List<Js> records = new ArrayList<>();
        for (String[] c : CHANNELS)
            records.add(Js.o("bank_code", c[0], "name", c[1], "money_type", Integer.parseInt(c[2]), "min_money", Integer.parseInt(c[3]),
                    "max_money", Long.parseLong(c[4]), "tip", "", "action_text", "立即付款", "tpl", c[5], "more_tip", Integer.parseInt(c[6]),
                    "rate", "1.0", "options", List.of("1000", "3000", "5000", "10000"),
                    "banks", c[0].equals("MOBILE_PAYPALM") || c[0].equals("CREDIT_QUICKPAY") ? List.of(Js.o("code", "ICBC", "name", "工商银行"), Js.o("code", "CCB", "name", "建设银行")) : List.of()));
        return Js.o("error_code", 0, "last_modified", CONFIG_TIME, "records", records);
    }

    /** Makes an unpaid order from the request; the reply depends on the channel (bank_code). */
    static Object order(Req r) {
        Store.Account a = Store.byToken(r.get("access_token"));
        if (a == null) return err(4009909, "登录已过期，请重新登录");
        if (!a.qid.equals(r.get("user_id"))) return err(4009909, "用户不匹配");
        long amount;
        try { amount = Long.parseLong(r.get("amount", "")); } catch (NumberFormatException e) { return err(400, "金额不正确"); }
        if (amount <= 0 || r.get("product_name", "").isEmpty() || r.get("app_key", "").isEmpty()) return err(400, "参数错误");
        String bank = r.get("bank_code", "");
        boolean card = "rsa".equals(r.get("crypt_type")) && r.get("card_number") != null;
        String cardNo = card ? rsa(r.get("card_number")) : null, pwd = card ? rsa(r.get("card_pwd")) : null;
        if (card && (cardNo == null || cardNo.length() < 8 || cardNo.length() > 20)) return err(400, "请输入正确的卡号");
        if (card && (pwd == null || !pwd.matches("[0-9A-Za-z]{8,20}"))) return err(400, "请输入正确的卡密码");
        if (card) synchronized (Store.orders) {
            for (Store.Order x : Store.orders.values())
                if (cardNo.equals(x.card) && bank.equalsIgnoreCase(x.bankCode))
                    return Js.o("error_code", x.paid ? 17 : 19, "error", x.paid ? "已使用过" : "正在处理中", "card_type_name", nameOf(bank), "card_number", tail(cardNo));
        }
        Store.Card bound = null;
        boolean newCard = false;
        if (bank.equals("CREDIT_QUICKPAY")) {
            Map<String, String> q = info(r, "quick_info");
            if (q == null || info(r, "risk_control") == null || !q.getOrDefault("did", "").matches("[0-9a-f]{32}")) return err(400, "银行卡信息无法识别");
            if (q.containsKey("bind_id")) {
                bound = Store.cards.get(q.get("bind_id"));
                if (bound == null || !bound.qid.equals(a.qid)) return err(4009915, "该银行卡未绑定，请使用其他方式付款");
                String sent = Store.sms.get(bound.phone), code = q.get("verify_code");
                if (code == null) return err(4009912, "请输入短信验证码");
                if (sent == null) return err(4009913, "验证码已失效，请重新获取");
                if (!sent.equals(code)) return err(4009914, "验证码错误");
            } else {
                String bad = cardError(q);
                if (bad != null) return err(400, bad);
                String phone = q.get("card_phone"), code = q.get("verify_code");
                if (code == null) {
                    Store.sms.put(phone, Store.digits(6));
                    return err(4009912, "验证码已发送至尾号" + tail(phone) + "的手机");
                }
                if (!code.equals(Store.sms.get(phone))) return err(4009914, "验证码错误");
                for (Store.Card c : cardsOf(a.qid)) if (c.number.equals(q.get("card_no"))) bound = c;
                if (newCard = bound == null) {
                    bound = new Store.Card();
                    bound.bindId = Store.token(16); bound.qid = a.qid; bound.number = q.get("card_no"); bound.phone = q.get("card_phone");
                    Store.cards.put(bound.bindId, bound);
                }
            }
        }
        Store.Order o = new Store.Order();
        o.id = String.valueOf(System.currentTimeMillis()) + Store.digits(4);
        o.qid = a.qid; o.appKey = r.get("app_key"); o.appOrderId = r.get("app_order_id", ""); o.bankCode = bank;
        o.productId = r.get("product_id", ""); o.productName = r.get("product_name"); o.amount = amount;
        o.card = cardNo; o.bound = newCard;
        Store.orders.put(o.id, o);
        String title = o.productName, yuan = String.format("%.2f", amount / 100.0);
        switch (bank.toUpperCase()) {
            case "360BI":
                return Service.html("星云币支付", "<p>订单 " + o.id + "：" + title + " " + yuan + " 元</p><p>余额 " + a.balance + " 星云币，余额不足，请先充值。</p>"
                        + "<button onclick=\"Android.backToPayUI()\">返回</button>");
            case "MOBILE_ZFB":
                return ok(o, "paydata", "partner=\"standin\"&seller=\"standin\"&out_trade_no=\"" + o.id + "\"&subject=\"" + title
                        + "\"&body=\"" + title + "\"&total_fee=\"" + yuan + "\"&sign=\"" + Crypt.md5(o.id + yuan) + "\"&sign_type=\"MD5\"");
            case "MOBILE_UNPAY":
                return ok(o, "paydata", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp><merchantId>standin</merchantId><merchantOrderId>"
                        + o.id + "</merchantOrderId><merchantOrderAmt>" + amount + "</merchantOrderAmt></upomp>");
            case "MOBILE_PAYPALM":
                return ok(o, "paydata", "order_id=" + o.id + "&amount=" + amount + "&product=" + Crypt.enc(title));
            case "SMS":
            case "CREDIT_QUICKPAY":
                return ok(o, "cp_param", "cp_" + o.id, "status", 0, "pay_ret", 0);
            default:
                return card ? ok(o, "card_type_name", nameOf(bank), "card_number", tail(cardNo)) : err(400, "不支持的支付方式 " + bank);
        }
    }

    static Js ok(Store.Order o, Object... extra) {
        List<Object> kv = new ArrayList<>(List.of("error_code", 0, "code", "success", "order_id", o.id));
        kv.addAll(List.of(extra));
        return Js.o(kv.toArray());
    }

    /** RSA.getEncryptChars undone: Base64 of 128-byte PKCS#1 blocks, each holding up to 117 bytes of the UTF-8 text; null if it fails. */
    static String rsa(String s) {
        try {
            RSAPrivateKey k = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY)));
            byte[] in = Base64.getMimeDecoder().decode(s);
            int n = (k.getModulus().bitLength() + 7) / 8;
            if (in.length == 0 || in.length % n != 0) return null;
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, k);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += n) out.write(c.doFinal(in, i, n));
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) { return null; }
    }

    /** An encrypted flat JSON object of strings (quick_info, risk_control) as a map: empty when absent, null when unreadable. */
    static Map<String, String> info(Req r, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        if (r.get(name, "").isEmpty()) return m;
        String t = rsa(r.get(name));
        if (t == null || !(t = t.trim()).startsWith("{") || !t.endsWith("}")) return null;
        Matcher f = FIELD.matcher(t.substring(1, t.length() - 1));
        int end = 0;
        while (f.find() && f.start() == end) {
            m.put(f.group(1), f.group(2).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\"));
            end = f.end();
        }
        return end == t.length() - 2 ? m : null;
    }

    /** The client's own checks of a new credit card (PayCreditCardInputor): Luhn number of 15-19 digits, phone, future MMYY, CVV2. */
    static String cardError(Map<String, String> q) {
        String no = q.getOrDefault("card_no", ""), exp = q.getOrDefault("card_expire", "");
        int sum = 0;
        for (int i = 0; i < no.length(); i++) { int d = (no.charAt(i) - '0') * (1 + (no.length() - 1 - i) % 2); sum += d > 9 ? d - 9 : d; }
        if (!no.matches("\\d{15,19}") || sum % 10 != 0) return "请输入正确的信用卡号";
        if (!q.getOrDefault("card_phone", "").matches("1[3458]\\d{9}")) return "请输入正确的手机号";
        if (!exp.matches("(0[1-9]|1[0-2])\\d\\d") || !YearMonth.of(2000 + Integer.parseInt(exp.substring(2)), Integer.parseInt(exp.substring(0, 2))).isAfter(YearMonth.now()))
            return "信用卡有效期不正确";
        return q.getOrDefault("cvv2", "").matches("\\d{3,4}") ? null : "请输入正确的校验码";
    }

    static String tail(String no) { return no.substring(Math.max(0, no.length() - 4)); }

    static String nameOf(String bank) {
        for (String[] c : CHANNELS) if (c[0].equalsIgnoreCase(bank) || ("MOBILE_" + c[0]).equalsIgnoreCase(bank)) return c[1];
        return bank;
    }

    static List<Store.Card> cardsOf(String qid) {
        List<Store.Card> l = new ArrayList<>();
        for (Store.Card c : Store.cards.values()) if (c.qid.equals(qid)) l.add(c);
        return l;
    }

    static List<Js> cardList(String qid) {
        List<Js> l = new ArrayList<>();
        for (Store.Card c : cardsOf(qid))
            l.add(Js.o("bindid", c.bindId, "cardlastno", tail(c.number), "bank", "信用卡", "banktype", "", "active", 1, "highrisk", 0));
        return l;
    }

    static Object bindCards(Req r) {
        Store.Account a = Store.accounts.get(r.get("user_id", ""));
        if (a == null) return err(400, "用户不存在");
        if (info(r, "quick_info") == null || info(r, "risk_control") == null) return err(400, "设备信息无法识别");
        return Js.o("error_code", 0, "error_msg", "", "cards", cardList(a.qid));
    }

    /** The bound card named in quick_info (bind_id or bindid) when it belongs to user_id, else null. */
    static Store.Card cardOf(Req r) {
        Map<String, String> q = info(r, "quick_info");
        Store.Card c = q == null ? null : Store.cards.get(q.getOrDefault("bind_id", q.getOrDefault("bindid", "")));
        return c != null && c.qid.equals(r.get("user_id")) ? c : null;
    }

    static Object unbind(Req r) {
        Store.Card c = cardOf(r);
        if (c == null) return Js.o("error_code", 1, "error_msg", "没有绑定该银行卡", "bind_id", "");
        Store.cards.remove(c.bindId);
        return Js.o("error_code", 0, "error_msg", "解绑成功", "bind_id", c.bindId);
    }

    /** Sends a 6-digit code to the bound card's phone (StandInServer.lastSmsCode); once a minute per card. */
    static Object verifyCode(Req r) {
        Store.Card c = cardOf(r);
        if (c == null) return Js.o("error_code", 20, "error_msg", "没有绑定该银行卡", "interval", 0);
        long now = System.currentTimeMillis() / 1000;
        if (now - c.smsAt < 60) return Js.o("error_code", 22, "error_msg", "验证码发送过于频繁，请稍后再试", "interval", 60 - (now - c.smsAt));
        c.smsAt = now;
        Store.sms.put(c.phone, Store.digits(6));
        return Js.o("error_code", 0, "error_msg", "验证码已发送至尾号" + tail(c.phone) + "的手机", "interval", 60);
    }

    /** The pay screen's counted events (OAFrontSecurity); kept as "user_id stat" for StandInServer.payStats. */
    static Object frontSecurity(Req r) {
        if (r.get("user_id", "").isEmpty() || r.get("stat", "").isEmpty()) return err(400, "参数错误");
        Store.payStats.add(r.get("user_id") + " " + r.get("stat"));
        return Js.o("error_code", 0);
    }

    static boolean markPaid(String orderId) {
        Store.Order o = Store.orders.get(orderId);
        if (o == null) return false;
        o.paid = true;
        o.paidAt = System.currentTimeMillis() / 1000;
        return true;
    }

    static Object status(Req r) {
        Store.Order o = Store.orders.get(r.get("order_id", ""));
        if (o == null || !o.qid.equals(r.get("user_id"))) return Js.o("error_code", 1, "status_code", -1, "status_text", "订单不存在");
        return Js.o("error_code", 0, "status_code", o.paid ? 0 : 1, "status_text", o.paid ? "支付成功" : "订单未支付", "is_bind", o.bound ? 1 : 0, "amount", o.amount);
    }

    static List<Store.Order> ordersOf(String qid) {
        List<Store.Order> l = new ArrayList<>();
        synchronized (Store.orders) { for (Store.Order o : Store.orders.values()) if (o.qid.equals(qid)) l.add(0, o); }
        return l;
    }

    static Object userConfig(Req r) {
        Store.Account a = Store.accounts.get(r.get("user_id", ""));
        if (a == null) return err(400, "用户不存在");
        return Js.o("error_code", 0, "need_guide", ordersOf(a.qid).isEmpty() ? 1 : 0, "can_use_sms", 1, "modules", Js.o("customer_service", 3), // 3: customer service on (the client shows it only for 3)
                "credit_verify_amount", 100, "bind_cards", Js.o("succ", 1, "cards", cardList(a.qid)));
    }

    static Object history(Req r) {
        Store.Account a = Store.accounts.get(r.get("user_id", ""));
        if (a == null) return err(400, "用户不存在");
        String type = r.get("type", "");
        List<Store.Order> l = new ArrayList<>();
        for (Store.Order o : ordersOf(a.qid)) if (type.isEmpty() || type.equals("succ") == o.paid) l.add(o);
        int page = Math.max(1, r.num("page", 1)), size = Math.max(1, r.num("page_size", 15));
        List<Js> recs = new ArrayList<>();
        for (Store.Order o : l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size)))
            recs.add(Js.o("id", o.id, "status", o.paid ? "0" : "1", "created_time", String.valueOf(o.created), "success_time", String.valueOf(o.paidAt),
                    "amount", String.valueOf(o.amount), "pay_type", o.bankCode, "pay_type_name", nameOf(o.bankCode), "product_name", o.productName,
                    "status_text", o.paid ? "支付成功" : "未支付"));
        return Js.o("error_code", 0, "total", l.size(), "records", recs);
    }

    static Object balance(Req r) {
        Store.Account a = Store.accounts.get(r.get("user_id", ""));
        return a == null ? err(400, "用户不存在") : Js.o("error_code", 0, "balance", String.valueOf(a.balance));
    }

    static Object guide(Req r) {
        String bank = r.get("bank_code", "");
        for (String[] c : CHANNELS)
            if (c[0].equalsIgnoreCase(bank)) return Js.o("error_code", 0, "guide", "使用" + c[1] + "付款：单笔 " + Integer.parseInt(c[3]) / 100 + " 元起。");
        return err(1, "没有该支付方式的说明");
    }

    /** The wallet plug-in's update check: requestData {"action":"update","data":{"version":...}}; no update is offered. */
    static Object walletUpdate(Req r) {
        String data = r.get("requestData", "");
        if (!data.contains("\"update\"")) return Js.o("needUpdate", false, "error", "unknown action");
        return Js.o("needUpdate", false, "updateUrl", "");
    }
}
