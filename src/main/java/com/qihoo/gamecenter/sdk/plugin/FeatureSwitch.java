/*
 * Holds process-wide pay feature flags. They start at built-in defaults and are overwritten by
 * PayConfigListener once the user-config request started by prefetchConfig succeeds. The pay-guide
 * check combines a per-user shared-preference flag with the fetched needPayGuide flag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;

public final class FeatureSwitch {
    static boolean needPayGuide          = false;
    static boolean smsPayEnabled         = false;
    static boolean showCustomerService   = false;
    static int     creditVerifyAmount    = 20000;

    public static void prefetchConfig(Context context, final String qid) {
        SdkLog.debug("PayConfig", "doPrefetch, qid=" + qid);
        // An empty qid skips the request, so the flags keep their previous values.
        if (!TextUtils.isEmpty(qid)) {
            PayConfigListener listener = new PayConfigListener();
            UserConfigTask configTask = new UserConfigTask(context, listener);
            configTask.execute(new String[]{qid});
        }
    }

    public static boolean isSmsPayEnabled() {
        return smsPayEnabled;
    }

    /**
     * Returns true, meaning skip, when no user is logged in, when this user's shown flag is set,
     * or when the server says no guide is needed. For example, a shown flag of false with
     * needPayGuide true gives false.
     */
    public static boolean skipPayGuide(Context context) {
        boolean guideValue = true;
        String qid = CurrentUser.getQid();
        if (!TextUtils.isEmpty(qid)) {
            guideValue = PaySharedPrefs.getBoolean2(context, "has_show_pay_guide" + qid);
            if (!guideValue) {
                guideValue = !needPayGuide;
            }
        }
        return guideValue;
    }

    public static void markPayGuideShown(Context context) {
        String qid = CurrentUser.getQid();
        if (!TextUtils.isEmpty(qid)) {
            // The key is suffixed with the qid so each account tracks its own shown state.
            PaySharedPrefs.setFlag(context, "has_show_pay_guide" + qid);
        }
    }

    public static boolean isShowCustomerService() {
        return showCustomerService;
    }

    public static int getCreditVerifyAmount() {
        return creditVerifyAmount;
    }


}
