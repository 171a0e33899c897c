package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;
import com.unity3d.player.UnityPlayer;

/** Log in with name and password (function code 1): the game hears the access token. */
@RunWith(AppTestRunner.class)
public class LoginJobTest {
    static <T> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs player77 in through the login screen, as a user would. */
    static GameHost loggedIn() {
        GameHost host = new GameHost(false);
        host.call("setAuthURL", "http://appserver.example/auth");
        host.call("intiPf360");
        Context context = RuntimeEnvironment.getApplication();
        HttpImageAgentImpl.getInstance(context, "").get(AccountUrls.buildRegisterUrl(context, "player77", "q7Wz9kLp", "", ""));
        host.call("Pf360Login", "false", "menu");
        View root = host.top().getWindow().getDecorView();
        TextView other = find(root, TextView.class, "其他帐号登录");
        if (other != null) {
            other.performClick();
            host.settle();
        }
        LoginInputDialog form = find(root, LoginInputDialog.class, null);
        LoginInputDialog.getAccountEdit(form).setText("player77");
        LoginInputDialog.getPwdEdit(form).setText("q7Wz9kLp");
        LoginInputDialog.getLoginButton(form).performClick();
        host.settle();
        return host;
    }

    static String autoLoginCheck(GameHost host) {
        final String[] answer = new String[1];
        Matrix.execute(host.game, new Intent().putExtra("function_code", 41), result -> answer[0] = result);
        host.settle();
        return answer[0];
    }

    @Test
    public void nameAndPasswordLogInAndTheGameGetsAToken() {
        loggedIn();
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertTrue(UnityPlayer.sentMessages.toString(), UnityPlayer.sentMessages.get(0).startsWith("PandoraManager Pf360LoginComplete "));
    }

    /** After a login the next start may log in by itself (code 41); after a logout (code 36) it may not. */
    @Test
    public void logoutStopsTheAutoLogin() throws Exception {
        GameHost host = loggedIn();
        assertEquals("true", new JSONObject(autoLoginCheck(host)).getString("autologin"));
        host.call("Pf360LogOut");
        assertEquals("false", new JSONObject(autoLoginCheck(host)).getString("autologin"));
    }
}
