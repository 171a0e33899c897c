/*
 * Lets tests seed and read the server's shared static state in Store, Social, Service and Push.
 * They can create accounts, issue app tokens, set scores, register real names, mark a bound
 * account, and list received messages and forum topics. Tokens, player sets and scores are keyed
 * by app key. Reads of the shared message and topic lists copy them while holding the list's own
 * lock.
 */
package server.standin;

import java.util.concurrent.ConcurrentHashMap;

/** Test-side calls on the stand-in's state: accounts with a password, app tokens, scores, nick names. */
public final class Players {
    private Players() {}

    /** A new account (password "pass1234"); returns its qid. */
    public static String create(String name) { return Store.create(name, Crypt.md5("pass1234")).qid; }

    /** An access token of the account for the app, as the app server would issue it. */
    public static String token(String qid, String appKey) {
        String t = "tok" + qid;
        // The token is tok plus the qid, so a later call for another app reuses the same key and
        // Store.tokens then maps it to that last app key.
        Store.tokens.put(t, new String[] {qid, appKey});
        // The account also joins the app's player set, which is created on first use.
        Social.players.computeIfAbsent(appKey, k -> ConcurrentHashMap.newKeySet()).add(qid);
        return t;
    }

    public static void score(String appKey, String qid, int score) {
        // The last score set replaces any earlier one for that app and account.
        Social.scores.computeIfAbsent(appKey, k -> new ConcurrentHashMap<>()).put(qid, score);
    }

    /** Push messages queued for the user and not yet fetched by a push connection. */
    public static int pushesWaiting(String qid) { java.util.Queue<String> q = Push.queue(qid); synchronized (q) { return q.size(); } }

    public static void realName(String qid, String idCard) { Service.realNames.put(qid, idCard); }

    public static void bindWeibo(String qid) { Store.accounts.get(qid).weiboBound = true; }

    /** Messages the account has received: "from type content" each. */
    public static java.util.List<String> inbox(String qid) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Copying under the list's lock keeps concurrent adds from breaking the iteration; only
        // messages addressed to qid are kept.
        synchronized (Store.messages) { for (Store.Message m : Store.messages) if (m.to.equals(qid)) out.add(m.from + " " + m.type + " " + m.content); }
        return out;
    }

    /** Topics posted to the forum: "fid subject message" each. */
    public static java.util.List<String> topics() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Index 0 of each entry is left out; the line joins indexes 1 to 3.
        synchronized (Service.topics) { for (String[] t : Service.topics) out.add(t[1] + " " + t[2] + " " + t[3]); }
        return out;
    }
}
