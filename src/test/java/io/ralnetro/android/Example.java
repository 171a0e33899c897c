/*
 * Runs the analytics library the way an app would: init with the app id and key, set a listener,
 * and open a session from onActivityStart2 to onActivityStop. Within the session it sends an event
 * and a purchase, and preloads, shows and closes one placement. Each step that answers through the
 * listener is followed by await, which spins the main looper until the expected line is heard, so
 * callbacks posted there actually run. The upload is awaited last because it is matched on the
 * session end that follows onActivityStop. Every upload StandInServer received is then printed.
 */
package io.ralnetro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.ralnetro.android.internal.RalneTroCore;

import server.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's example of the analytics library, run as an app would (mvn -q test -Dtest=Example) against
 * the stand-in server (app id "standin"): prints each listener callback and the uploads the server received.
 * The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();

        RalneTroCore.init(activity, "standin", "standin-key");
        RalneTroCore.setListener(listener);              // a RalneTroListener: placement ready, show, click, close...
        RalneTroCore core = RalneTroCore.getInstance();
        core.onActivityStart2(activity);                 // starts a session
        // The event's properties are passed as a JSON string.
        core.trackEvent("stage_clear", "{\"stage\":5}");
        // The two trailing arguments are passed as null here.
        core.trackPurchase("gem_pack", "USD", 0.99, null, null);
        core.deactivateProperty("main_menu");            // preloads the placement; ready -> activateProperty shows it
        await(() -> listener.heard.contains("ready main_menu"));
        core.activateProperty("main_menu");              // shows it
        await(() -> listener.heard.contains("show main_menu"));
        ShadowDialog.getLatestDialog().cancel();         // the user closes it
        await(() -> listener.heard.contains("dismiss main_menu"));
        core.onActivityStop(activity);                   // ends the session

        // Matches a JSON fragment in the upload text, so the check depends on the field order the
        // upload is written in.
        await(() -> StandInServer.analyticsUploads().stream().anyMatch(u -> u.contains("\"name\":\"session\",\"end\"")));
        for (String upload : StandInServer.analyticsUploads()) {
            System.out.println("upload " + upload);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms give the 10 s bound. The looper is idled each round so that posted
        // callbacks run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check after the loop, so a condition met during the final sleep still
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Prints one line per callback and keeps it. */
    private static final class Listener implements RalneTroListener, ActionRequestListener {
        /**
         * Lines in the order they were heard; await polls this list from the same thread.
         */
        final List<String> heard = new ArrayList<String>();
        private void hear(String line) { System.out.println("listener " + line); heard.add(line); }
        public void onPlacementContentNone(String p) { hear("none " + p); }
        public void onPlacementContentReady(String p) { hear("ready " + p); }
        public void onPlacementContentShow(String p) { hear("show " + p); }
        public void onPlacementContentClose(String p) { hear("close " + p); }
        /**
         * Click and dismiss pass their ActionRequest back through dispatchTo with this listener,
         * so any purchase or reward request it carries can reach onPurchaseRequest or
         * onRewardRequest and be heard too.
         */
        public void onPlacementContentClick(String p, ActionRequest a) { hear("click " + p); if (a != null) a.dispatchTo(this); }
        public void onPlacementContentDismiss(String p, ActionRequest a) { hear("dismiss " + p); if (a != null) a.dispatchTo(this); }
        public void onPurchaseRequest(String campaignId, String productId) { hear("purchase " + campaignId + " " + productId); }
        public void onRewardRequest(String id, String name, int q, String token) { hear("reward " + id + " " + name + " " + q + " " + token); }
    }
}
