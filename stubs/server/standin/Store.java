/* Part of the stand-in server (see StandInServer): the state it holds in memory. */
package server.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    static final class Account {
        String qid, name, pwdMd5, nick = "", email = "", phone = "", headPic = "", weiboToken = "";
        int score;
        boolean weiboBound;
        long balance;
    }

    static final class Message {
        final long id; final String from, to, type, content; final long time;
        boolean read;
        Message(long id, String from, String to, String type, String content) {
            this.id = id; this.from = from; this.to = to; this.type = type; this.content = content; this.time = System.currentTimeMillis() / 1000;
        }
    }

    static final class Order {
        String id, qid, appKey, appOrderId, bankCode, productId, productName, card; // card: a prepaid card's number
        long amount, created = System.currentTimeMillis() / 1000, paidAt;
        boolean paid, bound; // bound: the order bound a new credit card
    }

    static final class Card { String bindId, qid, number, phone; long smsAt; }

    static final Map<String, Account> accounts = new ConcurrentHashMap<>(); // by qid
    static final Map<String, String> sessions = new ConcurrentHashMap<>();  // T cookie -> qid
    static final Map<String, String[]> codes = new ConcurrentHashMap<>();   // auth code -> {qid, appKey}
    static final Map<String, String[]> tokens = new ConcurrentHashMap<>();  // access token -> {qid, appKey}
    static final Map<String, String> refresh = new ConcurrentHashMap<>();   // refresh token -> access token
    static final Map<String, String> captchas = new ConcurrentHashMap<>();  // key -> text
    static final Map<String, Integer> failures = new ConcurrentHashMap<>(); // qid -> wrong passwords in a row
    static final Map<String, String> sms = new ConcurrentHashMap<>();       // phone -> last code
    static final Map<String, String> regTokens = new ConcurrentHashMap<>(); // phone-login token -> phone
    static final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    static final Map<String, Queue<String>> pushes = new ConcurrentHashMap<>(); // qid -> messages for the push server
    static final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    static final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, Card> cards = new ConcurrentHashMap<>();      // bind id -> bound credit card
    static final List<String> payStats = Collections.synchronizedList(new ArrayList<>()); // "user_id stat"
    static final List<String> uploads = new ArrayList<>();
    static final AtomicLong seq = new AtomicLong(1000);
    private static final SecureRandom RND = new SecureRandom();

    static void reset() {
        for (Map<?, ?> m : List.of(accounts, sessions, codes, tokens, refresh, captchas, failures, sms, regTokens, friends, pushes, orders, cards)) m.clear();
        messages.clear();
        payStats.clear();
        synchronized (uploads) { uploads.clear(); }
        Service.reset();
        Social.reset();
    }

    static String token(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(chars.charAt(RND.nextInt(chars.length())));
        return b.toString();
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RND.nextInt(10));
        return b.toString();
    }

    /** An account by user name, email, phone or qid (names compare without case). */
    static Account find(String key) {
        if (key == null || key.isEmpty()) return null;
        Account a = accounts.get(key);
        if (a != null) return a;
        for (Account x : accounts.values())
            if (key.equalsIgnoreCase(x.name) || key.equalsIgnoreCase(x.email) || key.equals(x.phone)) return x;
        return null;
    }

    static synchronized Account create(String name, String pwdMd5) {
        Account a = new Account();
        a.qid = String.valueOf(100000000L + seq.incrementAndGet());
        a.name = name;
        a.pwdMd5 = pwdMd5 == null ? "" : pwdMd5.toLowerCase();
        accounts.put(a.qid, a);
        return a;
    }

    static void befriend(String a, String b) {
        friends.computeIfAbsent(a, k -> ConcurrentHashMap.newKeySet()).add(b);
        friends.computeIfAbsent(b, k -> ConcurrentHashMap.newKeySet()).add(a);
    }

    /** The account of the Q/T cookies sent, or null. */
    static Account byCookie(Req r) {
        String qid = r.cookies.get("T") == null ? null : sessions.get(r.cookies.get("T"));
        return qid == null ? null : accounts.get(qid);
    }

    /** The account of an access token, or null. */
    static Account byToken(String accessToken) {
        String[] t = accessToken == null ? null : tokens.get(accessToken);
        return t == null ? null : accounts.get(t[0]);
    }

    static Js user(Account a) {
        return Js.o("qid", a.qid, "username", a.name, "nickname", a.nick, "loginemail", a.email, "loginmail", a.email);
    }
}
