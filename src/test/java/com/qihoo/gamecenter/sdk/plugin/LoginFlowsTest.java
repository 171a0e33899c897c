/*
 * Covers the paths of the login screen: form errors, the stored-accounts drop-down, one-key login
 * by SMS, auto-login after a restart, account switching (code 14), offline mode and the captcha.
 * Each test gets a host from start, which sets the auth URL and then calls intiPf360, and finds
 * the server freshly reset. Tests press buttons by their label and check either the completion
 * message in UnityPlayer.sentMessages or the JSON that an invokeActivity callback receives.
 * tearDown finishes every screen so the next test's login screen is not dropped as a repeat
 * launch.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.login.view.DropDownItemView;
import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.StandInServer;

/** The sign-in jobs from the game's login (function code 1) or function code 14, through the container, against the stand-in. */
@RunWith(AppTestRunner.class)
public class LoginFlowsTest {
    private GameHost host;

    @Before
    public void setUp() {
        start();
        StandInServer.reset();
    }

    private void start() {
        host = new GameHost(false);
        host.call("setAuthURL", "http://appserver.example/auth");
        // start is called again in the middle of a test to play a restart: a new GameHost over
        // whatever the earlier one left stored.
        host.call("intiPf360");
    }

    /** A screen left open would make the next login screen a repeat launch, which the dispatcher drops. */
    @After
    public void tearDown() {
        for (android.app.Activity a : host.screens) a.finish();
        // Settling lets the finish calls take effect before the next test opens anything.
        host.settle();
    }

    /** Opens the login screen at its name and password form. */
    private LoginInputDialog form() {
        host.call("Pf360Login", "false", "menu");
        // The screen can open on another view; only then is the other-account entry tapped to
        // reach the name and password form.
        if (!shows("立即登录")) host.click("其他帐号登录");
        return host.views(LoginInputDialog.class).get(0);
    }

    private void type(LoginInputDialog f, String name, String pwd) {
        LoginInputDialog.getAccountEdit(f).setText(name);
        LoginInputDialog.getPwdEdit(f).setText(pwd);
    }

    private boolean shows(String text) {
        // False when no screen is open, so callers never describe a null activity.
        return host.top() != null && GameHost.describe(host.top()).contains(text);
    }

    private String loggedIn(String account) {
        // Completion message prefix, ending in the account's qid; tests match with startsWith
        // because more may follow it.
        return "PandoraManager Pf360LoginComplete " + StandInServer.qidOf(account);
    }

    /** Starts the screen of the code as the game does; returns the slot its callback fills. */
    private String[] invoke(int code) {
        final String[] result = new String[1];
        // The app key comes from Matrix.getAppKey; response_type code is set here, and the switch
        // test reads data.code from the result.
        Intent intent = new Intent().putExtra("function_code", code).putExtra("screen_orientation", false)
                .putExtra("response_type", "code").putExtra("app_key", Matrix.getAppKey(host.game));
        Matrix.invokeActivity(host.game, intent, data -> result[0] = String.valueOf(data));
        host.settle();
        // The slot can still be null on return, so callers use waitFor before reading it.
        return result;
    }

    /** SIM with the number, one-key login pressed, its up-line SMS handed to the stand-in. */
    private void oneKey(String phone) {
        // The line number makes the SIM report this phone. The SMS the SDK then sends is caught by
        // the shadow SmsManager and passed to receiveUplinkSms as if it had reached the server.
        shadowOf((TelephonyManager) host.game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        host.call("Pf360Login", "false", "menu");
        host.click("立即进入");
        assertTrue(shows("正在验证手机号..."));
        StandInServer.receiveUplinkSms(phone, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void emptyPasswordIsRefusedAndAWrongOneIsTold() {
        host.register("player1", "secret123");
        LoginInputDialog f = form();
        // An empty password is refused on the form itself; the wrong password that follows is
        // refused by the server.
        type(f, "player1", "");
        host.click("立即登录");
        assertTrue(shows("帐号或密码不能为空"));
        type(f, "player1", "wrong1");
        host.click("立即登录");
        assertTrue(shows("帐号或密码不正确"));
        // No completion message may reach the game after either refusal.
        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }

    @Test
    public void storedAccountsDropDownRemovesOneAndFillsAnother() {
        host.register("player1", "secret123");
        host.register("player2", "secret456");
        host.login("player1", "secret123");
        host.call("Pf360LogOut");
        host.login("player2", "secret456");
        host.call("Pf360LogOut");
        LoginInputDialog f = form();
        LoginInputDialog.getDropDownButton(f).performClick();
        host.settle();
        for (DropDownItemView row : host.views(DropDownItemView.class))
            if (DropDownItemView.getUserName(row).equals("player2")) row.findViewById(ViewId.DEL_VIEW_ID.ordinal()).performClick();
        // The removal is waited for, up to ten seconds, until the adapter holds a single name.
        Jobs.waitFor(() -> LoginInputDialog.getDropDownAdapter(f).getCount() == 1);
        assertEquals("player1", LoginInputDialog.getDropDownAdapter(f).getUserName(0));
        // Removing the row also removes the name from the stored usernames.
        assertFalse(PrefsStore.getMemoryUsername(host.game).contains("player2"));

        LoginInputDialog.getDropDownButton(f).performClick();
        host.settle();
        Jobs.click(host.top(), "player1");
        assertEquals("player1", LoginInputDialog.getAccountEdit(f).getText().toString());
        // The password box holds exactly 10 characters although secret123 has 9, so this pins the
        // length of the stored value and not the typed password.
        assertEquals(10, LoginInputDialog.getPwdEdit(f).length());
        host.click("立即登录");
        assertTrue(host.awaitMessages(5).startsWith(loggedIn("player1")));
    }

    @Test
    public void oneKeyLoginRegistersThePhoneBySms() {
        oneKey("13800000001");
        // The one-key SMS must go to this fixed service number.
        assertEquals("10690000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(host.awaitMessages(1).startsWith(loggedIn("13800000001")));
    }

    /** A phone registered before logs in by the token the server answers; the next login goes by its Q/T and hands on the user. */
    @Test
    public void registeredPhoneLogsInByTokenThenByItsCookie() throws Exception {
        // An up-line SMS sent before one-key login registers the phone first, so the one-key flow
        // finds an existing account; the payload is passed on exactly as written.
        StandInServer.receiveUplinkSms("13800000002", "0cc175b9c0f1b6a831c399e269772661##1##k");
        oneKey("13800000002");
        assertTrue(host.awaitMessages(1).startsWith(loggedIn("13800000002")));
        String[] result = invoke(1);
        Jobs.waitFor(() -> result[0] != null);
        // After the phone login, code 1 must hand back that phone account's qid as user.qid.
        assertEquals(StandInServer.qidOf("13800000002"), new JSONObject(result[0]).getJSONObject("user").getString("qid"));
    }

    @Test
    public void rememberedAccountLogsInByItselfAfterARestart() {
        host.register("player1", "secret123");
        host.login("player1", "secret123");
        // A new host with nothing typed afterwards: the completion message can only come from the
        // remembered account.
        start();
        host.call("Pf360Login", "false", "menu");
        assertTrue(UnityPlayer.sentMessages.toString(), host.awaitMessages(1).startsWith(loggedIn("player1")));
    }

    /** Switching (14) asks for an account even with one remembered, and hands the code and the new user to the callback. */
    @Test
    public void switchAccountGivesTheNewUser() throws Exception {
        host.register("player1", "secret123");
        host.register("player2", "secret456");
        host.login("player1", "secret123");
        String[] result = invoke(14);
        // The switch screen may open on another view first, just as in form().
        if (!shows("立即登录")) host.click("其他帐号登录");
        type(host.views(LoginInputDialog.class).get(0), "player2", "secret456");
        host.click("立即登录");
        Jobs.waitFor(() -> result[0] != null);
        JSONObject json = new JSONObject(result[0]);
        assertEquals(0, json.getInt("errno"));
        // The authorization code has to be non-empty; its value is not checked.
        assertFalse(json.getJSONObject("data").getString("code").isEmpty());
        assertEquals("player2", json.getJSONObject("user").getString("username"));
        assertEquals(StandInServer.qidOf("player2"), json.getJSONObject("user").getString("qid"));
    }

    /** With the SDK's login off, code 1 answers the offline mode at once and switching (14) is refused. */
    @Test
    public void offlineLoginAnswersAtOnce() throws Exception {
        // The flag is set through a static call, so the finally block turns it back on before
        // other tests run.
        CookieUtils2.setSdkEnabled(false);
        try {
            JSONObject json = new JSONObject(invoke(1)[0]);
            assertEquals("offline", json.getJSONObject("data").getString("mode"));
            assertTrue(invoke(14)[0].contains("not support in offline mode"));
            // No screen may be left open in offline mode.
            assertEquals(null, host.top());
        } finally {
            CookieUtils2.setSdkEnabled(true);
        }
    }

    /** After three wrong passwords a captcha is asked: the form shows its image, the typed text lets the login through. */
    @Test
    public void captchaIsAskedAfterRepeatedFailures() {
        host.register("player1", "secret123");
        LoginInputDialog f = form();
        type(f, "player1", "wrong1");
        // Four presses with the wrong password must end with the captcha prompt shown.
        for (int i = 0; i < 4; i++) host.click("立即登录");
        assertTrue(shows("(请输入校验码)"));
        assertTrue(LoginInputDialog.getCaptchaImage(f).getDrawable() != null);
        type(f, "player1", "secret123");
        // The third EditText, after name and password, is the captcha field; its answer comes from
        // StandInServer, keyed by the dialog's captcha key.
        host.views(android.widget.EditText.class).get(2).setText(StandInServer.captchaText(LoginInputDialog.getCaptchaKey(f)));
        host.click("立即登录");
        assertTrue(host.awaitMessages(1).startsWith(loggedIn("player1")));
    }
}
