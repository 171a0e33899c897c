package com.ixletra.pandora360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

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

    private String last() {
        return host.awaitMessages(1);
    }

    @Test
    public void gameFriendListHoldsTheFriendsPlayingTheGame() throws Exception {
        host.call("getGameFriendList");
        String msg = last();
        assertTrue(msg, msg.startsWith("PandoraManager Pf360GameFriendComplete "));
        JSONArray friends = new JSONObject(msg.substring(msg.indexOf('{'))).getJSONArray("friend");
        assertEquals(1, friends.length());
        assertEquals(StandInServer.qidOf("friend1"), friends.getJSONObject(0).getString("qid"));
    }

    @Test
    public void friendListAsksForTheContactsThenListsThoseToInvite() throws Exception {
        host.call("getFriendList");
        host.click("允许");
        String msg = last();
        assertTrue(msg, msg.startsWith("PandoraManager Pf360FriendsComplete "));
        JSONArray friends = new JSONObject(msg.substring(msg.indexOf('{'))).getJSONArray("friend");
        assertEquals(1, friends.length());
        assertEquals(StandInServer.qidOf("stranger1"), friends.getJSONObject(0).getString("qid"));
    }

    @Test
    public void gameInviteReachesTheInvitedPlayer() {
        host.call("send360GameInvite", StandInServer.qidOf("stranger1"), "", "", "", "come play");
        assertEquals("PandoraManager Pf360Complete send360GameInvite", last());
        assertEquals("[" + StandInServer.qidOf("player1") + " " + StandInServer.qidOf("stranger1") + " " + APP + "]",
                StandInState.invites().toString());
    }

    @Test
    public void acceptGameFriendAnswers() {
        host.call("acceptGameFriend");
        assertEquals("PandoraManager Pf360Complete acceptGameFriend", last());
    }

    @Test
    public void messageReachesTheFriend() {
        host.call("send360Message", StandInServer.qidOf("friend1"), "hello", "extra");
        assertEquals("PandoraManager Pf360Complete SENDMSG", last());
        assertEquals("[" + StandInServer.qidOf("player1") + " " + StandInServer.qidOf("friend1") + " chat hello]",
                StandInState.messages().toString());
    }

    @Test
    public void scoreIsUploaded() {
        host.call("send360UpdateScore", "1234");
        assertEquals(Integer.valueOf(1234), StandInState.score(APP, "player1"));
    }

    @Test
    public void weiboShareIsPosted() {
        StandInState.bindWeibo("player1");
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
        assertEquals("PandoraManager Pf360Error AcceptedAddress^false", last());
    }

    @Test
    public void boundWeiboIsReported() {
        StandInState.bindWeibo("player1");
        host.call("checkBindSinaweibo");
        assertEquals("PandoraManager Pf360Complete SINAWEIBO_LOGIN^OK", last());
    }
}
