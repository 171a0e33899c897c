package com.ixletra.pandora360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.gamecenter.sdk.plugin.DatabaseHelper;
import com.qihoo.gamecenter.sdk.plugin.Md5Utils;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import server.standin.StandInServer;
import server.standin.StandInState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** The social calls of the game after a login, against the stand-in relation server. */
@RunWith(AppTestRunner.class)
public class GameSocialTest {
    /**
     * The playing, invite and score records asserted below are keyed by this app key, so it must
     * match the key the game sends.
     */
    private static final String APP = "test_app_key";
    private GameHost host;

    @Before
    public void logIn() {
        host = new GameHost(false);
        StandInServer.reset();
        host.register("player1", "secret123");
        host.register("friend1", "secret456");
        host.register("stranger1", "secret000");
        StandInServer.makeFriends("player1", "friend1");
        StandInState.playing(APP, "friend1");
        host.login("player1", "secret123");
        UnityPlayer.sentMessages.clear();
    }

    /**
     * The first answer after the cleared login message.
     */
    private String last() {
        return host.awaitMessages(1);
    }

    @Test
    public void gameFriendListHoldsTheFriendsPlayingTheGame() throws Exception {
        host.call("getGameFriendList");
        String msg = last();
        assertTrue(msg, msg.startsWith("PandoraManager Pf360GameFriendComplete "));
        // Only friend1 is returned: the one friend who is also marked as playing APP.
        JSONArray friends = new JSONObject(msg.substring(msg.indexOf('{'))).getJSONArray("friend");
        assertEquals(1, friends.length());
        assertEquals(StandInServer.qidOf("friend1"), friends.getJSONObject(0).getString("qid"));
    }

    @Test
    public void friendListAsksForTheContactsThenListsThoseToInvite() throws Exception {
        host.call("getFriendList");
        // getFriendList first asks for access to the contacts; the list only comes after the allow
        // button is clicked.
        host.click("允许");
        String msg = last();
        assertTrue(msg, msg.startsWith("PandoraManager Pf360FriendsComplete "));
        JSONArray friends = new JSONObject(msg.substring(msg.indexOf('{'))).getJSONArray("friend");
        // stranger1 is the only registered account that is neither the player nor already a
        // friend.
        assertEquals(1, friends.length());
        assertEquals(StandInServer.qidOf("stranger1"), friends.getJSONObject(0).getString("qid"));
    }

    /** By qid, by a contact's phone (the md5 of a number in the address book the SDK keeps) and, the microblog bound, by microblog. */
    @Test
    public void gameInviteReachesTheInvitedPlayer() throws Exception {
        // The qid form of the invite, with the phone and microblog fields empty.
        host.call("send360GameInvite", StandInServer.qidOf("stranger1"), "", "", "", "come play");
        assertEquals("PandoraManager Pf360Complete send360GameInvite", last());
        String md5 = Md5Utils.md5("13800000001");
        // The contact row is written straight into the SDK's address-book database, so the md5
        // invite can resolve to the phone number.
        DatabaseHelper.getInstance(host.game).addContactsWithMd5(List.of(new JSONObject().put("nick", "张三").put("md5", md5).put("phone", "13800000001")));
        host.call("send360GameInvite", "", md5, "", "", "come play");
        StandInState.bindWeibo("player1");
        host.call("acceptGameFriend");
        host.awaitMessages(3); // its answer tells the SDK the microblog is bound
        host.call("send360GameInvite", "", "", "w9", "wb", "come play");
        // Message four is the microblog invite's answer. The server's invite list is then checked
        // in send order: qid, phone number, then the microblog id with a weibo: prefix.
        host.awaitMessages(4);
        String me = StandInServer.qidOf("player1") + " ";
        assertEquals("[" + me + StandInServer.qidOf("stranger1") + " " + APP + ", " + me + "13800000001 " + APP + ", " + me + "weibo:w9 " + APP + "]",
                StandInState.invites().toString());
    }

    @Test
    public void acceptGameFriendAnswers() {
        host.call("acceptGameFriend");
        assertEquals("PandoraManager Pf360Complete acceptGameFriend", last());
    }

    @Test
    public void messageReachesTheFriend() {
        // The third argument does not appear in the record; the server logs sender, receiver, the
        // type chat and the text.
        host.call("send360Message", StandInServer.qidOf("friend1"), "hello", "extra");
        assertEquals("PandoraManager Pf360Complete SENDMSG", last());
        assertEquals("[" + StandInServer.qidOf("player1") + " " + StandInServer.qidOf("friend1") + " chat hello]",
                StandInState.messages().toString());
    }

    @Test
    public void scoreIsUploaded() {
        host.call("send360UpdateScore", "1234");
        // The score string 1234 is stored as the integer 1234 under APP and player1.
        assertEquals(Integer.valueOf(1234), StandInState.score(APP, "player1"));
    }

    @Test
    public void weiboShareIsPosted() {
        StandInState.bindWeibo("player1");
        // Success shows only in the log, as the server's JSON reply with errno 0; nothing is sent
        // to the game.
        host.call("shareSinaweibo", "great game", "");
        boolean posted = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Pandora360")) {
            posted |= item.msg.startsWith("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"id\"");
        }
        assertTrue(posted);
        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }

    @Test
    public void addressNotAcceptedYet() {
        host.call("checkAddressAccept");
        // No address-book consent was given in this test, so the check answers through the error
        // callback with false.
        assertEquals("PandoraManager Pf360Error AcceptedAddress^false", last());
    }

    @Test
    public void boundWeiboIsReported() {
        StandInState.bindWeibo("player1");
        host.call("checkBindSinaweibo");
        assertEquals("PandoraManager Pf360Complete SINAWEIBO_LOGIN^OK", last());
    }
}
