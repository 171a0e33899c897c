/*
 * A plain mutable holder for one candidate's fields, plus the test the list uses to decide whether
 * a row is already invited.
 */
package com.qihoo.gamecenter.sdk.plugin;

/** One row of the invite-friends list, built from an entry of the code-25 candidate list. */
public final class InviteFriendItem {
    public String qid;
    public String nick;
    public String phone;
    public String face;
    public String group;
    public String weiboNick;
    public String uid;
    public String avatarUrl;
    public int sortKey;
    public boolean invited;

    /** Invited per the server, or already invited from this screen for this game. */
    public final boolean isAlreadyInvited(KeyedStringSet recorder, String gamePackage) {
        // The server flag decides first; only when it is false is the recorder asked whether the
        // qid, phone or weibo nick is recorded under the game package, so the recorder must be
        // non-null then.
        return invited || recorder.containsValue(gamePackage, qid, phone, weiboNick);
    }
}
