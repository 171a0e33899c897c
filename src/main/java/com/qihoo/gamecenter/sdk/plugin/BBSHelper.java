/*
 * Static helpers for the forum feature: a login check built on the stored login name and cookies,
 * and two launchers that open ContainerActivity with a function code. The code selects either the
 * forum page or the post screen. Both launchers clone the caller's intent, so extras such as
 * screen_orientation carry over and the original intent is left unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;

import java.util.Arrays;

public final class BBSHelper {
    public static String[] cookies;
    static String loginName;

    public static boolean isBBSLogin() {
        SdkLog.debug("BBSHelper", "isBBSLogin() ----> sBBSLoginName = " + loginName + ", Current Username = " + CurrentUser.getUserName());
        // Counts as logged in only if loginName matches the current user and the joined cookie
        // array contains the dRp1_2132_auth= entry; a null or empty array fails.
        if (TextUtils.isEmpty(loginName) || !loginName.equals(CurrentUser.getUserName()) || cookies == null || cookies.length <= 0 || !Arrays.toString(cookies).contains("dRp1_2132_auth=")) {
            return false;
        }
        return true;
    }

    public static void startWapBBS(Context context, Intent intent, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("function_code", 8);
        // A null URL leaves page_url out of the extras entirely.
        if (str != null) {
            bundle.putString("page_url", str);
        }
        Intent intent2 = (Intent) intent.clone();
        SdkLog.debug("BBSHelper", "startWapBBS IS_LANDSCAPE=" + intent2.getBooleanExtra("screen_orientation", true));
        intent2.putExtras(bundle);
        intent2.setClassName(context, "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
        context.startActivity(intent2);
    }

    public static void startPosts(Context context, Intent intent, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putInt("function_code", 23);
        bundle.putString("snap_path", str2);
        bundle.putString("post_type", str);
        Intent intent2 = (Intent) intent.clone();
        SdkLog.debug("BBSHelper", "startPosts IS_LANDSCAPE=" + intent2.getBooleanExtra("screen_orientation", true));
        intent2.putExtras(bundle);
        intent2.setClassName(context, "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
        context.startActivity(intent2);
    }
}
