/*
 * Drives registration by phone and by name, real-name registration and password reset, through
 * GameHost and StandInServer. A host comes from loginForm (the full login screen, with or without
 * a SIM) or from open and reopen (a function code's screen through invokeActivity). Fields are
 * filled by position with type, buttons are pressed by label, and until waits for text that
 * appears after background work. Success is read from the login message the game receives or from
 * the JSON left in out[0]. startedBy and handBack reproduce Android's start-for-result hand-off
 * between the login screen and the forms it opens.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.StandInServer;

/** Registration (by phone, by name, real name) and password reset, from the login screen or their function codes. */
@RunWith(AppTestRunner.class)
public class RegisterFlowsTest {
    GameHost host;

    /**
     * Shadow used to remove the SIM or to set the phone's own number.
     */
    org.robolectric.shadows.ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) host.game.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** The login form opened by the game (function code 1), with or without a SIM card. */
    GameHost loginForm(boolean sim) {
        host = new GameHost(false);
        StandInServer.reset();
        // The SIM state is set before the SDK starts, so the login screen sees it from its first
        // check.
        if (!sim) phone().setSimState(TelephonyManager.SIM_STATE_ABSENT);
        host.call("setAuthURL", "http://appserver.example/auth");
        host.call("intiPf360");
        host.call("Pf360Login", "false", "menu");
        // No EditText on screen means the login screen opened on another view, so the entry to the
        // form is tapped.
        if (host.views(EditText.class).isEmpty()) host.click("其他帐号登录");
        return host;
    }

    /** The screen of a function code started as the game starts SDK screens; out[0] gets the callback's result. */
    GameHost open(int code, String[] out) {
        host = new GameHost(false);
        StandInServer.reset();
        return reopen(code, out);
    }

    /** Opens the function code's screen again on the same device and server state. */
    GameHost reopen(int code, String[] out) {
        // Only function code, orientation and app key are sent; no access token goes with it.
        Intent intent = Jobs.intent(code).putExtra("screen_orientation", false).putExtra("app_key", Matrix.getAppKey(host.game));
        Matrix.invokeActivity(host.game, intent, result -> out[0] = String.valueOf(result));
        host.settle();
        return host;
    }

    /** The dispatcher drops a launch of the code whose screen is still open: close what a test left open. */
    @After
    public void closeScreens() {
        // host is null when a test failed before building one; unlike LoginFlowsTest, nothing is
        // settled after the finish calls.
        if (host != null) for (android.app.Activity a : host.screens) a.finish();
    }

    String screen() {
        // Empty when no screen is open, so contains checks simply come out false.
        return host.top() == null ? "" : GameHost.describe(host.top());
    }

    void type(int field, String text) {
        List<EditText> edits = host.views(EditText.class);
        // A negative index counts from the end: with three fields, -1 selects index 2, the last
        // one.
        edits.get(field < 0 ? edits.size() + field : field).setText(text);
    }

    /** Lets everything run until the screen shows the text (background waits included). */
    void until(String text) {
        // Settles repeatedly for up to 20 seconds of wall time, then asserts with the screen text
        // as the failure message.
        for (long end = System.currentTimeMillis() + 20000; !screen().contains(text) && System.currentTimeMillis() < end; ) host.settle();
        assertTrue(screen(), screen().contains(text));
    }

    void assertLoggedIn(String account) {
        assertTrue(UnityPlayer.sentMessages.toString(),
                host.awaitMessages(1).startsWith("PandoraManager Pf360LoginComplete " + StandInServer.qidOf(account)));
    }

    String uplinkSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
    }

    /** An account of the phone number (registered by an earlier up-line SMS), asked to reset its password. */
    void askReset(String number) throws Exception {
        // The up-line payload joins an md5 of a password, the number and a final field with ##,
        // which gives the account its phone; the first field on the reset form then takes the
        // number.
        StandInServer.receiveUplinkSms(number, AccountRulesTest.md5("old0pass") + "##" + number + "##k");
        host.click("找回密码");
        type(0, number);
        host.click("验证身份");
    }

    @Test
    public void oneKeyPhoneRegistrationLogsTheNewAccountIn() {
        loginForm(true).click("手机号一键注册");
        // The screen must already show its creating-account text before the up-line SMS is
        // delivered.
        assertTrue(screen(), screen().contains("正在创建帐号..."));
        assertEquals("10690000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // The SMS the SDK just sent is delivered back as coming from this number, which completes
        // the registration.
        StandInServer.receiveUplinkSms("13812345678", uplinkSms());
        assertLoggedIn("13812345678");
    }

    @Test
    public void otherNumberRegistersWithItsSmsCodeThenSetsThePassword() {
        loginForm(false).click("快速注册");
        type(0, "13900001111");
        host.click("验证身份");
        until("已向您的手机发送短信校验码");
        // The code is the last SMS StandInServer sent to this number.
        type(0, StandInServer.lastSmsCode("13900001111"));
        host.click("立即注册");
        // The full-width space in the label is part of the text that has to match.
        until("帐　　号：13900001111");
        type(-1, "n3wPass99");
        host.click("设置密码并进入游戏");
        assertLoggedIn("13900001111");
    }

    @Test
    public void registeredPhoneLogsIntoItsAccountByToken() throws Exception {
        loginForm(true);
        // The number is registered before one-key registration, so the flow has to log in to the
        // existing account instead of making a new one.
        StandInServer.receiveUplinkSms("13655556666", AccountRulesTest.md5("old0pass") + "##1##k");
        host.click("手机号一键注册");
        StandInServer.receiveUplinkSms("13655556666", uplinkSms());
        assertLoggedIn("13655556666");
    }

    @Test
    public void nameRegistrationHandsTheNewAccountToTheGame() throws Exception {
        String[] out = new String[1];
        open(6, out);
        type(0, "newbie01");
        type(1, "q7Wz9kLp");
        host.click("立即注册");
        JSONObject result = new JSONObject(out[0]);
        assertEquals(0, result.getInt("errno"));
        assertEquals("newbie01", result.getJSONObject("data").getString("username"));
        assertEquals(StandInServer.qidOf("newbie01"), result.getJSONObject("data").getString("qid"));
        // A successful registration also closes its screen.
        assertEquals(null, host.top());
    }

    /** A device that registered three names must type the captcha the form shows before a fourth goes through. */
    @Test
    public void fourthNameFromTheDeviceWaitsForTheCaptchaShown() throws Exception {
        String[] out = new String[1];
        open(6, out);
        // The for update clears out[0] after every round. A screen closed by a successful
        // registration is opened again, so player01 to player04 are each typed into a live form,
        // and the fourth must stop at the captcha.
        for (int i = 1; i <= 4; i++, out[0] = null) {
            if (host.top() == null) reopen(6, out);
            type(0, "player0" + i);
            type(1, "q7Wz9kLp");
            host.click("立即注册");
        }
        until("连续注册过多，请输入校验码");
        // The fourth account must not exist yet while the captcha is pending.
        assertEquals(null, StandInServer.qidOf("player04"));
        // The captcha key is read by reflection from the form's private securityCode field; the
        // answer goes into the third field, index 2.
        java.lang.reflect.Field key = RegisterName.class.getDeclaredField("securityCode");
        key.setAccessible(true);
        RegisterName form = Jobs.find(host.top().getWindow().getDecorView(), RegisterName.class);
        type(2, StandInServer.captchaText((String) key.get(form)));
        host.click("立即注册");
        assertEquals(0, new JSONObject(out[0]).getInt("errno"));
        assertEquals(StandInServer.qidOf("player04"), new JSONObject(out[0]).getJSONObject("data").getString("qid"));
    }

    /** Long, Chinese or special names and weak passwords are refused on the form; a taken name by the server. */
    @Test
    public void nameRegistrationRefusesBadNamesAndTakenOnes() {
        open(6, new String[1]);
        host.register("taken01", "secret123");
        // The cases run in order on the same form; only the last one reaches the server, because
        // the name is already taken.
        String[][] cases = {
            { "abcdefghijklmno", "q7Wz9kLp", "帐号太长，请使用14位以内字符" },
            { "玩家一号", "q7Wz9kLp", "帐号不能包含中文" },
            { "ab-cd", "q7Wz9kLp", "帐号不能包含特殊字符" },
            { "player02", "123456", "密码过于简单，安全级别太低" },
            { "taken01", "q7Wz9kLp", "帐号已存在" } };
        for (String[] c : cases) {
            type(0, c[0]);
            type(1, c[1]);
            host.click("立即注册");
            assertTrue(c[2] + " in " + screen(), screen().contains(c[2]));
        }
        // The weak password case must not have created player02.
        assertEquals(null, StandInServer.qidOf("player02"));
    }

    /** Clicks the link in the text shown on the top screen. */
    void clickLink(String text) {
        android.widget.TextView link = (android.widget.TextView) Jobs.find(host.top(), text);
        ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
        host.settle();
    }

    /** The screen the asker started for a result, which knows its caller as on Android. */
    android.app.Activity startedBy(android.app.Activity asker) {
        // Gives the top screen the asker as its calling activity, so code that asks for its caller
        // finds the login screen.
        shadowOf(host.top()).setCallingActivity(asker.getComponentName());
        return host.top();
    }

    /** Hands the finished screen's result to the screen that started it, as Android does. */
    void handBack(android.app.Activity asker, android.app.Activity done) {
        // Takes the intent the asker started for a result and delivers the finished screen's
        // result code and intent to the asker's result handling.
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        host.settle();
    }

    /** A name registered from the login screen goes on to real-name registration, which files the ID under the new qid. */
    @Test
    public void realNameRegistrationAfterANameFilesTheIdUnderTheNewAccount() throws Exception {
        // The login activity is kept as the asker for both forms it starts in turn.
        android.app.Activity login = loginForm(false).top();
        host.click("快速注册");
        clickLink("您也可以用用户名注册");
        android.app.Activity form = startedBy(login);
        type(0, "heron01");
        type(1, "q7Wz9kLp");
        host.click("立即注册");
        handBack(login, form);
        // After the hand-back the login screen has started the real-name form, so the new top is
        // linked to it the same way.
        form = startedBy(login);
        type(0, "王小明");
        type(1, "110105194912310021");
        host.click("进入游戏");
        // The first ID number is refused by the form's check; the one ending in X is accepted.
        assertTrue(screen(), screen().contains("请输入正确身份证号"));
        type(1, "11010519491231002X");
        host.click("进入游戏");
        handBack(login, form);
        assertLoggedIn("heron01");
        String qid = StandInServer.qidOf("heron01");
        // Asks, through the out-SDK path (code 11) with the new account's token, for the filed
        // real-name status, read from content.ret[0].status.
        String status = new JSONObject(Jobs.run(host.game, true, 11, "qihoo_user_id", qid, "access_token", server.standin.Players.token(qid, "test_app_key")))
                .getJSONObject("content").getJSONArray("ret").getJSONObject(0).getString("status");
        assertEquals("2", status);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndLogsIn() throws Exception {
        loginForm(true);
        askReset("13700002222");
        // The resend label showing means the SMS code has been issued.
        until("重新获取");
        type(0, StandInServer.lastSmsCode("13700002222"));
        type(1, "n3wPass99");
        host.click("重置密码并进入游戏");
        assertLoggedIn("13700002222");
    }

    /** The code goes to this phone's own number: its SMS is read while the screen waits, only the new password is asked for. */
    @Test
    public void smsReachingThePhoneFillsTheResetCodeItself() throws Exception {
        loginForm(true);
        phone().setLine1Number("13700003333");
        askReset("13700003333");
        // Waits up to five seconds for the server to issue the code before an incoming SMS
        // carrying it is built.
        for (long end = System.currentTimeMillis() + 5000; StandInServer.lastSmsCode("13700003333") == null && System.currentTimeMillis() < end; ) host.settle();
        // The SMS_RECEIVED broadcast carries one PDU from pdu(), so the SDK's receiver can read
        // the code while the screen waits.
        host.game.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] { pdu("10690000000", "校验码：" + StandInServer.lastSmsCode("13700003333")) }));
        until("已自动为您获取了校验码");
        // Only the new password is left to type, in the last field.
        type(-1, "n3wPass99");
        host.click("重置密码并进入游戏");
        assertLoggedIn("13700003333");
    }

    /** An account without a phone is told so and pointed to the help page (web address, e-mail). */
    @Test
    public void accountWithoutPhoneIsPointedToTheOtherWays() {
        loginForm(true).register("player9", "secret123");
        host.click("找回密码");
        type(0, "player9");
        host.click("验证身份");
        until("该帐号未绑定手机号码");
        // The link leads to the help screen with the other ways to recover the account.
        clickLink("未绑定手机号，通过其他方式找回");
        until("客服邮箱：support@service.example");
    }

    /** An SMS-DELIVER PDU from the number, its text in UCS-2. */
    static byte[] pdu(String from, String text) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The address length byte counts digits, not bytes.
        out.write(new byte[] { 0, 4, (byte) from.length(), (byte) 0x81 });
        // An odd digit count is padded with F so the digits pair up, and each pair is written
        // swapped as one hex byte: "123" becomes "123F", written as 0x21 and 0xF3.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        out.write(new byte[] { 0, 8, 0x62, 0x21, 0x41, 0x10, 0, 0, 0 });
        // UTF-16BE takes two bytes per character, so the length written is the byte count: an
        // 8-character text writes 16.
        byte[] body = text.getBytes("UTF-16BE");
        out.write(body.length);
        out.write(body);
        return out.toByteArray();
    }
}
