/*
 * Process-wide singleton that configures the HTTP client, owns the event uploader and property
 * store, and tracks session state. init creates the single instance, and getInstance returns null
 * until it does. Activity start and stop callbacks drive startSession and a delayed endSession.
 * Each tracking call builds an event and hands it to sendEvent, which queues it for upload.
 * Property activation work is posted to the main thread through a lazily created Handler.
 */
package io.ralnetro.android.internal;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import io.ralnetro.android.RalneTroListener;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RalneTroCore {

  private static File storageDir;

  private static boolean crashReportingEnabled;
  /**
   * Read in the constructor to choose between the HTTPS and HTTP port, so a change after init does
   * not alter the client.
   */
  private static boolean autoSessionEnabled = true;
  private static Handler mainHandler;

  /**
   * Starts as a wrapper around no listener; setListener replaces it.
   */
  static PlacementListenerDispatcher listenerHolder = PlacementListenerDispatcher.wrap(null);

  private static final String apiHost = ".api.5rocks.io";
  private static final int httpPort = 80;
  private static final int httpsPort = 443;

  private final String appId;
  private final String appKey;

  final ContentManager propertyStore;

  private final Runnable endSessionTask = new EndSessionTask(this);

  private static final String version = "1.3.3";

  private final Runnable heartbeatTask = new HeartbeatTask(this);
  private final EventUploader eventUploader;
  private final HttpClient apiClient;
  private boolean installTracked = false;
  private ScheduledFuture endSessionFuture;

  long sessionStartTime;


  private RalneTroCore(String appId, String appKey) {
    this.appId = appId;
    this.appKey = appKey;

    // The host is the appId prefixed to the host suffix; the suffix alone is used only when it
    // lacks a leading dot.
    String host = appId + apiHost;
    if (!apiHost.startsWith(".")) {
      host = apiHost;
    }

    boolean https = autoSessionEnabled && httpsPort > 0;
    String protocol = https ? "https" : "http";
    int port = https ? httpsPort : httpPort;
    Object[] args = {protocol, host, port};

    // Replaces the shared executor each time a core is built; init builds at most one core.
    HttpConfig.executor = Executors.newCachedThreadPool();

    // The client always gets the plain HTTP port, and the SSL port is added only when https was
    // chosen.
    this.apiClient = new HttpClient("ralnetro", host, httpPort);

    if (https) {
      apiClient.setSslPort(httpsPort);
    }

    // Every request path is scoped under the app id, and the SDK version and app key travel as
    // headers.
    apiClient.setPath("/api/app/" + appId + "/");
    apiClient.setHeader("X-RalneTro-SDK", version);
    apiClient.setHeader("X-RalneTro-Key", appKey);

    HttpConfig.client = this.apiClient;

    eventUploader = new EventUploader(this.apiClient.build());

    propertyStore = new ContentManager();
  }

  /**
   * Synchronized so that concurrent first calls create only one Handler; each command runs on the
   * main looper.
   */
  private static synchronized void postToMainThread(Runnable command) {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    mainHandler.post(command);
  }

  static File getStorageDir() {
    return storageDir;
  }

  public static File getDataDir(Context context) {
    return context.getDir("ralnetro", Context.MODE_PRIVATE);
  }

  public static String getVersion() {
    return version;
  }

  public static RalneTroCore getInstance() {
    return instance;
  }

  /**
   * Starts a session unless one is active. The install event is tracked the first time this is
   * called per installation.
   */
  public final void startSession() {
    // Cancelling a pending delayed end keeps a quick stop and start, such as a switch between
    // activities, inside one session.
    if (endSessionFuture != null) {
      endSessionFuture.cancel(false);
      endSessionFuture = null;
    }

    // Only the false-to-true transition starts a session, so repeated calls while a session is
    // active send nothing.
    if (sessionActive.compareAndSet(false, true)) {
      Log2.info("New session started");

      // The install file is checked at most once per instance. The install event is sent only when
      // no id was read and ensureId reports success, so an id already on disk suppresses it.
      if (!installTracked) {
        installTracked = true;
        InstallIdFile installFile = new InstallIdFile(new File(storageDir, "install"));
        if (installFile.readId() == null && installFile.ensureId()) {
          sendEvent(Event.installEvent());
        }
      }

      Event sessionStartEvent = Event.sessionStart();

      // Stored so that HeartbeatTask reports the same start time as the start event.
      sessionStartTime = sessionStartEvent.time;

      sendEvent(sessionStartEvent);

    }
  }

  final void sendEvent(Event event) {
    eventUploader.enqueue(event);
  }

  /**
   * Ending is delayed by 3000 ms, and startSession cancels it if an activity starts in time. A new
   * end is scheduled only when there is no earlier future or the earlier one could still be
   * cancelled.
   */
  public final void endSession() {
    if (sessionActive.get()) {
      long delay = 3000;
      if (delay > 0) {
        if (endSessionFuture == null || endSessionFuture.cancel(false)) {
          endSessionFuture = Schedulers.executor.schedule(endSessionTask, delay, TimeUnit.MILLISECONDS);
        }
      } else {
        endSessionTask.run();
        try {
          Thread.sleep(500);
        } catch (InterruptedException ignored) {
          // skip
        }
      }
    }

  }

  private static RalneTroCore instance;

  public static void init(final Context context, String appId, String appKey) {
    // Locks on the class so that concurrent init calls create at most one instance.
    synchronized (RalneTroCore.class) {

      if (instance != null) {
        // A second init with different credentials keeps the first instance; in debug mode the
        // mismatch throws, and otherwise it is ignored.
        if (Log2.require(appId.equals(instance.appId), "Already initialized with a different appId")) {
          Log2.require(appKey.equals(instance.appKey), "Already initialized with a different appKey");
        }
      } else {
        AppContext.init(context);
        // storageDir must be set before the constructor, because EventUploader creates its queue
        // file under it.
        RalneTroCore.storageDir = getDataDir(context);
        instance = new RalneTroCore(appId, appKey);
        Log2.info("Initialized (appId={})", appId);

        // A referrer saved earlier on disk is attached as a user parameter; a read failure is
        // ignored.
        File storedReferrer = new File(storageDir, "referrer");
        if (storedReferrer.exists()) {
          try {
            String referrer = FileUtils.readText(storedReferrer);

            BaseApiRequest.setUserParam("referrer", referrer);

          } catch (IOException ignored) {
            // skip
          }
        }

        // Also called from enableCrashReporting, so the handler is installed whichever of the two
        // calls comes last.
        installExceptionHandler();
      }
    }
  }

  public static void setAutoSessionEnabled(boolean enabled) {
    autoSessionEnabled = enabled;
  }

  public final boolean isPropertyActive(String placementName) {
    // A placement counts as active only when it has content that is valid and is not an
    // EmptyContent.
    PlacementContent content = (PlacementContent) propertyStore.contents.get(placementName);

    return content != null && content.isValid() && !(content instanceof EmptyContent);
  }

  public final void deactivateProperty(String placementName) {
    postToMainThread(new DeactivatePropertyTask(this, placementName));
  }

  public final void activateProperty(String placementName) {
    // Without an activity the call returns without posting, and in debug mode it throws.
    if (!Log2.require(AppContext.getActivity() != null, "No activity has been set. Need to call setActivity(Activity) or onActivityStart(Activity)")) {
      return;
    }

    postToMainThread(new ActivatePropertyTask(this, placementName));
  }

  public static String toJson(Object value) {
    return JsonWriter.toJson(value);
  }

  /**
   * The log line appears only when the value changes, but every call with true flushes queued
   * events once an instance exists.
   */
  public static void setDebugMode(boolean enabled) {
    if (Log2.debugEnabled != enabled) {
      Log2.debugEnabled = enabled;
      if (enabled) {
        Log2.info("The debug mode has been enabled");
      } else {
        Log2.info("The debug mode has been disabled");
      }
    }

    if (enabled && instance != null) {
      instance.eventUploader.flush();
    }
  }

  public static void enableCrashReporting() {
    crashReportingEnabled = true;
    installExceptionHandler();
  }

  private static void installExceptionHandler() {
    if (crashReportingEnabled && instance != null) {
      Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
      // Skips wrapping when a CrashReporter is already the default; otherwise the previous handler
      // is passed into the new one.
      if (!(prev instanceof CrashReporter)) {
        Thread.UncaughtExceptionHandler handler = new CrashReporter(prev);
        Thread.setDefaultUncaughtExceptionHandler(handler);
      }
    }
  }

  public static void setActivity2(Activity activity) {
    AppContext.setActivity(activity);
  }

  public static void setGlSurfaceView(GLSurfaceView glView) {
    if (Log2.isNotNull(glView, "The given GLSurfaceView was null")) {
      AppContext.setGlSurfaceView(glView);
    }
  }

  public static void setListener(RalneTroListener listener) {
    listenerHolder = PlacementListenerDispatcher.wrap(listener);
  }

  public final void onActivityStart2(Activity activity) {
    // A null activity is ignored, with a log in debug mode; a call off the main thread throws only
    // in debug mode.
    if (Log2.isNotNull(activity, "The given activity was null")) {
      Log2.isMainThread();

      ActivityTracker.setApplication(activity.getApplication());
      ActivityTracker.onActivityStarted(activity);

      startSession();
    }
  }

  public final void onActivityStop(Activity activity) {
    if (Log2.isNotNull(activity, "The given activity was null")) {
      Log2.isMainThread();

      ActivityTracker.onActivityStopped(activity);

      // The session ends, after the delay, only when the tracker reports no activity left.
      if (!ActivityTracker.hasActivity()) {
        endSession();
      }
    }
  }

  public static void setAppProperty(String key, String value) {
    // The reserved names pkg_ver and pkg_rev are refused and logged at level 5, which is Log.WARN.
    if ("pkg_ver".equals(key) || "pkg_rev".equals(key)) {
      Logger.log(5, "5Rocks", "App property name `{}` is reserved by SDK.", (Throwable) null);

      return;
    }

    BaseApiRequest.setAppParam(key, value);
  }

  public static void setUserProperty(String key, String value) {
    BaseApiRequest.setUserParam(key, value);
  }

  public final void trackEvent(String eventName, String properties) {
    Log2.info("Track event (name={})", eventName);
    // Custom events use the "custom" type; properties that fail to parse become null.
    sendEvent(Event.instant("custom", eventName, buildProperties(eventName, properties)));
  }

  public final void trackEventStart(String eventName, String properties) {
    Log2.info("Track the start of event (name={})", eventName);
    sendEvent(Event.start("custom", eventName, buildProperties(eventName, properties)));
  }

  public final void trackEventEnd(String eventName, String properties) {
    Log2.info("Track the end of event (name={})", eventName);
    sendEvent(Event.end("custom", eventName, buildProperties(eventName, properties)));
  }

  public final void trackPurchase(String productId, String currencyCode, double price, String campaignId, String properties) {
    sendEvent(Event.purchase(productId, currencyCode, price, campaignId, buildProperties("purchase", properties)));
  }

  public final void trackPurchaseReceipt(String signedData, String skuDetails, String signature, String properties) {
    PurchaseInfo purchase;
    ProductDetails product;
    try {
      // The JSON parsing can throw an IOException it does not declare.
      if (false) {
        throw (IOException) null;
      }
      purchase = new PurchaseInfo(signedData);
      product = new ProductDetails(skuDetails);
    } catch (IOException ex) {
      return;
    }

    // Reached only when both parsers succeed; an IOException from either drops the purchase
    // without a log.
    trackPurchaseEvent(purchase.orderId, purchase.purchaseTime, purchase.purchaseState, purchase.productId, product.type, product.price, product.title, product.description, signature, properties);
  }

  public final void trackPurchaseEvent(String orderId, long purchaseTime, int state, String productId, String type, String price, String title, String description, String signature, String properties) {
    sendEvent(Event.inAppPurchase(orderId, purchaseTime, state, productId, type, price, title, description, signature, buildProperties("purchase", properties)));
  }

  public final void trackException(Throwable throwable) {
    // The full stack trace is captured as text and sent as an exception event through
    // trackMessage.
    StringWriter output = new StringWriter();
    PrintWriter writer = new PrintWriter(output);
    throwable.printStackTrace(writer);
    trackMessage(output.toString());
  }

  public final void trackMessage(String message) {
    sendEvent(Event.exceptionEvent(message));
  }

  /**
   * Returns null for null, empty or unparseable text. Otherwise it rebuilds the object, keeping
   * only string keys whose values are null, String, Boolean or Number. For example, if readMap
   * yields {a=1, b=<a list>}, only a is written and b is logged.
   */
  private static JsonValue buildProperties(String eventName, String properties) {
    if (properties != null && properties.length() > 0) {
      try {
        // The JSON parsing can throw an IOException it does not declare.
        if (false) {
          throw (IOException) null;
        }
        JsonReader reader = JsonReader.fromString(properties);
        Map map = reader.readMap();

        JsonWriter writer = new JsonWriter();
        writer.beginObject();
        Object key = null;
        Object value = null;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          key = entry.getKey();
          if (!(key instanceof String)) {
            Log2.info2("Some property of an event named {} has an illegal name, {}", eventName, key.getClass());
            continue;
          }
          value = entry.getValue();
          if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            writer.name((String) key);
            writer.value(value);
          } else {
            Log2.info2("{} property of an event named {} has an illegal value, {}", key, eventName, value.getClass());
          }
        }
        writer.endObject();

        return new JsonPayload(writer.toString());
      } catch (IOException ex) {
        Log2.info2("The properties of an event named {} is not in JSON format, {}", eventName);
      } catch (RuntimeException ex) {
        Log2.info2("The properties of an event named {} is not in JSON format, {}", eventName);
      }
    }
    return null;
  }

  /**
   * Flipped by compare-and-set from startSession on the caller's thread and from EndSessionTask on
   * the scheduler thread.
   */
  final AtomicBoolean sessionActive = new AtomicBoolean();
}
