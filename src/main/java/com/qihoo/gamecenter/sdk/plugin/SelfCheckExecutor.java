/*
 * Runs the SDK self check: run starts a SelfCheckTask in the background and hands it the
 * dispatcher callback. The static getMissingActivities is called by that task. It reads the host
 * package's declared activities and returns the names of required activities that are not
 * declared.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;

public final class SelfCheckExecutor implements ModuleLayer.ExecutorNoUI {
    static String getMissingActivities(Context context) {
        String[] neededActivities = {"com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity",
                                     "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity"};
        // The result is a space-separated list ending in a space, or empty when nothing is
        // missing.
        String ret = "";
        PackageInfo targetPackageInfo = null;
        try {
            targetPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // If package info cannot be read, activityInfos stays null and the method returns the
            // empty string, reporting nothing missing.
            e.printStackTrace();
        }
        ActivityInfo[] activityInfos = null;
        if (targetPackageInfo != null) {
            activityInfos = targetPackageInfo.activities;
        }
        // A package that declares no activities has a null array, which also gives an empty
        // result.
        if(activityInfos != null) {
            int n1 = neededActivities.length;
            int n2 = activityInfos.length;
            // Each required name is searched for in turn, and any name the manifest lacks is
            // appended followed by a space.
            for (int i = 0; i < n1; i++) {
                boolean found = false;
                for(int j = 0; j < n2; j++) {
                    if(neededActivities[i].equals(activityInfos[j].name)) {
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    ret += (neededActivities[i] + " ");
                }
            }
        }

        return ret;
    }

    @Override
    public void run(Context context, int taskId, Intent bundleIntent, IDispatcherCallback callback) {
        SdkLog.debug("SelfCheckTask", "begin self check... ");
        new SelfCheckTask(this, context, callback).execute();
    }
}
