/*
 * Schedules and shows server-driven game notifications: an alarm fires a check broadcast at one of
 * several daily time slots, pullMessage then queries the notification server, saves new slot
 * timings and shows at most one notification. Slot timings live in shared preferences as a count
 * plus indexed "HH:MM:offset" strings. refreshConf and reinitSection write them and
 * getNextCheckTime reads them. A per-install random factor stored under SECTION_DELAY shifts each
 * slot by up to its offset in minutes. Tapping a notification sends ACTION_RESPONSE_MESSAGE back,
 * and responseNofication either launches the installed game or opens a download path through the
 * store app or a web page.
 */
package com.qihoo.gamecenter.sdk.plugin.Schedule;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.HashUtil;
import com.qihoo.gamecenter.sdk.plugin.HttpImageAgentImpl;
import com.qihoo.gamecenter.sdk.plugin.NameValuePair2;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.ScheduleMessageTask;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时推送消息
 */
public class ScheduleTask {

    private static final String TAG = "ScheduleTask";
    /**
     * Used only by setDelayAlarm, which schedules a retry check this far from now instead of
     * waiting for the next daily slot.
     */
    private static final long DELAY_MILLIS = 5 * 60 * 1000; // 延时时间 5分钟
    /**
     * Fallback daily check times used whenever no valid server timings are stored;
     * getNextCheckTime and refreshConf index it up to SECTION_COUNT, so the two must stay the same
     * length.
     */
    private static final String[] SECITONS = {"10:00", "13:00", "19:00"};
    /**
     * Default spread in minutes for a slot; getNextCheckTime multiplies it by the random factor,
     * so "10" moves a slot by between 0 and 9 whole minutes.
     */
    private static final String SECTION_OFFSET = "10";
    private static final int SECTION_COUNT = 3;
    /**
     * Preference key holding how many indexed slot entries exist; a value of 0 is treated
     * everywhere as "no slots stored".
     */
    private static final String SECTION_COUNT_KEY = "com.qihoo.gamecenter.sdk.plugin.scheduletask.preference.key.section_count";
    /**
     * Prefix for slot entries; each is stored under this key plus "_" plus its index, starting at
     * 0 with no gaps.
     */
    private static final String SECTION_INDEX_KEY = "com.qihoo.gamecenter.sdk.plugin.scheduletask.preference.key.section_index";
    /**
     * Remembers the id of the last notification actually shown; pullMessage sends it back to the
     * server as "id".
     */
    private static final String SECTION_LAST_ID = "com.qihoo.gamecenter.sdk.plugin.scheduletask.preference.key.section_last_id";
    /**
     * Preference key for the random factor in [0, 1) used to spread checks; a stored value of -1
     * is read as "not chosen yet".
     */
    public static final String SECTION_DELAY = "com.qihoo.gamecenter.sdk.plugin.scheduletask.preference.key.delay_random";

    public final static String INTENT_KEY_MSG_TYPE = "com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.msg_type";
    public final static String INTENT_SENDER_PKG = "com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.key_senderpkg";
    public final static String INTENT_KEY_NAME = "com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.key_name";
    public final static String INTENT_KEY_SOFTID = "com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.key_softid";
    public final static String INTENT_KEY_PKG = "com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.key_pkg";
    public final static String INTENT_KEY_ICON = "com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.key_icon";
    public final static String ACTION_RESPONSE_MESSAGE = "com.qihoo.gamecenter.sdk.plugin.scheduletask.action.response_message";
    public final static String ACTION_CHECK_MESSAGE = "com.qihoo.gamecenter.sdk.plugin.scheduletask.action.check_message";

    /**
     * refreshMessage rejects a server message whose type is 0; the other types are only passed
     * through the notification intent.
     */
    public final static int MSG_TYPE_INVAILED = 0;
    public final static int MSG_TYPE_START = 1;
    public final static int MSG_TYPE_INSTALL = 2;

    public static final String START_TYPE = "401";
    public static final int APP_STORE_INTENT_START_APP_INFO_INDEX = 30;
    public static final String START_ACTIVITY_FROM_OUTSIDE_FROM = "from_out_side";
    public static final String START_ACTIVITY_SOURCE_STYPE_TYPE = "from_out_side_start_type";
    public static final String START_ACTIVITY_INDEX = "start_activity_index";
    public static final String START_ACTIVITY_TO_APP_INFO_AUTO_DOWNLOAD_KEY = "auto_download";
    private static final String APPSTORE_PKGNAME   = "com.qihoo.appstore";
    /**
     * Minimum versionCode of the store app that downloadGame accepts before handing the download
     * to it; older or missing installs fall back to the web page.
     */
    private static final int APPSTORE_VERSION_MIN  = 199801;
    public static final String APPSTORE_WEB_SITE   = "http://store.example/detail/index?";

    public static final String META_APPKEY = "QIHOO_SDK_APPKEY";

    /**
     * Launches pkg unless it is already found among the running tasks. For the host package the
     * check scans up to 1000 tasks; for any other package only the single most recent task is
     * checked, so a game running in the background is launched again.
     */
    private void startGame(Context context, String pkg) {
        AppLog.debug(TAG, "function = startGame");
        AppLog.debug(TAG, "start pkg " + pkg);
        if (!TextUtils.isEmpty(pkg)) {
            int maxNum = 1;
            if (context.getPackageName().equals(pkg))
                maxNum = 1000;
            if (!isRunning(context, pkg, maxNum)) {
                PackageManager packageManager = context.getPackageManager();
                Intent appStartIntent = packageManager.getLaunchIntentForPackage(pkg);
                if (appStartIntent != null) {
                    appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK is required because this may run from a broadcast
                    // receiver context with no activity to start from.
                    context.startActivity(appStartIntent);
                }
            }
        }
    }

    /**
     * Scans at most maxNum tasks from ActivityManager.getRunningTasks and compares each top
     * activity's package to pkg, ignoring case; returns on the first match.
     */
    private boolean isRunning(Context context, String pkg, int maxNum) {
        AppLog.debug(TAG, "function = isRunning");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(maxNum);
        boolean isRunning = false;
        for (ActivityManager.RunningTaskInfo task : tasks) {
            String pkgName = task.topActivity.getPackageName();
            if (pkgName.equalsIgnoreCase(pkg)) {
                isRunning = true;
                break;
            }
        }
        AppLog.debug(TAG, "pkg " + pkg + " isRunning = " + isRunning);
        return isRunning;
    }

    /**
     * Builds an auto-cancelling notification with the host app's icon and the default sound.
     * Tapping it broadcasts ACTION_RESPONSE_MESSAGE with the target package, soft id, name, type
     * and sender package, which responseNofication later reads.
     */
    private Notification newNotification(Context context,
            String appName,
            String msg,
            String pkg,
            String softId,
            int msgType,
            int requestCode) {
        AppLog.debug(TAG, "function = newNotification");
        Notification n = new Notification();
        n.icon = context.getApplicationInfo().icon;
        AppLog.debug(TAG, "notification.icon = " + n.icon);
        n.when = System.currentTimeMillis();
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.defaults = Notification.DEFAULT_SOUND;

        Intent intent = new Intent(ACTION_RESPONSE_MESSAGE);
        intent.putExtra(INTENT_KEY_PKG, pkg);
        intent.putExtra(INTENT_KEY_SOFTID, softId);
        intent.putExtra(INTENT_KEY_NAME, appName);
        intent.putExtra(INTENT_KEY_MSG_TYPE, msgType);
        intent.putExtra(INTENT_SENDER_PKG, context.getPackageName());

        // requestCode is the notifyId chosen in refreshMessage, so notifications for different
        // games get separate PendingIntents; with FLAG_UPDATE_CURRENT a repeated code replaces the
        // stored extras with the newest ones.
        PendingIntent contentIntent =
                PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(context, appName, msg, contentIntent);
        return n;
    }

    /**
     * Handles a tap on a notification built by newNotification. Nothing happens when the package
     * extra is empty or when the sender package differs from this app's package, so only this
     * app's own notifications are acted on.
     */
    public void responseNofication(Context context, Intent intent) {
        String pkg = intent.getStringExtra(INTENT_KEY_PKG);
        AppLog.debug(TAG, "function = responseNofication");
        AppLog.debug(TAG, "pkg = " + pkg);
        if (!TextUtils.isEmpty(pkg)) {
            String sendpkg = intent.getStringExtra(INTENT_SENDER_PKG);
            if (context.getPackageName().equals(sendpkg)) {
                // An installed target is launched directly; otherwise downloadGame picks between
                // the store app and the web page.
                if (isInstalledApp(context, pkg)) {
                    startGame(context, pkg);
                } else {
                    downloadGame(context, intent);
                }
            }
        }
    }

    /**
     * The store app is used only when it is installed and its versionCode is at least
     * APPSTORE_VERSION_MIN. For example, an install at version 199800 or a missing install, which
     * getAppVersion reports as 0, both go to the web page.
     */
    private void downloadGame(Context context, Intent intent) {
        AppLog.debug(TAG, "function = downloadGame");
        boolean isDownload = false;
        if (isInstalledApp(context, APPSTORE_PKGNAME)) {
            int version = getAppVersion(context, APPSTORE_PKGNAME);
            AppLog.debug(TAG, "助手版本号 = " + version);
            AppLog.debug(TAG, "匹配的助手版最小本号 = " + APPSTORE_VERSION_MIN);
            if (APPSTORE_VERSION_MIN <= version) {
                isDownload = true;
            }
        }
        if (isDownload) {
            // 用助手下载
            downloadFromAppStore(context, intent, true);
        } else {
            // 跳转网站地址
            downloadFromWebSite(context, intent);
        }
    }

    // 跳转到web详情页下载
    private void downloadFromWebSite(Context context, Intent intent) {
        String softid = intent.getStringExtra(INTENT_KEY_SOFTID);
        String pkgname = intent.getStringExtra(INTENT_KEY_PKG);
        // The package name and soft id from the notification intent are appended unencoded as the
        // "pname" and "id" query values.
        String url = APPSTORE_WEB_SITE + "pname=" + pkgname + "&id=" + softid;
        AppLog.debug(TAG, "function = downloadFromWebSite");
        AppLog.debug(TAG, "softid = " + softid);
        AppLog.debug(TAG, "pkgName = " + pkgname);
        AppLog.debug(TAG, "url = " + url);
        Uri uri = Uri.parse(url);
        Intent webintent = new Intent(Intent.ACTION_VIEW, uri);
        webintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webintent);
    }

    // 使用助手下载
    private int downloadFromAppStore(Context context, Intent intent,
            boolean autoDownload) {
        String pkgName = intent.getStringExtra(INTENT_KEY_PKG);
        AppLog.debug(TAG, "function = downloadFromAppStore");
        AppLog.debug(TAG, "pkgName = " + pkgName);
        int result = 0;
        if (TextUtils.isEmpty(pkgName)) {
            result = -1;
        } else {
            PackageManager pm = context.getPackageManager();
            Intent oneLogIntent = pm
                    .getLaunchIntentForPackage(APPSTORE_PKGNAME);
            oneLogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            oneLogIntent.putExtra(START_ACTIVITY_FROM_OUTSIDE_FROM, context.getPackageName());
            oneLogIntent.putExtra(START_ACTIVITY_SOURCE_STYPE_TYPE, START_TYPE);
            oneLogIntent.putExtra(START_ACTIVITY_INDEX, APP_STORE_INTENT_START_APP_INFO_INDEX);
            oneLogIntent.putExtra("pkg_name", pkgName);
            oneLogIntent.putExtra(START_ACTIVITY_TO_APP_INFO_AUTO_DOWNLOAD_KEY, autoDownload);

            try {
                context.startActivity(oneLogIntent);
            } catch (ActivityNotFoundException ane) {
                result = -2;
            } catch (Exception e) {
                result = -3;
            }
        }

        return result;
    }

    /**
     * Returns the installed versionCode, or 0 when the package is not found, so callers can
     * compare against a minimum without handling an exception.
     */
    private int getAppVersion(Context context, String pkgName) {
        int ver = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                ver = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ver;
    }

    /**
     * Reads the QIHOO_SDK_APPKEY meta-data value from the host's manifest and returns null if it
     * is missing or empty. A missing meta-data bundle or key surfaces as a NullPointerException,
     * which is caught and logged like a configuration error.
     */
    private String getAppKey(Context context) {
        String appkey = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(META_APPKEY);
            String key = value.toString();
            if (!TextUtils.isEmpty(key))
                appkey = key;
            else
                AppLog.error(TAG, "AndroidManifest.xml配置不正确，请检查<meta-data>属性值符合接入文档的要求！");
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error(TAG, "包名不存在");
        } catch (NullPointerException npe) {
            AppLog.error(TAG, "AndroidManifest.xml配置不正确，请检查<meta-data>是否位于<application>区块内！");
        }

        return appkey;
    }

    /**
     * Returns the device id only when READ_PHONE_STATE is granted; otherwise it returns null
     * without calling TelephonyManager.
     */
    private String getIMEI(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean isHavePermission = (context.getPackageManager()
                .checkPermission(android.Manifest.permission.READ_PHONE_STATE,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        String imei = null;
        if (isHavePermission) {
            imei = phoneMgr.getDeviceId();
        }
        return imei;
    }

    /**
     * Falls back to the Wi-Fi MAC address when no device id is available, for example without
     * phone-state permission; the result can still be null.
     */
    private String getIMEIEx(Context context) {
        String IMEI = getIMEI(context);
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = getWifiMac(context);
        }
        return IMEI;
    }

    /**
     * Any exception from the Wi-Fi service is swallowed and reported as null.
     */
    private String getWifiMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Treats a package as installed when PackageManager can resolve its ApplicationInfo;
     * NameNotFoundException means not installed.
     */
    private boolean isInstalledApp(Context context, String pkgName) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            if (ai != null)
                installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Sends one GET request to the notification server and, on errno 0, applies the "conf" timings
     * and then the "noti" message from the "data" object. It runs synchronously on the calling
     * thread through HttpImageAgentImpl.get.
     */
    public final void pullMessage(Context context, String qid) {
        AppLog.debug(TAG, "function = pullMessage");
        String appid = getAppKey(context);
        String mid = getIMEIEx(context);
        int id = PrefsStore.getSharedInt(context, SECTION_LAST_ID);
        // The device identifier is sent only after passing through HashUtil.hash, never in raw
        // form.
        mid = HashUtil.hash(mid);
        List<NameValuePair2> parameters = new ArrayList<NameValuePair2>();
        parameters.add(new NameValuePair2("appid", appid));
        parameters.add(new NameValuePair2("qid", qid));
        parameters.add(new NameValuePair2("mid", mid));
        parameters.add(new NameValuePair2("id", String.valueOf(id)));

        int size = parameters.size();
        StringBuilder postDatas = new StringBuilder();
        postDatas.append("http://notify.example/system/getnoti?");
        // Builds name=value pairs joined by "&", with no trailing separator. Empty values are sent
        // as a bare "name=", and others are URL-encoded; for example appid "k1", qid empty, mid
        // "m", id 0 gives "appid=k1&qid=&mid=m&id=0".
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(parameters.get(i).value))
                postDatas.append(parameters.get(i).name + "=");
            else
                postDatas.append(parameters.get(i).name + "="
                        + URLEncoder.encode(parameters.get(i).value));
            if (i != size - 1)
                postDatas.append("&");
        }

        AppLog.debug(TAG, "appid = " + appid);
        AppLog.debug(TAG, "qid = " + qid);
        AppLog.debug(TAG, "mid = " + mid);
        AppLog.debug(TAG, "id = " + id);
        AppLog.debug(TAG, "url = " + postDatas.toString());
        HttpImageAgentImpl hiai = HttpImageAgentImpl.getInstance(context,
                ViewUtils.getHttpConfig());
        String result = hiai.get(postDatas.toString());

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errno = jsonObject.getInt("errno");
                if (errno == 0) {
                    JSONObject data_obj = jsonObject.getJSONObject("data");
                    if (data_obj != null) {
                        // getJSONObject throws when "conf" or "noti" is absent, so a missing
                        // "conf" also skips the message; any JSONException ends processing with a
                        // stack trace only.
                        JSONObject conf_obj = data_obj.getJSONObject("conf");
                        refreshConf(context, conf_obj);
                        JSONObject noti_obj = data_obj.getJSONObject("noti");
                        refreshMessage(context, noti_obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the stored slot list with the server's "timings" array. The old indexed keys are
     * removed only after the array has been read, so a response without "timings" leaves the old
     * configuration in place.
     */
    private void refreshConf(Context context, JSONObject jobj) {
        AppLog.debug(TAG, "function = refreshConf");
        if (jobj != null) {
            try {
                JSONArray array = jobj.getJSONArray("timings");
                int size = array.length();
                int old_size = PrefsStore.getSharedInt(context, SECTION_COUNT_KEY);
                // Keys for every previously stored index are collected from the old count, so
                // entries beyond the new count don't linger.
                String[] datas = new String[old_size];
                for (int i = 0; i < old_size; i++) {
                    datas[i] = SECTION_INDEX_KEY + "_" + i;
                }
                AppLog.debug(TAG, "clear old conf");
                AppLog.debug(TAG, "new count = " + size);
                PrefsStore.removeSharedKeys(context, datas);
                if (size != 0) {
                    // j counts only entries with a non-empty timing, so stored indices stay
                    // contiguous even when the server sends blank items. For example, timings
                    // ["9:30", "", "21:00"] produce slots 0 and 1 and a count of 2.
                    int j = 0;
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            String timing = obj.optString("timing", "");
                            if (!TextUtils.isEmpty(timing)) {
                                String offset = obj.optString("offset", "");
                                if (TextUtils.isEmpty(offset)) {
                                    offset = SECTION_OFFSET;
                                }
                                AppLog.debug(TAG, "timing_" + j + " = " + timing);
                                AppLog.debug(TAG, "offset_" + j + " = " + offset);
                                PrefsStore.setSharedString(context, SECTION_INDEX_KEY
                                        + "_" + j, timing + ":" + offset);
                                j++;
                            }
                        }
                    }
                    // If every entry was blank, j is 0 here; reinitSection later treats that count
                    // as empty and restores the defaults.
                    PrefsStore.setSharedInt(context, SECTION_COUNT_KEY, j);
                } else {
                    for (int i = 0; i < SECTION_COUNT; i++) {
                        PrefsStore.setSharedString(context, SECTION_INDEX_KEY
                                + "_" + i, SECITONS[i] + ":" + SECTION_OFFSET);
                        AppLog.debug(TAG, "timing_" + i + " = "
                                + SECITONS[i]);
                        AppLog.debug(TAG, "offset_" + i + " = "
                                + SECTION_OFFSET);
                    }
                    PrefsStore.setSharedInt(context, SECTION_COUNT_KEY, SECTION_COUNT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows at most one notification for the server message. It is skipped when appid or name is
     * empty, when type is 0, or when the target package is already running. The package falls back
     * to the host app when either pname or soft_id is empty.
     */
    private void refreshMessage(Context context, JSONObject jobj) {
        AppLog.debug(TAG, "function = refreshMessage");
        if (jobj != null) {
            int msgid = jobj.optInt("id", 0);
            String appid = jobj.optString("appid", "");
            int msgtype = jobj.optInt("type", 0);
            String msg = jobj.optString("popupcontent", "");
            String softid = jobj.optString("soft_id", "");
            String name = jobj.optString("name", "");
            String pkgname = jobj.optString("pname", "");

            AppLog.debug(TAG, "msgid  is " + msgid);
            AppLog.debug(TAG, "appid  is " + appid);
            AppLog.debug(TAG, "popupcontent  is " + msg);
            AppLog.debug(TAG, "name  is " + name);
            AppLog.debug(TAG, "pname  is " + pkgname);
            AppLog.debug(TAG, "type  is " + msgtype);

            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(name)) {
                AppLog.debug(TAG, "appkey或  游戏名为空");
                return;
            }

            if (msgtype == 0) {
                AppLog.debug(TAG, "错误的消息类型 " + msgtype);
                return;
            }

            if (TextUtils.isEmpty(pkgname) || TextUtils.isEmpty(softid))
                pkgname = context.getPackageName();

            // Scans up to 1000 tasks, so the message is suppressed whenever the target is anywhere
            // in the recent task list, not only in front.
            if (isRunning(context, pkgname, 1000)) {
                AppLog.debug(TAG, "应用正在运行 " + pkgname);
                return;
            }

            // The last-shown id is saved only once all skip checks have passed, so suppressed
            // messages don't advance the id sent on the next pull.
            PrefsStore.setSharedInt(context, SECTION_LAST_ID, msgid);

            int notifyId;
            try {
                // The numeric soft id doubles as notification id and PendingIntent request code,
                // so a newer message for the same game replaces the earlier one. A non-numeric or
                // empty soft id falls back to the message id.
                notifyId = Integer.parseInt(softid);
            } catch (NumberFormatException e) {
                notifyId = msgid;
            }

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = newNotification(context,
                    name,
                    msg,
                    pkgname,
                    softid,
                    msgtype,
                    notifyId);
            if (notification != null)
                manager.notify(notifyId, notification);
        }
    }

    /**
     * Each call starts a new ScheduleMessageTask with this instance, the context and the
     * triggering intent.
     */
    public void schedule(Context context, Intent intent) {
        new ScheduleMessageTask(this, context, intent)
                .execute();
    }

    /**
     * Schedules the next check broadcast DELAY_MILLIS from now. It uses the same action, extras
     * and request code 0 as setNewAlarm, and PendingIntent matching ignores extras, so cancel
     * removes whichever alarm of either kind was pending.
     */
    public void setDelayAlarm(Context context) {
        AppLog.debug(TAG, "function = setDelayAlarm");
        Time deyTime = new Time();
        long now = System.currentTimeMillis();
        deyTime.set(now + DELAY_MILLIS);
        AppLog.debug(TAG, "deyTime month = " + (deyTime.month + 1)
                + " day= " + deyTime.monthDay + " hour= "
                + deyTime.hour + " min = " + deyTime.minute);
        Intent i = new Intent(ACTION_CHECK_MESSAGE);
        i.putExtra(INTENT_KEY_PKG, context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        am.set(AlarmManager.RTC_WAKEUP, deyTime.toMillis(false), pendingIntent);
    }

    /**
     * Replaces any pending check alarm with one at the next slot from getNextCheckTime; only one
     * check alarm is pending at a time.
     */
    public final void setNewAlarm(Context context) {
        AppLog.debug(TAG, "function = setNewAlarm");
        long time = getNextCheckTime(context);
        AppLog.debug(TAG, "getNextCheckTime = " + time);
        Intent i = new Intent(ACTION_CHECK_MESSAGE);
        i.putExtra(ScheduleTask.INTENT_KEY_PKG, context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * Returns the wall-clock millis of the first slot later than now today, or the first slot
     * tomorrow. Each slot is midnight plus its hour, plus its minute, plus (int)(offset × random
     * factor) minutes. For example, with factor 0.5 and default slots, the times are 10:05, 13:05
     * and 19:05; at 12:00 this returns 13:05 today, and at 20:00 it returns 10:05 tomorrow.
     */
    public long getNextCheckTime(Context context) {
        AppLog.debug(TAG, "function = getNextCheckTime");
        Time nowTime = new Time();
        nowTime.setToNow();
        AppLog.debug(TAG, "now month = " + (nowTime.month + 1)
                + " day= " + nowTime.monthDay + " hour= "
                + nowTime.hour + " min = " + nowTime.minute);

        float rd = PrefsStore.getSharedFloat(context, SECTION_DELAY);
        // The random factor is drawn once and persisted, so one install keeps the same spread on
        // every day.
        if (rd == -1) {
            rd = (float) Math.random();
            PrefsStore.setDefaultFloat(context, SECTION_DELAY, rd);
        }

        // Ensures the default slots are stored when the count is 0, before the count is read
        // below.
        reinitSection(context);

        int count = PrefsStore.getSharedInt(context, SECTION_COUNT_KEY);
        boolean def = false;
        if (count == 0) {
            count = SECTION_COUNT;
            def = true;
        }

        int[] timesH = new int[count];
        int[] timesM = new int[count];
        int[] timesO = new int[count];
        if (!def) {
            try {
                // A missing entry (null), fewer than three ":" parts or a non-numeric part throws.
                // Every exception sends the whole schedule back to the built-in defaults instead
                // of using a partial list.
                for (int i = 0; i < count; i++) {
                    String timeStr = PrefsStore.getSharedString(context,
                            SECTION_INDEX_KEY + "_"
                            + i);
                    String[] times = timeStr.split(":");
                    timesH[i] = Integer.parseInt(times[0]);
                    timesM[i] = Integer.parseInt(times[1]);
                    timesO[i] = Integer.parseInt(times[2]);
                    AppLog.debug(TAG, "timesH" + i + " = " + timesH[i]);
                    AppLog.debug(TAG, "timesM" + i + " = " + timesM[i]);
                    AppLog.debug(TAG, "timesO" + i + " = " + timesO[i]);
                }
            } catch (NullPointerException ne) {
                def = true;
            } catch (NumberFormatException ne) {
                def = true;
            } catch (PatternSyntaxException ne) {
                def = true;
            } catch (Exception ne) {
                def = true;
            }
        }

        // The arrays are rebuilt with SECTION_COUNT entries here, because the stored count may
        // differ from the number of defaults.
        if (def) {
            count = SECTION_COUNT;
            timesH = new int[count];
            timesM = new int[count];
            timesO = new int[count];

            for (int i = 0; i < count; i++) {
                String[] times = SECITONS[i].split(":");
                timesH[i] = Integer.parseInt(times[0]);
                timesM[i] = Integer.parseInt(times[1]);
                timesO[i] = Integer.parseInt(SECTION_OFFSET);
                AppLog.debug(TAG, "timesH" + i + " = " + timesH[i]);
                AppLog.debug(TAG, "timesM" + i + " = " + timesM[i]);
                AppLog.debug(TAG, "timesO" + i + " = " + timesO[i]);
            }
        }

        Time alarmTime = new Time();
        for (int i = 0; i < count; i++) {
            // Sets the time to midnight today plus the slot's hour; minutes are added in millis on
            // the next lines so that values of 60 or more roll over correctly.
            alarmTime.set(0, 0, timesH[i], nowTime.monthDay, nowTime.month, nowTime.year);

            // The loop returns the first slot in stored order that is after now, so slots are
            // assumed to be stored in ascending time order.
            int mandlyM = timesM[i] + (int) (timesO[i] * rd);
            alarmTime.set(alarmTime.toMillis(false) + mandlyM * 60 * 1000);

            if (alarmTime.after(nowTime)) {
                AppLog.debug(TAG, "alarm month = " + (alarmTime.month + 1)
                        + " day= " + alarmTime.monthDay + " hour= "
                        + alarmTime.hour + " min = " + alarmTime.minute);
                return alarmTime.toMillis(false);
            }
        }

        // Adding one day first yields tomorrow's date, including month and year rollover, and the
        // next line resets the clock to midnight plus the first slot's hour.
        alarmTime.set(System.currentTimeMillis() + 86400000);
        alarmTime.set(0, 0, timesH[0], alarmTime.monthDay, alarmTime.month, alarmTime.year);

        int mandlyM = timesM[0] + (int) (timesO[0] * rd);
        alarmTime.set(alarmTime.toMillis(false) + mandlyM * 60 * 1000);

        AppLog.debug(TAG, "alarm month = " + (alarmTime.month + 1)
                + " day= " + alarmTime.monthDay + " hour= "
                + alarmTime.hour + " min = " + alarmTime.minute);
        return alarmTime.toMillis(false);
    }

    /**
     * Writes the three default slots and sets the count to SECTION_COUNT only when the stored
     * count is 0; any non-zero count, even one with broken entries, is left untouched.
     */
    private void reinitSection(Context context) {
        AppLog.debug(TAG, "function = reinitSection");
        int size = PrefsStore.getSharedInt(context, SECTION_COUNT_KEY);
        if (size == 0) {
            for (int i = 0; i < SECTION_COUNT; i++) {
                PrefsStore.setSharedString(context, SECTION_INDEX_KEY
                        + "_" + i, SECITONS[i] + ":" + SECTION_OFFSET);
                AppLog.debug(TAG, "timing_" + i + " = " + SECITONS[i]);
                AppLog.debug(TAG, "offset_" + i + " = " + SECTION_OFFSET);
            }
            PrefsStore.setSharedInt(context, SECTION_COUNT_KEY, SECTION_COUNT);
        }
    }
}
