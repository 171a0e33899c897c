package com.garvotor.outsdk.pay;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.ixletra.pandora360.GameHost;
import com.ixletra.pandora360.pandora360Activity;
import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.plugin.CreditCardPayTask;
import com.qihoo.gamecenter.sdk.plugin.UserInfoStore;
import com.unity3d.player.UnityPlayer;

import server.standin.StandInServer;

/** A logged-in player and the game's pay call (function code 2) through the container, for the pay jobs. */
class PayJobs {
    /**
     * One host per helper, and every lookup reads its current top activity.
     */
    final GameHost host;
    /**
     * The JSON the container passed back to the caller. It is set to null again on each open, so a
     * null here means no answer yet.
     */
    String result;

    PayJobs() {
        // Logged-in user state is static, so it is cleared before the new login.
        CurrentUser.clearAll();
        UserInfoStore.setBoundCards(new java.util.ArrayList<Object>()); // the store outlives a test
        host = new GameHost(false);
        StandInServer.reset();
        // Registering and logging in as payer88 come after the server reset. payer88 is the player
        // every pay job uses.
        host.register("payer88", "q7Wz9kLp");
        host.login("payer88", "q7Wz9kLp");
        // Messages sent during login are dropped, so tests count only the messages they cause.
        UnityPlayer.sentMessages.clear();
    }

    String qid() {
        return StandInServer.qidOf("payer88");
    }

    /** The intent the game's getPayIntent builds; amount null = custom amount. */
    Intent order(boolean land, String amount, String... payTypes) throws Exception {
        // The game keeps its access token in a private field, which is read by reflection.
        Field f = pandora360Activity.class.getDeclaredField("pf360_accessToken");
        f.setAccessible(true);
        Intent i = new Intent(host.game, ContainerActivity.class).putExtra("screen_orientation", land)
                .putExtra("access_token", (String) f.get(host.game)).putExtra("qihoo_user_id", qid())
                .putExtra("app_key", Matrix.getAppKey(host.game)).putExtra("private_key", Matrix.getPrivateKey(host.game))
                .putExtra("rate", "10").putExtra("product_name", "钻石").putExtra("product_id", "p1")
                .putExtra("notify_uri", "http://appserver.example/notify").putExtra("app_name", "游戏")
                .putExtra("app_user_name", "payer88").putExtra("app_user_id", qid()).putExtra("app_ext_1", "e1")
                .putExtra("app_ext_2", "e2").putExtra("app_order_id", "g1001").putExtra("function_code", 2);
        // A null amount leaves the extra out, which brings up the custom-amount form.
        if (amount != null) i.putExtra("amount", amount);
        // pay_type_definition is added only when pay types are given.
        if (payTypes.length > 0) i.putExtra("pay_type_definition", payTypes);
        return i;
    }

    Activity open(Intent i) {
        openWithGuide(i);
        // The skip button of a first-use guide is pressed only when it is shown.
        if (find(host.top().getWindow().getDecorView(), TextView.class, "跳过") != null) press("跳过");
        return host.top();
    }

    /** Binds a new credit card to the player at the stand-in, as a first credit card payment does. */
    void bindCard(String phone) throws Exception {
        // pay_amount is added alongside the order's own amount of 100.
        Intent i = order(true, "100").putExtra("pay_amount", "100");
        new CreditCardPayTask(host.game, (code, msg, o) -> { }, i).execute("", "6225880000000001", "1239", "123", "", phone, "100");
        host.settle(); // the stand-in sends a code to the card's phone and asks for it
        new CreditCardPayTask(host.game, (code, msg, o) -> { }, i).execute("", "6225880000000001", "1239", "123", StandInServer.lastSmsCode(phone), phone, "100");
        host.settle();
        UserInfoStore.fetchBoundCards(host.game, qid(), (code, msg, o) -> { }); // as the next login's prefetch does
        host.settle();
    }

    /** Lets the screen work until it shows this text (background requests may sleep between polls). */
    void waitFor(String text) {
        // At most 40 rounds of 250 ms, about 10 seconds. The loop stops early once the top
        // activity shows the text, and returns quietly if it never does, so the next assertion is
        // what fails.
        for (int i = 0; i < 40 && (host.top() == null || !shown().contains(text)); i++) {
            host.settle();
            try { Thread.sleep(250); } catch (InterruptedException e) { return; }
        }
    }

    /** Types into the shown field whose hint holds this text. */
    void type(String hint, String text) {
        field(hint).setText(text);
    }

    /** The shown field whose hint holds this text. */
    EditText field(String hint) {
        // Takes the first shown field whose hint contains the text, searching the screen before
        // the dialogs. A null hint becomes the text null.
        for (EditText e : all(EditText.class))
            if (e.isShown() && String.valueOf(e.getHint()).contains(hint)) return e;
        // When nothing matches, the error message includes the described screen.
        throw new AssertionError("no field " + hint + " in " + shown());
    }

    /** The shown views of a type, in the screen and its open dialogs. */
    <T> java.util.List<T> all(Class<T> type) {
        // Starts with the top activity's views, then adds the views of each dialog that is still
        // showing.
        java.util.List<T> out = all(host.top().getWindow().getDecorView(), type);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing()) out.addAll(all(d.getWindow().getDecorView(), type));
        return out;
    }

    static <T> java.util.List<T> all(View view, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<T>();
        // The view itself is added before its children, so results come out in depth-first order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return out;
    }

    /** Leaves the pay screen with the back key, the way a payer gives up. */
    void leave() {
        // At most five rounds. Each round backs out of any showing dialogs, then out of the top
        // activity, and stops once the host has nothing on top.
        for (int i = 0; i < 5 && host.top() != null; i++) {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
                if (d.isShowing()) d.onBackPressed();
            if (host.top() != null) host.top().onBackPressed();
            host.settle();
        }
    }

    /** Hands a finished screen's result back to the screen that asked for it, as Android would. */
    void returnResults() throws Exception {
        Activity top = host.top();
        // When there is no top activity, or it has no pending request, there is nothing to
        // deliver.
        ShadowActivity.IntentForResult asked = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
        // With no request, or a negative request code, the top screen is paused and resumed
        // instead, which is the lifecycle it would see after a screen on top of it closed.
        if (asked == null || asked.requestCode < 0) {
            new Instrumentation().callActivityOnPause(top);
            new Instrumentation().callActivityOnResume(top);
            host.settle();
            return;
        }
        // Builds and sets up the requested activity from the intent's component class, then passes
        // its result code and data back to the screen that asked.
        Activity done = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent).setup().get();
        shadowOf(top).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        host.settle();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the text of the latest toast's view, which is cast to TextView. Returns null when
        // no toast has been shown.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    String shown() {
        return GameHost.describe(host.top());
    }

    void openWithGuide(Intent i) {
        // Dialog records from earlier opens are cleared, along with the previous result.
        org.robolectric.shadows.ShadowDialog.reset();
        result = null;
        // The callback stores whatever the container returns in result.
        Matrix.invokeActivity(host.game, i, r -> result = r);
        host.settle();
    }

    /** Presses the shown view holding this text (or its clickable parent), as a person would. */
    void press(String text) {
        press(TextView.class, text);
    }

    void press(Class<? extends TextView> type, String text) {
        View v = null;
        // Keeps the first shown view whose text contains the string, in the depth-first order that
        // all returns.
        for (TextView t : all(type)) if (v == null && t.isShown() && t.getText().toString().contains(text)) v = t;
        if (v == null) throw new AssertionError("no " + text + " in " + shown());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    static <T> T find(View view, Class<T> type, String text) {
        // A null text matches any shown view of the type. Otherwise the view has to be a TextView
        // whose text contains the string.
        if (type.isInstance(view) && view.isShown() && (text == null || (view instanceof TextView && ((TextView) view).getText().toString().contains(text))))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
