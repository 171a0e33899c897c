/*
 * Unit checks of the rules sign-in rests on, under plain Robolectric. They cover ID-number
 * validation, login-name characters, register form messages, the password login URL and its
 * signature. They also cover how the authorize, start-step and logout handlers turn server replies
 * into the result for the caller. task builds a WeiboLoginTask on a fresh activity with a Sink
 * that keeps the last result, so a handler's outcome can be read after handle returns.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.TreeMap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;
import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

/** The rules sign-in rests on: input checks, request signing, the result JSON handed to the game. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes, zero-padded to 32 digits because BigInteger drops
     * leading zeros.
     */
    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** Collects what a login request hands back. */
    static class Sink extends ResultCallback4 {
        /**
         * Overwritten on each onResult; null until a result arrives.
         */
        JSONObject result;

        @Override
        public void onResult(JSONObject result) {
            this.result = result;
        }
    }

    /**
     * Each call builds a new activity and an empty LoginConfig; several tasks may share one sink.
     */
    static WeiboLoginTask task(Sink sink) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new WeiboLoginTask(new PluginLayer(activity, new Intent()), new LoginConfig(), sink);
    }

    @Test
    public void idNumbersNeedTheirCheckCharacter() {
        // The 18-digit form ending in X and the 15-digit form pass; a wrong check character or a
        // missing digit fails.
        assertTrue(IdNumberValidator.isValid("11010519491231002X"));
        assertTrue(IdNumberValidator.isValid("110105491231002"));
        assertFalse(IdNumberValidator.isValid("110105194912310021"));
        assertFalse(IdNumberValidator.isValid("11010519491231002"));
    }

    @Test
    public void loginNamesRefuseInjectionCharacters() {
        assertFalse(LoginInputDialog.hasInjectionChars("player_01"));
        // Each character must be flagged on its own when it sits inside an otherwise plain name.
        for (String c : new String[] { "=", "%", "<", ">", "'", "\"", "&", "^" }) {
            assertTrue(c, LoginInputDialog.hasInjectionChars("a" + c + "b"));
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The register form refuses a digits-only or reserved name, then a password under 6 characters. */
    @Test
    public void registerFormChecksNameThenPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterName form = new RegisterName(activity, "139", true);
        activity.setContentView(form);
        // Each row is a name, a password and the expected message; the third row has a valid name
        // so that the password rule is reached, and its message is formatted with the minimum
        // length 6.
        String[][] cases = {
            { "12345", "q7Wz9kLp", StringResolver.getString(PluginString.reg_name_only_digit) },
            { "360Uplayer", "q7Wz9kLp", StringResolver.getString(PluginString.reg_name_start_360U) },
            { "player01", "q7W", String.format(StringResolver.getString(PluginString.reg_pwd_too_short), 6) } };
        for (String[] c : cases) {
            // The same form is reused, so each case overwrites both fields before submitting, and
            // the expected text must show after that submit.
            RegisterName.getNameInput(form).setText(c[0]);
            RegisterName.getPwdInput(form).setText(c[1]);
            RegisterName.submitRegister(form);
            assertTrue(c[2], shows(form, c[2]));
        }
    }

    /** The password login is signed over its sorted parameters, and sends the captcha's key as uc, the typed text as sc. */
    @Test
    public void passwordLoginIsSignedAndCarriesTheCaptchaPair() throws Exception {
        LoginConfig config = new LoginConfig();
        // The account-type field carries the password's MD5, the open id the captcha key and the
        // server token the typed captcha, as the asserted uc and sc show.
        config.setLoginType(2);
        config.setUserName("player01");
        config.setAccountType(md5("secret1"));
        config.setOpenId("server-key");
        config.setServerToken("ab12");
        String url = LoginUtils2.buildLoginUrl(config, new Intent().putExtra("insdk_version", "139"));
        TreeMap<String, String> params = new TreeMap<>();
        // The query is split on & and each value URL-decoded; the key is the text before its first
        // =.
        for (String kv : url.substring(url.indexOf('?') + 1).split("&")) {
            params.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals("UserIntf.login", params.get("method"));
        assertEquals("server-key", params.get("uc"));
        assertEquals("ab12", params.get("sc"));
        // sig is removed first, since it is not part of the signed text; the rest, in TreeMap key
        // order, is joined as key=value without separators, and the salt is added before hashing.
        String sig = params.remove("sig");
        StringBuilder signed = new StringBuilder();
        for (String key : params.keySet()) {
            signed.append(key).append('=').append(params.get(key));
        }
        assertEquals(md5(signed + "SIGN_SALT_PLACEHOLDER"), sig);
    }

    /** The authorize reply becomes the game's result: the code and state, with the user of step 1. */
    @Test
    public void authorizeReplyBecomesTheCallerResult() throws Exception {
        Sink sink = new Sink();
        WeiboLoginTask task = task(sink);
        // Step 1's reply is set directly; its qid is the user the result must carry.
        task.response = new JSONObject("{\"qid\":\"100\",\"username\":\"player01\"}");
        // An authorize reply holding a code and state yields errno 0, with the code under data.
        new LoginAuthHandler(task).handle(JsonResponseBuilder.buildCallbackJson(0, "", "{\"code\":\"c0de\",\"state\":\"test_state111\"}"),
                RuntimeEnvironment.getApplication());
        assertEquals(0, sink.result.getInt("errno"));
        assertEquals("c0de", sink.result.getJSONObject("data").getString("code"));
        assertEquals("100", sink.result.getJSONObject("user").getString("qid"));

        // An error_code in the reply becomes the result's errno as a number: 4010207.
        new LoginAuthHandler(task(sink)).handle(JsonResponseBuilder.buildCallbackJson(0, "", "{\"error_code\":\"4010207\"}"),
                RuntimeEnvironment.getApplication());
        assertEquals(4010207, sink.result.getInt("errno"));
    }

    /** A refused step 1 ends the login with the server's errno and message, without authorizing. */
    @Test
    public void refusedLoginEndsWithTheServerError() throws Exception {
        Sink sink = new Sink();
        // Step 1's own errno and errmsg pass through to the result unchanged.
        new StartStepCallback(task(sink)).handle(JsonResponseBuilder.buildCallbackJson(0, "", "{\"errno\":5007,\"errmsg\":\"wrong\"}"),
                RuntimeEnvironment.getApplication());
        assertEquals(5007, sink.result.getInt("errno"));
        assertEquals("wrong", sink.result.getString("errmsg"));
    }

    /** Logging out forgets the current user, so the next start does not log in by itself. */
    @Test
    public void logoutClearsTheCurrentUser() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore.setCurrentUser(context, "player01");
        final String[] answer = new String[1];
        // The answer arrives through the callback; idling the main looper runs any posted work
        // before the checks.
        new LogOutHandler(context).dispatch(context, 1, new Intent(), result -> answer[0] = result);
        ShadowLooper.idleMainLooper();
        assertTrue(android.text.TextUtils.isEmpty(PrefsStore.getCurrentUser(context)));
        assertTrue(answer[0].contains("\"errno\":0"));
    }
}
