/*
 * Seeds and reads the server's static state for tests in other packages, naming accounts by name
 * and turning each name into a qid through Store.find. Lists are copied while holding their own
 * lock, and each entry is returned as one space-separated line.
 */
package server.standin;

import java.util.ArrayList;
import java.util.List;

/** What the stand-in server holds, read by the game tests (which live outside this package). */
public final class StandInState {
    private StandInState() {
    }

    /** Adds an account to an app's players, as if it had used the app's social calls. */
    public static void playing(String appId, String name) {
        // The account joins the player set without any token being issued.
        Social.players.computeIfAbsent(appId, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(Store.find(name).qid);
    }

    /** The messages held, each "from to type content". */
    public static List<String> messages() {
        List<String> out = new ArrayList<String>();
        synchronized (Store.messages) {
            for (Store.Message m : Store.messages) out.add(m.from + " " + m.to + " " + m.type + " " + m.content);
        }
        return out;
    }

    /** The invites held, each "from to appid". */
    public static List<String> invites() {
        List<String> out = new ArrayList<String>();
        synchronized (Social.invites) {
            // String.join writes every field of each invite, however many it has.
            for (String[] i : Social.invites) out.add(String.join(" ", i));
        }
        return out;
    }

    /** The best score of an account in an app, or null. */
    public static Integer score(String appId, String name) {
        // An app with no scores falls back to an empty map, so the result is null instead of a
        // NullPointerException.
        return Social.scores.getOrDefault(appId, java.util.Map.of()).get(Store.find(name).qid);
    }

    /** Binds the account's microblog, with a token as a bind at the stand-in leaves. */
    public static void bindWeibo(String name) {
        Store.find(name).weiboBound = true;
        // The token is wt plus the name, so tests can predict it; Players.bindWeibo sets only the
        // flag.
        Store.find(name).weiboToken = "wt" + name;
    }
}
