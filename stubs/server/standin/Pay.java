/* Part of the stand-in server (see StandInServer): pay. Every order stays unpaid; only a test's markPaid makes one
 * paid. Card numbers, passwords, quick_info and risk_control come RSA-encrypted with the client's embedded public
 * keys; the stand-in holds no private key, so it checks their form only and binds no card. */
package server.standin;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Pay {
    static final long CONFIG_TIME = System.currentTimeMillis() / 1000;
    static final String[][] CHANNELS = { // bank code, name, money type, min, max, tpl, more_tip
        {"CREDIT_QUICKPAY", "信用卡", "0", "100", "200000", "360bi", "0"},
        {"MOBILE_ZFB", "支付宝", "0", "100", "10000000", "360bi", "0"},
        {"MOBILE_PAYPALM", "储蓄卡", "0", "100", "100000", "360bi", "0"},
        {"MOBILE_CARD", "充值卡", "0", "100", "50000", "CARD", "1"},
        {"JCARD", "骏网卡", "0", "100", "300000000", "JCARD", "0"},
        {"360BI", "星云币", "1", "100", "100000000", "360bi", "0"},
        {"MOBILE_UNPAY", "银联", "0", "100", "200000", "360bi", "0"},
    };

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
        signed(s, "/quickpay/get_bind_cards.json", r -> Js.o("error_code", 0, "error_msg", "", "cards", List.of()));
        signed(s, "/quickpay/unbind_card.json", r -> Js.o("error_code", 1, "error_msg", "没有绑定该银行卡", "bind_id", ""));
        signed(s, "/quickpay/get_verify_code.json", r -> Js.o("error_code", 20, "error_msg", "没有绑定银行卡", "interval", 0));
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
        if (card && !(rsaForm(r.get("card_number")) && rsaForm(r.get("card_pwd")))) return err(15, "卡号或密码格式错误");
        if (bank.equals("CREDIT_QUICKPAY") && !rsaForm(r.get("quick_info"))) return err(4009912, "银行卡信息不完整");
        Store.Order o = new Store.Order();
        o.id = String.valueOf(System.currentTimeMillis()) + Store.digits(4);
        o.qid = a.qid; o.appKey = r.get("app_key"); o.appOrderId = r.get("app_order_id", ""); o.bankCode = bank;
        o.productId = r.get("product_id", ""); o.productName = r.get("product_name"); o.amount = amount;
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
                return card ? ok(o, "card_type_name", nameOf(bank), "card_number", "") : err(400, "不支持的支付方式 " + bank);
        }
    }

    static Js ok(Store.Order o, Object... extra) {
        List<Object> kv = new ArrayList<>(List.of("error_code", 0, "code", "success", "order_id", o.id));
        kv.addAll(List.of(extra));
        return Js.o(kv.toArray());
    }

    /** RSA-1024 ciphertext (RSA.getEncryptChars): Base64 of 128-byte blocks. */
    static boolean rsaForm(String s) {
        try { int n = s == null ? 0 : Base64.getMimeDecoder().decode(s).length; return n > 0 && n % 128 == 0; } catch (IllegalArgumentException e) { return false; }
    }

    static String nameOf(String bank) {
        for (String[] c : CHANNELS) if (c[0].equalsIgnoreCase(bank)) return c[1];
        return bank;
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
        return Js.o("error_code", 0, "status_code", o.paid ? 0 : 22, "status_text", o.paid ? "支付成功" : "订单未支付", "is_bind", 0, "amount", o.amount);
    }

    static List<Store.Order> ordersOf(String qid) {
        List<Store.Order> l = new ArrayList<>();
        synchronized (Store.orders) { for (Store.Order o : Store.orders.values()) if (o.qid.equals(qid)) l.add(0, o); }
        return l;
    }

    static Object userConfig(Req r) {
        Store.Account a = Store.accounts.get(r.get("user_id", ""));
        if (a == null) return err(400, "用户不存在");
        return Js.o("error_code", 0, "need_guide", ordersOf(a.qid).isEmpty() ? 1 : 0, "can_use_sms", 1, "modules", Js.o("customer_service", 1),
                "credit_verify_amount", 100, "bind_cards", Js.o("succ", 1, "cards", List.of()));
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
            recs.add(Js.o("id", o.id, "status", o.paid ? "1" : "0", "created_time", String.valueOf(o.created), "success_time", String.valueOf(o.paidAt),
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
