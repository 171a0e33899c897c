/*
 * Shared helpers for the plugin tests: they build SDK intents, run execute codes synchronously,
 * find views by the text they show and tap them the way a user would. run starts a job through
 * Matrix or the out-SDK Dispatcher and then pumps the main looper through waitFor until the
 * callback fills its slot. gameOnTop and loginOverTheGame set the device task list and the
 * StandInServer state that login-driven features depend on. Every member is static, and no state
 * is kept between calls.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.buildin.Matrix;

/** Runs the SDK's execute codes as the game does. */
public final class Jobs {
    private Jobs() {}

    /**
     * Extras alternate key, value; for example ("app_key", "k", "access_token", "t") adds two
     * string extras next to function_code, and an odd count makes extras[i + 1] run past the end
     * of the array and throw.
     */
    public static Intent intent(int code, String... extras) {
        Intent intent = new Intent().putExtra("function_code", code);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /** Matrix.execute (or the out-SDK dispatcher's execute when out is true); waits for the callback's result. */
    public static String run(Context ctx, boolean out, int code, String... extras) {
        final String[] result = new String[1];
        Intent intent = intent(code, extras);
        // Both branches pass the callback data through String.valueOf, so a null payload arrives
        // as the text "null" and still ends the wait.
        if (out) new com.garvotor.outsdk.Dispatcher().execute(ctx, 1, code, intent, data -> result[0] = String.valueOf(data));
        else Matrix.execute(ctx, intent, data -> result[0] = String.valueOf(data));
        waitFor(() -> result[0] != null);
        // Still null when the callback has not fired within waitFor's ten seconds.
        return result[0];
    }

    /**
     * Polls against up to ten seconds of wall time. Each round idles the main looper and then
     * sleeps 20 ms so background threads can post their results. On timeout or interrupt it
     * returns without any signal, so callers have to check the condition themselves.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** A fresh stand-in and player1 logged in through the login screen over the game, which the device lists as its top task; gives the qid. */
    public static String loginOverTheGame(com.ixletra.pandora360.GameHost host) {
        server.standin.StandInServer.reset();
        String qid = server.standin.Players.create("player1");
        // The task list is set before logging in, so whatever the login starts already sees the
        // game as the top task.
        gameOnTop(host);
        host.login("player1", "pass1234");
        return qid;
    }

    /** The device lists the game as its top task, as the push heartbeat asks. */
    public static void gameOnTop(com.ixletra.pandora360.GameHost host) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(host.game, com.ixletra.pandora360.pandora360Activity.class);
        // Replaces the shadow ActivityManager's task list with this single task.
        shadowOf((android.app.ActivityManager) host.game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    /** The view showing the text (in the activity's window or a shown dialog), or null. */
    public static android.view.View find(android.app.Activity a, String text) {
        // The activity window is searched first; dialogs are searched only while nothing has been
        // found yet.
        android.view.View v = find(a.getWindow().getDecorView(), text);
        // Because of the v == null guard the first match wins: the activity window ahead of
        // dialogs, and dialogs in the order they were shown.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (v == null && d.isShowing()) v = find(d.getWindow().getDecorView(), text);
        return v;
    }

    public static android.view.View find(android.view.View v, String text) {
        // A view that is not VISIBLE hides its whole subtree. Text has to match exactly, and
        // children are searched depth-first in child order.
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the view showing the text: its nearest clickable parent, or its row in a list. */
    public static void click(android.app.Activity a, String text) {
        click(find(a, text), text);
    }

    public static void click(android.view.View v, String text) {
        // A container is searched for the text; a TextView passed in is used as it is, even when
        // its own text differs.
        if (v != null && !(v instanceof android.widget.TextView)) v = find(v, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        // Climbs until it reaches a clickable ancestor. When the parent is an AdapterView the view
        // is a list row, so the list gets an item click at that row's position instead.
        while (!v.isClickable() && v.getParent() instanceof android.view.View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
            v = (android.view.View) v.getParent();
        }
        // If nothing up to the root is clickable, the topmost view reached gets the click.
        v.performClick();
    }

    /** The text of the latest toast (the SDK's toasts show it in their own view). */
    public static String toast() {
        // Null when no toast has been shown at all.
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() instanceof android.widget.TextView
                ? String.valueOf(((android.widget.TextView) t.getView()).getText()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The first view of the type in the tree. */
    public static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        // The root itself counts, and visibility is ignored here, unlike in the text search.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }
}
