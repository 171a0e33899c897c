/*
 * Starts StandInServer, clears the static SharedPreferences fields the SDK holds, grants phone and
 * SMS permissions, then builds the game activity and settles. Tests drive it through call, click
 * and login, and each of these ends in settle. settle is the one loop that runs the main looper,
 * builds newly started activities onto the screens list and drops finished ones. top() is the last
 * live screen; views and describe search its window plus every dialog still showing.
 * UnityPlayer.sentMessages is static shared state; it is cleared here and counted by awaitMessages
 * and login.
 */
package com.ixletra.pandora360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import server.standin.StandInServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the hosts' part for the game activity under Robolectric: it calls the activity's methods as
 * Unity would, starts each activity the code starts as Android would, and lets the main looper and
 * the background work run between calls.
 */
public class GameHost {
    /**
     * Built once in the constructor; call() invokes its methods and views() falls back to its
     * window while no other screen is live.
     */
    public final pandora360Activity game;
    /**
     * In start order; settle removes finishing or destroyed activities, so the last entry is
     * always the newest live screen.
     */
    public final List<Activity> screens = new ArrayList<Activity>();
    private final boolean verbose;

    public GameHost(boolean verbose) {
        this.verbose = verbose;
        try {
            // A server that fails to start fails the test at once, before any activity is built.
            StandInServer.start();
        } catch (Exception e) {
            throw new AssertionError("stand-in server", e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // the SDK keeps its preferences in static fields, which would outlive the test's application
        for (String c : new String[] {"PrefsStore", "OfflineCacheManager", "PaySharedPrefs"}) {
            try {
                // Every static SharedPreferences field of each class is nulled. The SDK then has
                // to fetch preferences again from the current application.
                for (Field f : Class.forName("com.qihoo.gamecenter.sdk.plugin." + c).getDeclaredFields()) {
                    if (f.getType() == android.content.SharedPreferences.class) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.SEND_SMS");
        // Cleared so that message counts in awaitMessages and login start from zero for this host.
        UnityPlayer.sentMessages.clear();
        game = Robolectric.buildActivity(pandora360Activity.class).setup().get();
        settle();
    }

    /** Calls a method of the game activity by name, private ones too, then lets everything run. */
    public void call(String name, Object... args) {
        // Takes the first declared method with this name and this argument count; with overloads
        // of equal count, whichever getDeclaredMethods lists first wins.
        for (Method m : pandora360Activity.class.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // Boolean parameters are parsed from text: "true" gives true and any other value
                // gives false. Other arguments are passed as given.
                values[i] = types[i] == boolean.class ? Boolean.valueOf(String.valueOf(args[i])) : args[i];
            }
            try {
                m.setAccessible(true);
                m.invoke(game, values);
            } catch (Exception e) {
                // Any failure, including an exception thrown inside the method, fails the test
                // under the method's name.
                throw new AssertionError(name, e);
            }
            settle();
            return;
        }
        throw new AssertionError("no method " + name + " with " + args.length + " arguments");
    }

    /** Runs the main looper, starts the activities asked for, and waits while background work goes on. */
    public void settle() {
        // Runs for at most 20 s, and returns once 400 ms pass with no busy pass. Polling every 20
        // ms leaves background threads that window to post work. A response posted 300 ms after
        // the last busy pass marks the next pass busy and restarts the count.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            // Busy is read before idling, so a pass that found queued tasks counts as activity
            // even though idle() has just run them.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // Only one started intent is taken per pass; several starts take several passes, each
            // marked busy.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                busy = true;
                start(next);
            }
            // A copy is iterated so that entries can be removed from screens inside the loop.
            for (Activity a : new ArrayList<Activity>(screens)) {
                if (a.isFinishing() || a.isDestroyed()) {
                    screens.remove(a);
                }
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends settling early without failing.
                return;
            }
        }
    }

    /**
     * Resolves the activity from the intent's component class name and runs it through setup
     * (create, start, resume) with that intent. Only then does it become the top screen.
     */
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller.get());
            if (verbose) {
                System.out.println("screen " + describe(controller.get()));
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets everything run until Unity has heard n messages in all (or 20 s pass); returns the last one. */
    public String awaitMessages(int n) {
        // settle runs repeatedly until at least n messages exist or 20 s pass; one settle can
        // itself last up to 20 s, so the total may exceed that.
        for (long end = System.currentTimeMillis() + 20000; UnityPlayer.sentMessages.size() < n && System.currentTimeMillis() < end; ) {
            settle();
        }
        // Null only when no message was heard at all; otherwise the newest message, even if fewer
        // than n arrived.
        return UnityPlayer.sentMessages.isEmpty() ? null : UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
    }

    /** Registers an account on the stand-in through the SDK's own register URL. */
    public void register(String name, String pwd) {
        try {
            // Fetches the SDK-built register URL directly over HTTP; the body must hold the exact
            // text "errno":0, with no space.
            java.net.URLConnection c = new java.net.URL(com.qihoo.gamecenter.sdk.plugin.AccountUrls.buildRegisterUrl(game, name, pwd, "", "")).openConnection();
            String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
            if (!body.contains("\"errno\":0")) throw new AssertionError(body);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the login screen, types the name and password into its fields and presses its login button. */
    public void login(String name, String pwd) {
        login(name, pwd, false);
    }

    /** The same, with the game in landscape (land) or portrait, as Unity tells it in Pf360Login. */
    public void login(String name, String pwd, boolean land) {
        // The order matters: the auth URL and init come before Pf360Login, which opens the login
        // screen.
        call("setAuthURL", "http://appserver.example/auth");
        call("intiPf360");
        call("Pf360Login", String.valueOf(land), "menu");
        // When no text field shows, the account list is up, and 其他帐号登录 switches to the name and
        // password fields.
        if (views(android.widget.EditText.class).isEmpty()) click("其他帐号登录");
        List<android.widget.EditText> edits = views(android.widget.EditText.class);
        // The first two visible fields are taken as name and then password, in view-tree order.
        edits.get(0).setText(name);
        edits.get(1).setText(pwd);
        // The count is taken before the click, so the wait ends at the first message the login
        // itself sends.
        int heard = UnityPlayer.sentMessages.size();
        click("立即登录");
        awaitMessages(heard + 1);
    }

    /** Clicks the visible view showing the text (on the top screen or its dialogs), then lets everything run. */
    public void click(String text) {
        for (TextView v : views(TextView.class)) {
            // Matches the whole text exactly, taking the first such view in views() order: top
            // screen first, then showing dialogs.
            if (text.contentEquals(v.getText())) {
                View c = v;
                while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
                c.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text + ": " + describe(top()));
    }

    /** The visible views of a type in the top screen's window and its shown dialogs. */
    public <T extends View> List<T> views(Class<T> type) {
        List<View> roots = new ArrayList<View>();
        // Before any screen has started, the game activity's window is searched instead.
        roots.add((top() == null ? game : top()).getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, since dismissed dialogs can remain in
            // ShadowDialog's list.
            if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        }
        List<T> out = new ArrayList<T>();
        for (View r : roots) collect(r, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // A view that is not VISIBLE hides its whole subtree, so children of a GONE group are
        // never collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The activity's class, its control's class and the texts it shows (its window and its dialogs). */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        try {
            // mControl is looked up only on the activity's own class; when it is absent, just the
            // class name is given.
            Field f = activity.getClass().getDeclaredField("mControl");
            f.setAccessible(true);
            Object control = f.get(activity);
            sb.append(" control=").append(control == null ? null : control.getClass().getSimpleName());
        } catch (ReflectiveOperationException ignored) {
        }
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                collectTexts(d.getWindow().getDecorView(), texts);
            }
        }
        return sb.append(" texts=").append(texts).toString();
    }

    public static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence h = ((TextView) view).getHint();
            // Text wins over hint: an empty field with hint x is listed as "(x)", and a view with
            // neither adds nothing.
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("(" + h + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
