package com.ixletra.pandora360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import server.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** The game's sign-in calls: init, login through the login screen and the app server, refresh, logout, user info. */
@RunWith(AppTestRunner.class)
public class GameLoginTest {
    private GameHost host;

    @Before
    public void setUp() {
        host = new GameHost(false);
        // The reset comes before the register call, so accounts from an earlier test never leak
        // into this one.
        StandInServer.reset();
        host.register("player1", "secret123");
    }

    @Test
    public void initAnswersItsCallback() {
        host.call("intiPf360");
        boolean answered = false;
        // The init answer is looked for in the log, not in sentMessages; any one matching line is
        // enough, hence the OR over all items.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Pandora360")) {
            answered |= item.msg.startsWith("matrix startup callback,result is {");
        }
        assertTrue(answered);
    }

    @Test
    public void loginWithNameAndPasswordGivesTheAccessToken() {
        host.login("player1", "secret123");
        // Exactly one message is expected: the login completion carrying the qid the server gave
        // player1. The list itself is the failure text.
        assertTrue(UnityPlayer.sentMessages.toString(), UnityPlayer.sentMessages.size() == 1
                && UnityPlayer.sentMessages.get(0).startsWith("PandoraManager Pf360LoginComplete " + StandInServer.qidOf("player1")));
    }

    @Test
    public void savedRefreshTokenLogsInAfterARestart() {
        host.login("player1", "secret123");
        // A new host stands for a restart; only what the login saved survives, so
        // checkPf360Logined must log in without the name and password.
        host = new GameHost(false);
        host.call("checkPf360Logined");
        assertTrue(UnityPlayer.sentMessages.toString(),
                host.awaitMessages(1).startsWith("PandoraManager Pf360LoginComplete " + StandInServer.qidOf("player1")));
    }

    @Test
    public void logoutAnswersAndTheNextLoginAsksAgain() {
        host.login("player1", "secret123");
        host.call("Pf360LogOut");
        // The login's completion is message one, so the logout reply is expected as message two.
        assertEquals("PandoraManager Pf360Complete LOGOUT^ok", host.awaitMessages(2));
        host.call("Pf360Login", "false", "menu");
        assertTrue(GameHost.describe(host.top()).contains("control=LoginLayerControl"));
        // Still two messages: opening the login screen after a logout sends nothing to the game.
        assertEquals(2, UnityPlayer.sentMessages.size());
        host = new GameHost(false);
        host.call("checkPf360Logined");
        // After the next restart nothing is sent, because logout left no saved login to resume.
        assertEquals("[]", UnityPlayer.sentMessages.toString());
    }

    @Test
    public void myInfoGivesTheUser() throws Exception {
        host.login("player1", "secret123");
        host.call("Pf360MyInfo");
        String msg = host.awaitMessages(2);
        assertTrue(msg, msg.startsWith("PandoraManager Pf360MyInfoComplete {"));
        // The payload is parsed as JSON from the first brace on.
        JSONObject user = new JSONObject(msg.substring(msg.indexOf('{')));
        assertEquals(StandInServer.qidOf("player1"), user.getString("id"));
        assertEquals("player1", user.getString("name"));
    }

    @Test
    public void callsGatedOnLoginAnswerNothingBefore() {
        // Neither these calls nor the message and pay calls below may answer or open a screen
        // before a login; top() staying null shows no activity was started.
        for (String call : new String[] {"getGameFriendList", "getFriendList", "acceptGameFriend", "checkAddressAccept", "checkBindSinaweibo", "Pf360MyInfo"}) {
            host.call(call);
        }
        host.call("send360Message", "1", "hi", "", "MSG");
        host.call("pf360Pay", "{}");
        assertEquals("[]", UnityPlayer.sentMessages.toString());
        assertEquals(null, host.top());
    }
}
