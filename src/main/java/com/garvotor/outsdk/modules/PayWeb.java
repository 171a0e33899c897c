/*
 * Starts the web payment screen. run stores the activity and intent, asks for a window without a
 * title bar but with a progress indicator, and installs a PayWebActivityControl on the activity by
 * reflection. The static accessors let that control read the activity and intent and store or read
 * the WebPayView.
 */
package com.garvotor.outsdk.modules;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.qihoo.gamecenter.sdk.plugin.PayWebActivityControl;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.pay.web.WebPayView;

import java.lang.reflect.InvocationTargetException;

public class PayWeb implements ModuleLayer.ExecutorByUI {

    private Activity activity;
    private Intent intent;
    private WebPayView webView;

    public static Activity getActivity(PayWeb web) {
        return web.activity;
    }

    public static WebPayView setWebView(PayWeb web, WebPayView webView) {
        web.webView = webView;
        return webView;
    }

    public static Intent getIntent(PayWeb web) {
        return web.intent;
    }

    public static WebPayView getWebView(PayWeb web) {
        return web.webView;
    }

    @Override
    public void run(ActivityControlInterface aci, int protocolVer, Intent intent) {
        SdkLog.debug("PayWeb", "Enter run: protocolVer=" + protocolVer);
        this.activity = (Activity) aci;
        this.intent = intent;
        // Window features must be requested before the activity sets its content, so run has to
        // come before any content view is set.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        try {
            // Looks up setActivityControl declared on the activity's own class; any failure is
            // only printed, and the web control is then not installed.
            activity.getClass().getDeclaredMethod("setActivityControl", new Class[]{ActivityControlInterface.class}).invoke(activity, new PayWebActivityControl(this, aci));
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
