/*
 * Stand-in for the servers the project's code calls: the game's app server, sign-in/account and passport, open API
 * (authorize, pay, feedback, notices, forum config), relation/social, notify, stats, forum, the microblog token
 * check, the analytics server and the push server. A plain local stand-in that lets the project's code run; it is
 * not the real servers. JDK only. It listens on 127.0.0.1 only: HTTP on 80, HTTPS on 443, push (TCP, see Push) on
 * 8222 (properties standin.httpPort / standin.httpsPort / standin.pushPort), with a certificate for every name in
 * stubs/hosts, made by keytool into target/standin/standin.p12 (password "standin"), which is also the clients' trust
 * store. Every reply is computed from the request and from state held in memory (see Store); pay orders stay unpaid
 * unless a test calls markPaid.
 * Start: java -cp target/classes server.standin.StandInServer   (or StandInServer.start() from a test).
 */
package server.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every HTTP and HTTPS request on loopback goes through serve. serve looks up the exact path in
 * routes, or else a matching key in prefixes; the constructor fills both through Accounts, Social,
 * Pay, Service and Analytics. A handler's return value is sent as a JSON 200 unless it is already
 * a Res. An unknown path gets a 404 JSON body, and an exception thrown by a handler gets a 500
 * with the exception text. Only one copy runs per JVM: its stopper is stored in the system
 * properties, so a copy from another class loader is stopped before the ports are bound again.
 * keytool makes the certificate again only when the hosts file is newer than it, and the trust
 * store property is set only if none is configured. Nothing persists or leaves the process, unlike
 * real servers: state stays in Store, and tests change it through the static calls.
 */
public final class StandInServer {
    interface Handler { Object handle(Req r) throws Exception; }

    static final String PASS = "standin";
    private static StandInServer instance;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket push;
    private static final String OWNER = "standin.server.owner";
    private final Runnable stopper = StandInServer::stop;

    private StandInServer() {
        Accounts.register(this);
        Social.register(this);
        Pay.register(this);
        Service.register(this);
        Analytics.register(this);
    }

    void on(String path, Handler h) { routes.put(path, h); }
    void onPrefix(String prefix, Handler h) { prefixes.put(prefix, h); }

    /**
     * Starts the server once per JVM. A copy of this class in another class loader (a Robolectric sandbox next to
     * plain tests) that holds the ports is stopped first: the JVM-wide owner is a Runnable in the system properties.
     */
    public static synchronized StandInServer start() throws Exception {
        Object owner = System.getProperties().get(OWNER);
        if (instance != null && owner == instance.stopper) return instance;
        if (owner instanceof Runnable) ((Runnable) owner).run();
        instance = null;
        StandInServer s = new StandInServer();
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", keystore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        }
        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        s.http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("standin.httpPort", 80)), 50);
        s.https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("standin.httpsPort", 443)), 50);
        s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer h : new HttpServer[] {s.http, s.https}) {
            h.createContext("/", s::serve);
            h.setExecutor(Executors.newCachedThreadPool());
            h.start();
        }
        s.push = Push.start(lo, Integer.getInteger("standin.pushPort", 8222));
        instance = s;
        System.getProperties().put(OWNER, s.stopper);
        return s;
    }

    public static synchronized void stop() {
        if (instance == null) return;
        instance.http.stop(0);
        instance.https.stop(0);
        Push.stop(instance.push);
        System.getProperties().remove(OWNER, instance.stopper);
        instance = null;
    }

    /** With the argument "keystore" it only makes the keystore (the build does, before the tests run). */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("keystore")) {
            System.out.println("trust store " + keystore().getAbsolutePath());
            return;
        }
        start();
        System.out.println("stand-in server on 127.0.0.1:" + Integer.getInteger("standin.httpPort", 80) + " and :"
                + Integer.getInteger("standin.httpsPort", 443) + ", trust store " + keystore().getAbsolutePath());
    }

    /** The keystore (and clients' trust store); made with keytool when missing or older than the hosts file. */
    public static synchronized File keystore() throws Exception {
        File ks = new File(System.getProperty("standin.keystore", "target/standin/standin.p12"));
        File hosts = new File(System.getProperty("standin.hosts", "stubs/hosts"));
        if (ks.exists() && ks.lastModified() >= hosts.lastModified()) return ks;
        ks.getParentFile().mkdirs();
        ks.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : Files.readAllLines(hosts.toPath())) {
            String[] t = line.replaceFirst("#.*", "").trim().split("\\s+");
            for (int i = 1; i < t.length; i++) if (!t[i].equals("localhost")) san.append(",dns:").append(t[i]);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stand-in server", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        return ks;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore())) { ks.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve(HttpExchange ex) {
        Res res;
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.path);
            if (h == null) for (Map.Entry<String, Handler> e : prefixes.entrySet()) if (r.path.startsWith(e.getKey())) h = e.getValue();
            Object out = h == null ? Res.text(404, "application/json", Js.o("error_code", 404, "error", "no such endpoint " + r.path).toString()) : h.handle(r);
            res = out instanceof Res ? (Res) out : Res.text(200, "application/json; charset=utf-8", String.valueOf(out));
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.text(500, "application/json", Js.o("error_code", 500, "error", String.valueOf(e)).toString());
        }
        try (OutputStream out = ex.getResponseBody()) {
            res.headers.forEach((k, v) -> ex.getResponseHeaders().put(k, new ArrayList<>(v)));
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) out.write(res.body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- calls for tests (the state lives in Store) ----

    /** Clears all state (accounts, sessions, codes, orders, messages, events...). */
    public static void reset() { Store.reset(); }

    /** The last SMS code this server "sent" to the phone number, or null. */
    public static String lastSmsCode(String phone) { return Store.sms.get(phone); }

    /** The text of the captcha issued under the key (the "sc" header of the captcha image). */
    public static String captchaText(String key) { return Store.captchas.get(key); }

    /** Makes an order paid; the only way an order becomes paid. Returns false for an unknown order. */
    public static boolean markPaid(String orderId) { return Pay.markPaid(orderId); }

    /** The status of an order ("unpaid" or "paid"), or null when unknown. */
    public static String orderStatus(String orderId) { Store.Order o = Store.orders.get(orderId); return o == null ? null : o.paid ? "paid" : "unpaid"; }

    /** The ids of the orders made so far, oldest first. */
    public static List<String> orderIds() { return new ArrayList<>(Store.orders.keySet()); }

    /** The pay screen stats received (front_security.json): each "user_id stat". */
    public static List<String> payStats() { synchronized (Store.payStats) { return new ArrayList<>(Store.payStats); } }

    /** The analytics uploads received: each "path body" (body as the client sent it). */
    public static List<String> analyticsUploads() { synchronized (Store.uploads) { return new ArrayList<>(Store.uploads); } }

    /** The qid of an account (by user name, email or phone), or null. */
    public static String qidOf(String account) { Store.Account a = Store.find(account); return a == null ? null : a.qid; }

    /** Adds a friendship both ways between two accounts (by name). */
    public static void makeFriends(String a, String b) { Store.befriend(Store.find(a).qid, Store.find(b).qid); }

    /** Feedback questions received (each "qid: text", an attachment as " [its URL]"). */
    public static List<String> feedback() { return Service.feedbackTexts(); }

    /** An up-line SMS from a phone to the registration number ("md5(pwd)##randCode##appKey"); returns the qid. */
    public static String receiveUplinkSms(String phone, String text) { return Accounts.receiveUplinkSms(phone, text); }

    /** Adds a notice for an app (served by getnotice, get_app_notice and getnoti); returns its id. */
    public static String addNotice(String appKey, String title, String content) { return Social.addNotice(appKey, title, content); }

    /** Signs a microblog user in (the next microblog authorize answers for them) and returns a token for them. */
    public static String weiboToken(String uid, String screenName) { return Service.weiboTokenFor(uid, screenName); }

    /** Sets an account's coin balance (whole coins). */
    public static void setBalance(String account, long coins) { Store.find(account).balance = coins; }

    /** Queues a message for a user's push connection (sent in the answer to its next packet). */
    public static void push(String qid, String text) { Push.push(qid, text); }
}
