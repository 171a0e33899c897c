/*
 * Drives RalneTroCore through its public calls and checks the result mostly by reading the events
 * file in the data dir back as a SqliteList. Every test starts from a fresh singleton made by
 * init. tearDown restores the uncaught-exception handler and clears the static listener, which the
 * crash and placement tests change. The placement test sends requests to a LocalServer through
 * HttpConfig.client and records callbacks with Recorder.
 */
package io.ralnetro.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import io.ralnetro.android.ActionRequest;
import io.ralnetro.android.ActionRequestListener;
import io.ralnetro.android.InstallReferrerReceiver;
import io.ralnetro.android.RalneTroListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * One test per job of the library, through RalneTroCore. Events are checked in the SQLite queue:
 * its uploads go to the fixed host (the stand-in server); EventQueueTest uploads to a local one.
 */
@RunWith(RobolectricTestRunner.class)
public class RalneTroCoreTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Captured when the test instance is built, before any test replaces it, so tearDown can put
   * back the handler that the crash test swaps out.
   */
  private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
  private RalneTroCore core;

  @Before public void setUp() throws Exception {
    Log2.debugEnabled = false;
    core = init(context);
  }

  @After public void tearDown() {
    Thread.setDefaultUncaughtExceptionHandler(handler);
    // The listener is static, so it is cleared to stop one test's Recorder from getting another
    // test's callbacks.
    RalneTroCore.setListener(null);
  }

  /** A new process's first init. */
  static RalneTroCore init(Context context) throws Exception {
    Field instance = RalneTroCore.class.getDeclaredField("instance");
    instance.setAccessible(true);
    // Nulling the private static instance makes the next RalneTroCore.init build a new core, as in
    // a new process; otherwise init would keep the previous instance.
    instance.set(null, null);
    RalneTroCore.init(context, "t5", "key5");
    return RalneTroCore.getInstance();
  }

  private List<Event> queued() {
    List<Event> events = new ArrayList<Event>();
    // A new SqliteList reads the file as it is now, and the copy into an ArrayList gives a list
    // the test can index.
    events.addAll(new SqliteList(new File(RalneTroCore.getDataDir(context), "events"), Event.factory));
    return events;
  }

  static Map json(JsonPayload payload) {
    return JsonReader.fromString(payload.json).readMap();
  }

  @Test public void initKeepsTheFirstInstanceAndRefusesOtherCredentialsInDebugMode() {
    // A second init with another app id returns quietly and keeps the first instance.
    RalneTroCore.init(context, "other", "key5");
    assertSame(core, RalneTroCore.getInstance());
    RalneTroCore.setDebugMode(true);
    try {
      // In debug mode a mismatch, here a different key, throws IllegalStateException instead.
      RalneTroCore.init(context, "t5", "other");
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test public void theFirstStartedActivityBeginsASessionAndTheLastStoppedEndsIt() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    core.onActivityStart2(activity);
    core.onActivityStart2(activity);
    // After two starts and one stop the activity count is still above zero, so only install and
    // the session start are queued.
    core.onActivityStop(activity);
    assertEquals(2, queued().size());
    core.onActivityStop(activity);
    core.onActivityStart2(activity);
    // The last stop does not write the end at once: a start right after it leaves two events, and
    // the later end carries the same start as the first event.
    assertEquals(2, queued().size());
    core.onActivityStop(activity);
    List<Event> events = queued();
    // The end event arrives only after a delay, so the queue is polled every 100 ms for up to 10 s
    // until a third event appears.
    for (long end = System.currentTimeMillis() + 10000; events.size() < 3 && System.currentTimeMillis() < end; events = queued()) {
      Thread.sleep(100);
    }
    assertEquals("install", events.get(0).name);
    Map start = json(events.get(1).data);
    Map end = json(events.get(2).data);
    // The session start payload holds exactly type, name and start, in that order; start is taken
    // from the payload because it is a time.
    assertEquals("{type=app, name=session, start=" + start.get("start") + "}", start.toString());
    assertEquals(start.get("start"), end.get("start"));
    assertTrue(end.containsKey("end"));
  }

  @Test public void customEventsKeepOnlyFlatPropertiesAndAnEndCarriesItsStart() {
    // Only flat values reach meta: the items array is dropped, leaving level, boss and name.
    core.trackEvent("stage", "{\"level\":5,\"boss\":true,\"items\":[1],\"name\":\"x\"}");
    // Properties that do not parse give no meta key, but the event is still queued.
    core.trackEvent("bad", "{oops");
    core.trackEventStart("play", null);
    // An end with the same name copies the start time of the matching start.
    core.trackEventEnd("play", null);
    List<Event> events = queued();
    assertEquals("custom", events.get(0).type);
    assertEquals("{level=5, boss=true, name=x}", json(events.get(0).data).get("meta").toString());
    assertFalse(json(events.get(1).data).containsKey("meta"));
    assertEquals(json(events.get(2).data).get("start"), json(events.get(3).data).get("start"));
  }

  @Test public void purchasesAreSentWithTheirProductAndReceiptFields() {
    // A plain purchase gets product_quantity 1; the two null arguments add nothing to the purchase
    // map.
    core.trackPurchase("gems", "USD", 0.99, null, null);
    // Receipt fields are renamed into the purchase map: orderId becomes transaction_id,
    // purchaseTime becomes transaction_date, purchaseState becomes transaction_state, and the
    // product's type, price, title and description become product_ fields. c7 becomes campaign_id,
    // and the last argument becomes meta.
    core.trackPurchaseReceipt("{\"orderId\":\"o1\",\"productId\":\"gems\",\"purchaseTime\":1700000000000,\"purchaseState\":0}",
        "{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"0.99\",\"title\":\"Gems\",\"description\":\"d\"}", "c7", "{\"src\":\"shop\"}");
    List<Event> events = queued();
    assertEquals("{product_id=gems, product_price_currency=USD, product_price=0.99, product_quantity=1}",
        json(events.get(0).data).get("purchase").toString());
    Map receipt = json(events.get(1).data);
    assertEquals("{transaction_id=o1, transaction_date=1700000000000, transaction_state=0, product_id=gems, product_type=inapp,"
        + " product_price=0.99, product_quantity=1, product_title=Gems, product_description=d, campaign_id=c7}", receipt.get("purchase").toString());
    assertEquals("{src=shop}", receipt.get("meta").toString());
  }

  @Test public void messagesAndEachCrashOnceAreSentWithTheirStackTrace() {
    core.trackMessage("note");
    Thread.setDefaultUncaughtExceptionHandler(null);
    RalneTroCore.enableCrashReporting();
    // The default handler is cleared first, so enableCrashReporting installs a CrashReporter as
    // the default handler; the cast relies on that.
    CrashReporter reporter = (CrashReporter) Thread.getDefaultUncaughtExceptionHandler();
    RuntimeException crash = new IllegalStateException("boom");
    reporter.uncaughtException(Thread.currentThread(), crash);
    // The same throwable reported twice queues only one event, so the message and one crash make
    // two.
    reporter.uncaughtException(Thread.currentThread(), crash);
    List<Event> events = queued();
    assertEquals(2, events.size());
    assertEquals("note", json(events.get(0).data).get("exception"));
    // The exception field holds the throwable's toString followed by its stack frames, each on a
    // line beginning with a tab and at.
    assertTrue(json(events.get(1).data).get("exception").toString().startsWith("java.lang.IllegalStateException: boom\n\tat "));
  }

  @Test public void appAndUserPropertiesGoWithTheEventsMadeAfterThem() {
    RalneTroCore.setAppProperty("store", "play");
    // setAppProperty does not override pkg_ver: its value in the app snapshot is not 9.
    RalneTroCore.setAppProperty("pkg_ver", "9");
    RalneTroCore.setUserProperty("level", "3");
    core.trackEvent("e", null);
    RalneTroCore.setAppProperty("store", null);
    // Setting null removes a property, but the event tracked earlier keeps the snapshot taken when
    // it was made.
    RalneTroCore.setUserProperty("level", null);
    core.trackEvent("f", null);
    List<Event> events = queued();
    Map app = json((JsonPayload) events.get(0).properties.get("app"));
    assertEquals("play", app.get("store"));
    assertNotEquals("9", String.valueOf(app.get("pkg_ver")));
    assertEquals("3", json((JsonPayload) events.get(0).properties.get("user")).get("level"));
    assertFalse(json((JsonPayload) events.get(1).properties.get("user")).containsKey("level"));
  }

  @Test public void theInstallReferrerIsKeptForLaterProcesses() throws Exception {
    // The receiver stores utm_source=t from the referrer extra.
    new InstallReferrerReceiver().onReceive(context, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=t"));
    // The in-memory user param is cleared before the new init, so the referrer in the event can
    // only come from what the receiver stored.
    BaseApiRequest.setUserParam("referrer", null);
    init(context).trackEvent("e", null);
    // Cleared again so the referrer does not carry into later tests.
    BaseApiRequest.setUserParam("referrer", null);
    assertEquals("utm_source=t", json((JsonPayload) queued().get(0).properties.get("user")).get("referrer"));
  }

  /** Records listener calls, and the actions' requests. */
  static final class Recorder implements RalneTroListener, ActionRequestListener {
    /**
     * Synchronized because callbacks can arrive off the test thread while await polls the list.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public void onPlacementContentNone(String p) { calls.add("none " + p); }
    public void onPlacementContentReady(String p) { calls.add("ready " + p); }
    public void onPlacementContentShow(String p) { calls.add("show " + p); }
    public void onPlacementContentClose(String p) { calls.add("close " + p); }
    /**
     * Click and dismiss pass the action back through dispatchTo, so its reward or purchase request
     * is recorded right after them.
     */
    public void onPlacementContentClick(String p, ActionRequest a) { calls.add("click " + p); a.dispatchTo(this); }
    public void onPlacementContentDismiss(String p, ActionRequest a) { calls.add("dismiss " + p); a.dispatchTo(this); }
    public void onPurchaseRequest(String campaignId, String productId) { calls.add("purchase " + campaignId + " " + productId); }
    public void onRewardRequest(String id, String name, int quantity, String token) { calls.add("reward " + id + " " + name + " " + quantity + " " + token); }
  }

  /**
   * Base64 bytes that the server returns for each image path.
   */
  static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
  /**
   * Interstitial reply. close.png and bg.png resolve against the client path, while /img/ov.png
   * keeps its absolute path, matching the image replies the test registers. The hotspot region is
   * given as four numbers and its value is gold. data becomes the meta of placement events, and
   * other is an extra key.
   */
  static final String INTERSTITIAL = "{\"interstitial\":{\"close_image\":\"close.png\",\"close_offset\":{\"x\":4,\"y\":6},"
      + "\"portrait_background\":\"bg.png\",\"portrait_overlay\":{\"url\":\"/img/ov.png\"},\"portrait_hotspots\":[{\"region\":[10,10,110,60],"
      + "\"value\":\"gold\",\"custom_action\":{\"a\":1},\"reward\":{\"id\":\"r1\",\"name\":\"Gold\",\"quantity\":5,\"token\":\"tk\"}}],"
      + "\"data\":{\"campaign\":7},\"purchase\":{\"campaign_id\":\"c1\",\"product_id\":\"p1\"}},\"other\":[1]}";

  /**
   * Depth-first search that returns the first view of the type, the view itself included, or null
   * if there is none.
   */
  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test public void aPlacementIsPreloadedShownClickedAndClosed() throws Exception {
    LocalServer server = new LocalServer();
    try {
      for (String image : new String[] {"/api/app/t5/close.png", "/api/app/t5/bg.png", "/img/ov.png"}) {
        server.replies.put(image, android.util.Base64.decode(PNG, 0));
      }
      // Placement requests go through this client, so they reach the LocalServer.
      HttpConfig.client = server.client("/api/app/t5/");
      final Recorder recorder = new Recorder();
      RalneTroCore.setListener(recorder);
      RalneTroCore.setActivity2(Robolectric.buildActivity(Activity.class).setup().get());

      // The first request, made before any reply is registered, gets {} and reports none for shop.
      core.deactivateProperty("shop");
      LocalServer.await(() -> recorder.calls.contains("none shop"));
      server.reply("/api/app/t5/placement", INTERSTITIAL);
      core.deactivateProperty("menu");
      // Once the interstitial is registered, the menu request preloads it and reports ready, and
      // isPropertyActive becomes true.
      LocalServer.await(() -> recorder.calls.contains("ready menu"));
      assertTrue(core.isPropertyActive("menu"));
      assertTrue(server.requests.get(0).startsWith("POST /api/app/t5/placement {\"info\":{\"sdk\":\"1.3.3\""));
      // The first recorded request is the shop placement: a POST whose body starts with the info
      // object and ends with the placement name.
      assertTrue(server.requests.get(0).endsWith(",\"placement\":\"shop\"}"));

      core.activateProperty("menu");
      LocalServer.await(() -> recorder.calls.contains("show menu"));
      // Showing the content makes isPropertyActive false, so one preload serves one show.
      assertFalse(core.isPropertyActive("menu"));
      View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
      // Measured at exactly 480 by 800, a portrait size, before the clicks.
      find(dialog, InterstitialContainer.class).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      InterstitialView view = find(dialog, InterstitialView.class);
      ((ViewGroup) view.getChildAt(2)).getChildAt(0).performClick();
      // Clicking this child closes the dialog and dismisses with the top-level purchase action.
      view.getChildAt(3).performClick();
      LocalServer.await(() -> recorder.calls.size() == 8);
      assertEquals("[none shop, ready menu, show menu, click menu, reward r1 Gold 5 tk, close menu, dismiss menu, purchase c1 p1]",
          recorder.calls.toString());
      List<Event> events = queued();
      // The first event carries data as meta, the click event adds the hotspot value as region,
      // and the third event shares the first one's start.
      assertEquals("{campaign=7}", json(events.get(0).data).get("meta").toString());
      assertEquals("{campaign=7, region=gold}", json(events.get(1).data).get("meta").toString());
      assertEquals(json(events.get(0).data).get("start"), json(events.get(2).data).get("start"));
    } finally {
      server.stop();
    }
  }
}
