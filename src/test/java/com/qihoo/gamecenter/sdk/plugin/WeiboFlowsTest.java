/*
 * Runs the weibo function codes through Matrix on a GameHost against StandInServer: login through
 * the weibo link, automatic login by the remembered account, refresh, bind, the bind page and the
 * bound-state checks. Callbacks from open and execute write into result[0], which status parses
 * and weiboLogin clears afterwards. Every helper therefore depends on that field being null when
 * its call starts. A test first either signs in through weiboLogin or creates a name/password
 * player with player, whose token the status checks use. StandInServer.weiboToken sets the weibo
 * account that the next weibo step will find.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.weibobind.WeiBoBindViewJsHandler;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.Players;
import server.standin.StandInServer;
import server.standin.StandInState;

/** The microblog (weibo) jobs: log in (1), auto login, refresh (56), bind (55), bind page (29), checks (28, 58). */
@RunWith(AppTestRunner.class)
public class WeiboFlowsTest {
    private GameHost host;
    /**
     * One-element array so that the callback lambdas can write the answer.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        host = new GameHost(false);
        StandInServer.reset();
        host.call("intiPf360");
    }

    /** Opens a screen by function code as the game does; its answer lands in result[0]. */
    private void open(int code) {
        Intent intent = Jobs.intent(code, "app_key", Matrix.getAppKey(host.game), "response_type", "code").putExtra("screen_orientation", false);
        Matrix.invokeActivity(host.game, intent, data -> result[0] = String.valueOf(data));
        // Settles at least once, then up to ten times until the answer arrives. If result[0] is
        // still set from an earlier call, only one settle runs.
        for (int i = 0; i < 10 && (i == 0 || result[0] == null); i++) host.settle();
    }

    private void execute(int code, String token) {
        // Unlike open, this settles only once, so the answer must be ready after a single settle.
        Matrix.execute(host.game, Jobs.intent(code, "app_key", Matrix.getAppKey(host.game), "access_token", token), data -> result[0] = String.valueOf(data));
        host.settle();
    }

    private int status(int code, String token) throws Exception {
        execute(code, token);
        // Reads data.status from the answer that execute left in result[0].
        return new JSONObject(result[0]).getJSONObject("data").getInt("status");
    }

    /** The user signs in to the microblog and presses the login screen's weibo link (no SIM: an account is made for them). */
    private JSONObject weiboLogin() throws Exception {
        // The weibo account must be set before the login screen opens.
        StandInServer.weiboToken("5100000001", "微博玩家");
        shadowOf((TelephonyManager) host.game.getSystemService("phone")).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        open(1);
        // The weibo link sits on the account form, so when the screen opened without input fields
        // the other-account link is pressed first.
        if (host.views(EditText.class).isEmpty()) host.click("其他帐号登录");
        host.click("微博帐号登录");
        for (int i = 0; i < 10 && result[0] == null; i++) host.settle();
        JSONObject json = new JSONObject(result[0]);
        // Cleared so that the next open or execute waits for its own answer.
        result[0] = null;
        return json;
    }

    /** A name/password player logged in through the login screen; returns an app access token for them. */
    private String player() {
        host.register("player1", "secret123");
        host.login("player1", "secret123");
        // The server issues the token directly for the player's qid and the game's app key.
        return Players.token(StandInServer.qidOf("player1"), Matrix.getAppKey(host.game));
    }

    @Test
    public void weiboLinkLogsTheWeiboUserIn() throws Exception {
        JSONObject json = weiboLogin();
        assertEquals(0, json.getInt("errno"));
        assertTrue(json.getJSONObject("data").getString("code").length() > 0);
        // The qid is the one the server made for the weibo nickname.
        assertEquals(StandInServer.qidOf("微博玩家"), json.getJSONObject("user").getString("qid"));
        assertTrue(host.screens.isEmpty());
    }

    @Test
    public void rememberedWeiboLogsInByItself() throws Exception {
        String qid = weiboLogin().getJSONObject("user").getString("qid");
        // The second login shows no screen and answers with the same qid.
        open(1);
        assertEquals(qid, new JSONObject(result[0]).getJSONObject("user").getString("qid"));
        assertTrue(host.screens.isEmpty());
    }

    @Test
    public void refreshRenewsTheBoundWeibosToken() throws Exception {
        String qid = weiboLogin().getJSONObject("user").getString("qid");
        // the game's social login info (15) tells the bound weibo; a weibo user first passes the bind-phone screen
        execute(15, Players.token(qid, Matrix.getAppKey(host.game)));
        // The bind-phone screen is closed with back before refresh is tried.
        assertTrue(GameHost.describe(host.top()).contains("绑定手机"));
        host.top().onBackPressed();
        host.settle();
        open(56);
        // Code 56 answers the string true on success and leaves no screen open.
        assertEquals("true", result[0]);
        assertTrue(host.screens.isEmpty());
    }

    @Test
    public void bindTiesTheSignedInWeiboToThePlayer() throws Exception {
        String token = player();
        StandInServer.weiboToken("5100000002", "玩家的微博");
        open(55);
        assertEquals("true", result[0]);
        // Code 58 then reports the weibo as bound for this player.
        assertEquals(1, status(58, token));
    }

    @Test
    public void bindPageBindsTheSignedInWeiboForTheGame() throws Exception {
        String token = player();
        StandInServer.weiboToken("5100000003", "玩家的微博");
        // Cleared so that messages from earlier calls don't remain when the waits read them.
        UnityPlayer.sentMessages.clear();
        host.call("checkBindSinaweibo");
        // Backing out of the first bind page reports a failed weibo login to the game.
        host.top().onBackPressed();
        assertEquals("PandoraManager Pf360Error SINAWEIBO_LOGIN^FAIL", host.awaitMessages(1));
        host.call("checkBindSinaweibo");
        // Three seconds of looper time let the second bind page load before its URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WebView page = Jobs.find(host.top().getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://i.usercenter.example/weibo/bind?qid=" + StandInServer.qidOf("player1"), url);
        // the page's authorise form posts back to its address; the answer's script calls the bind view's bridge
        String answer = HttpClientFactory.getInstance(host.game, SdkSession.getClientConfig()).postForm(new ArrayList(), url);
        ((WeiBoBindViewJsHandler) shadowOf(page).getJavascriptInterface("WeboBindWebViewObj")).onBindFinish(answer.replaceFirst("(?s).*onBindFinish\\(\"(\\w+)\"\\).*", "$1"));
        // After the bridge call, the game gets the completed message.
        assertEquals("PandoraManager Pf360Complete SINAWEIBO_LOGIN^OK", host.awaitMessages(2));
        assertEquals(1, status(58, token));
        // Once bound, the same call completes without opening a screen.
        host.call("checkBindSinaweibo");
        assertEquals("PandoraManager Pf360Complete SINAWEIBO_LOGIN^OK", host.awaitMessages(3));
        assertTrue(host.screens.isEmpty());
    }

    @Test
    public void checksAnswerNotBoundThenBound() throws Exception {
        String token = player();
        assertEquals(0, status(58, token));
        // Binds on the server side directly, without any screen.
        StandInState.bindWeibo("player1");
        assertEquals(1, status(58, token));
        assertEquals(1, status(28, token));
    }
}
