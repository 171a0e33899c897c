/*
 * Checks the plain login job and the auto-login flag of code 41. loggedIn registers player77 on a
 * freshly reset server and logs it in through a new host; autoLoginCheck runs code 41 through
 * Matrix.execute and returns the callback's string after one settle. The logout test calls the
 * check before and after Pf360LogOut on the same host.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.unity3d.player.UnityPlayer;

/** Log in with name and password (function code 1): the game hears the access token. */
@RunWith(AppTestRunner.class)
public class LoginJobTest {
    /** Logs player77 in through the login screen, as a user would. */
    static GameHost loggedIn() {
        GameHost host = new GameHost(false);
        // The server is reset after the host is built and before the account is registered.
        server.standin.StandInServer.reset();
        host.register("player77", "q7Wz9kLp");
        host.login("player77", "q7Wz9kLp");
        return host;
    }

    static String autoLoginCheck(GameHost host) {
        final String[] answer = new String[1];
        // Unlike Jobs.run there is no waiting loop: when the callback has not fired by the end of
        // settle, the result is null and JSONObject will throw.
        Matrix.execute(host.game, new Intent().putExtra("function_code", 41), result -> answer[0] = result);
        host.settle();
        return answer[0];
    }

    @Test
    public void nameAndPasswordLogInAndTheGameGetsAToken() {
        loggedIn();
        // Exactly one message, the login completion, must have reached the game.
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertTrue(UnityPlayer.sentMessages.toString(), UnityPlayer.sentMessages.get(0).startsWith("PandoraManager Pf360LoginComplete "));
    }

    /** After a login the next start may log in by itself (code 41); after a logout (code 36) it may not. */
    @Test
    public void logoutStopsTheAutoLogin() throws Exception {
        GameHost host = loggedIn();
        assertEquals("true", new JSONObject(autoLoginCheck(host)).getString("autologin"));
        host.call("Pf360LogOut");
        // autologin is compared as the string "false", not as a JSON boolean.
        assertEquals("false", new JSONObject(autoLoginCheck(host)).getString("autologin"));
    }
}
