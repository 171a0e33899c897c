/*
 * Runs the SDK integration check off the main thread and returns its verdict as JSON through the
 * dispatcher callback. buildResult compares the host's requested permissions with a fixed list and
 * checks the app id, key, channel and private-key metadata. It also asks SelfCheckExecutor for
 * missing activities. Only the first failing check, in that order, is reported, and if none fails
 * error_code stays "0". onPostExecute logs the string and passes it on.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SelfCheckTask extends AsyncTask {
	final Context context;
    final IDispatcherCallback callback;
    final SelfCheckExecutor owner;

    SelfCheckTask(SelfCheckExecutor owner, Context ctx, IDispatcherCallback callback) {
        this.owner = owner;
    	this.context = ctx;
        this.callback = callback;
    }

    private String buildResult() {
        // These defaults stand unless a later check fails; the error codes are strings, not
        // numbers.
        String errCode = "0";
        String errMsg = "permissions OK";
        JSONObject ret = new JSONObject();
        try {
            ret.put("error_code", errCode);
            ret.put("error_msg", errMsg);

            String missingPermissions = "";
            String superfluousPermissions = "";
            String[] reqPermissions = null;
            PackageInfo packageInfo;
            // With a null context, or a package that requests no permissions, reqPermissions stays
            // null and both permission checks are skipped.
            if(this.context != null) {
                packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(),
                        PackageManager.GET_PERMISSIONS);
                if (packageInfo != null) {
                    reqPermissions = packageInfo.requestedPermissions;
                }
            }

            if(reqPermissions != null) {
                String[] neededPermissions = {
                        "android.permission.SEND_SMS",
                        "android.permission.RECEIVE_SMS",
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.SYSTEM_ALERT_WINDOW",
                        "android.permission.INTERNET",
                        "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.CHANGE_NETWORK_STATE",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.GET_TASKS",
                        "android.permission.READ_SMS",
                        "android.permission.WAKE_LOCK",
                        "android.permission.VIBRATE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                };

                int n1 = neededPermissions.length;
                int n2 = reqPermissions.length;

                for(int i = 0; i < n1; i++) {
                    boolean found = false;
                    for(int j = 0; j < n2; j++) {
                        if(neededPermissions[i].equals(reqPermissions[j])) {
                            // Matched entries are set to null, so after the loop only permissions
                            // outside the required list remain; this writes into the array taken
                            // from the package info.
                            reqPermissions[j] = null;
                            found = true;
                            break;
                        }
                    }
                    if(!found) {
                        missingPermissions += (neededPermissions[i] + " ");
                    }
                }

                // Leftover permissions are collected only for the package named com.test.sdk, so
                // other hosts never get the extra-permission message.
                boolean isDebug = "com.test.sdk".equals(this.context.getPackageName());
                if (isDebug) {
                    for (int i = 0; i < n2; i++) {
                        if (reqPermissions[i] != null) {
                            superfluousPermissions += (reqPermissions[i] + " ");
                        }
                    }
                }
            }

            String wrongMetaData = "";
            // Each missing metadata item adds its label; for example, an app id of 0 and an empty
            // channel give "APPID, CHANNEL, ".
            if(Utils.getAppId(this.context) <= 0) {
                wrongMetaData += "APPID, ";
            }
            if(TextUtils.isEmpty(Utils.getAppKey(this.context))) {
                wrongMetaData += "APPKEY, ";
            }
            if(TextUtils.isEmpty(Utils.getAppChannel(this.context))) {
                wrongMetaData += "CHANNEL, ";
            }
            if(TextUtils.isEmpty(Utils.getPrivateKey(this.context))) {
                wrongMetaData += "PRIVATEKEY";
            }

            String missingActivities = SelfCheckExecutor.getMissingActivities(this.context);

            // The checks form a priority chain: missing permissions hide every other problem, then
            // come extra permissions, then metadata, then activities. For example, a host missing
            // INTERNET and the private key reports only the permission.
            if(!TextUtils.isEmpty(missingPermissions)) {
                ret.put("error_code", "1");
                ret.put("error_msg", "missing permissons: " + missingPermissions);
            }else if(!TextUtils.isEmpty(superfluousPermissions)) {
                ret.put("error_code", "1");
                ret.put("error_msg", "should add permissons: " + superfluousPermissions);
            }else if(!TextUtils.isEmpty(wrongMetaData)) {
                ret.put("error_code", "1");
                ret.put("error_msg", "wrong meta data: " + wrongMetaData);
            }else if(!TextUtils.isEmpty(missingActivities)) {
                ret.put("error_code", "1");
                ret.put("error_msg", "missing activitys: " + missingActivities);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
			// If package info cannot be read, the remaining checks are skipped and the JSON still
			// holds error_code "0" and "permissions OK".
			e.printStackTrace();
        }

        return ret.toString();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return buildResult();
    }

    @Override
    protected void onPostExecute(Object result) {
        String ret = (String) result;
        SdkLog.debug("SelfCheckTask", "self check result is " + ret);
        // Without a callback the result is only logged.
        if(this.callback != null) {
            callback.onFinished(ret.toString());
        }
    }

}
