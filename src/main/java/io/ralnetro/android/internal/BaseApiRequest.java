/*
 * Supplies the shared behaviour of the JSON POST requests in this package: a fixed method and
 * content type, an optional debug header, and a body that merges the subclass values with three
 * shared groups named info, app and user. The field maps and their cached JsonPayload snapshots
 * are static and guarded by the class lock, so every request sees the same values. getBaseParams
 * fills the device and package fields once and re-reads the display size on every call. It
 * rebuilds a snapshot only after that snapshot's map has changed, and setAppParam and setUserParam
 * signal a change by nulling the cached payload.
 */
package io.ralnetro.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.message.BasicHeader;

public abstract class BaseApiRequest extends ApiRequest {

    /**
     * Device, locale, package and display values sent under "info"; the map is empty only before
     * the first getBaseParams call, which is how the lazy fill is detected.
     */
    private static final LinkedHashMap infoFields = MapFactory.newLinkedHashMap();

    /**
     * Package version and revision plus any values stored by setAppParam, sent under "app".
     */
    private static final LinkedHashMap appFields = MapFactory.newLinkedHashMap();

    /**
     * Values stored by setUserParam, sent under "user"; starts empty.
     */
    private static final LinkedHashMap userFields = MapFactory.newLinkedHashMap();

    /**
     * Cached snapshots of the three maps; null in any of them means the next getBaseParams call
     * rebuilds it from its map.
     */
    private static JsonPayload infoParams;

    private static JsonPayload appParams;

    private static JsonPayload userParams;

    @Override
    public final Object getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public final List getHeaders() {
        List headers = super.getHeaders();
        // The debug header is appended to the superclass header list only while Log2.debugEnabled
        // is set.
        if (Log2.debugEnabled) {
            headers.add(new BasicHeader("X-RalneTro-Debug", "true"));
        }
        return headers;
    }

    @Override
    public final String getContentType() {
        return "application/json";
    }

    @Override
    public Map getParams() {
        Map params = super.getParams();
        // putAll runs after the superclass map is built, so the info, app and user entries replace
        // any same-named keys from it.
        params.putAll(getBaseParams());
        return params;
    }

    @Override
    protected Object execute() throws IOException {
        Object result;
        try {
            result = super.execute();
        } catch (Exception e) {
            (new Object[1])[0] = this;
            throw e;
        }
        return result;
    }

    @Override
    protected Object parse(JsonReader reader) {
        // The default parse skips the whole response value and yields null, for requests whose
        // caller needs no result data.
        reader.skipValue();
        return null;
    }

    public static LinkedHashMap getBaseParams() {
        Context context = AppContext.getContext();
        LinkedHashMap payload;
        // Holding the class lock keeps the lazy fill, the display refresh and the cached snapshots
        // consistent when requests build bodies on several threads.
        synchronized (BaseApiRequest.class) {
            // Runs once: after the first pass the map holds at least the sdk entry, so the device
            // and package values are never read again.
            if (infoFields.isEmpty()) {
                infoFields.put("sdk", "1.3.3");

                infoFields.put("os_name", "Android");
                infoFields.put("os_ver", Build.VERSION.RELEASE);

                infoFields.put("device_model", Build.MODEL);
                infoFields.put("device_maker", Build.MANUFACTURER);

                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // this value is shared by many devices and does not identify one
                infoFields.put("device_id", !"9774d56d682e549c".equals(androidId) ? Strings.nullIfEmpty(androidId) : null);

                // The mac key is left out entirely when no address is found; colons are stripped,
                // so aa:bb:cc:dd:ee:ff is sent as aabbccddeeff.
                String macAddress = MacAddressProvider.getMacAddress(context);
                if (macAddress != null) {
                    infoFields.put("mac", macAddress.replace(":", ""));
                }

                infoFields.put("locale", Locale.getDefault().toString());
                infoFields.put("timezone", TimeZone.getDefault().getID());

                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                infoFields.put("pkg_id", packageName);
                Signature[] signatures = PackageInfoUtil.getSignatures(packageManager, packageName);
                String signature = null;
                // Only the first signature is hashed with Digests.digest and Base64-encoded
                // without line breaks; with no signatures pkg_sign is stored as null.
                if (signatures != null && signatures.length > 0) {
                    signature = Base64.encodeToString(Digests.digest(signatures[0].toByteArray()), Base64.NO_WRAP);
                }
                infoFields.put("pkg_sign", signature);
                // Version name and revision go into appFields, not infoFields, so they travel in
                // the app group beside values from setAppParam.
                appFields.put("pkg_ver", PackageInfoUtil.getVersionName(packageManager, packageName));
                appFields.put("pkg_rev", PackageInfoUtil.getRevision(packageManager, packageName));

                // Forces both snapshots to be rebuilt below from the fields just written.
                infoParams = null;
                appParams = null;
            }

            // Display metrics are read on every call, because size and density can change after
            // the first fill.
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            Activity activity = AppContext.getActivity();
            // With a current activity, the height is reduced by the top of the visible frame, e.g.
            // 1920 px with a frame top of 72 gives 1848.
            if (activity != null) {
                int height = metrics.heightPixels;
                Window window = activity.getWindow();
                Rect rect = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                metrics.heightPixels = height - rect.top;
            }
            // The info snapshot is dropped only when density, width or height differs from the
            // stored value, so an unchanged screen reuses the cached JsonPayload.
            if (!Equality.equal(infoFields.get("display_d"), metrics.densityDpi) ||
                !Equality.equal(infoFields.get("display_w"), metrics.widthPixels) ||
                !Equality.equal(infoFields.get("display_h"), metrics.heightPixels)) {
                infoFields.put("display_d", metrics.densityDpi);
                infoFields.put("display_w", metrics.widthPixels);
                infoFields.put("display_h", metrics.heightPixels);
                infoParams = null;
            }

            // Each group is serialized only when its snapshot is missing, so calls with no changes
            // share the same JsonPayload objects.
            if (infoParams == null) {
                infoParams = new JsonPayload(infoFields);
            }
            if (appParams == null) {
                appParams = new JsonPayload(appFields);
            }
            if (userParams == null) {
                userParams = new JsonPayload(userFields);
            }

            // A new outer map is built on each call, keeping the key order info, app, user.
            payload = MapFactory.newLinkedHashMap();
            payload.put("info", infoParams);
            payload.put("app", appParams);
            payload.put("user", userParams);
        }
        return payload;
    }

    /**
     * Stores an app field, or removes it when the value is null; passing the value already stored
     * returns early and keeps the cached snapshot.
     */
    public static void setAppParam(String name, String value) {
        synchronized (BaseApiRequest.class) {
            if (Equality.equal(appFields.get(name), value)) {
                return;
            }
            if (value != null) {
                appFields.put(name, value);
            } else {
                appFields.remove(name);
            }
            appParams = null;
        }
    }

    /**
     * Same rule as setAppParam for the user group: null removes the key, an equal value does
     * nothing, and any other change drops userParams so it is rebuilt.
     */
    public static void setUserParam(String name, String value) {
        synchronized (BaseApiRequest.class) {
            if (Equality.equal(userFields.get(name), value)) {
                return;
            }
            if (value != null) {
                userFields.put(name, value);
            } else {
                userFields.remove(name);
            }
            userParams = null;
        }
    }

}
