/*
 * Drives a Weibo account binding screen hosted inside a generic SDK activity. run stores the host
 * activity and intent, sets orientation and window features, and installs a login-progress control
 * on the host by reflection. When a Weibo login completes, onLoginComplete either fails at once or
 * starts a background bind task. That task's WeiboBindCallback4 later calls finishWithResult,
 * which reports "true" or "false" to the host and closes it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;
import com.qihoo.gamecenter.sdk.plugin.login.view.ManualLoginProgress;

import java.lang.reflect.InvocationTargetException;

public final class ProxyActivity implements ActivityLauncher, LoginCallback5 {
    Activity activity;
    LinearLayout contentLayout;
    String inSdkVersion;
    ResizeRelativeLayout rootLayout;
    ManualLoginProgress loginProgress;
    private Intent intent;
    WeiboLoginProxy loginProxy;

    @Override
    public final void run(ActivityControlInterface aci, int requestCode, Intent intent) {
        AppLog.debug("Plugin.WeiboAuthLayer", "run Entry!");
        this.activity = (Activity) aci;
        this.intent = intent;
        this.inSdkVersion = this.intent.getStringExtra("insdk_version");
        this.loginProxy = new WeiboLoginProxy(this.activity);
        ViewUtils.setOrientation(this.intent.getExtras().getBoolean("screen_orientation", true), this.activity);
        // Window features have to be requested before the host sets any content view, so they are
        // requested here in run.
        this.activity.requestWindowFeature(1);
        this.activity.requestWindowFeature(2);
        try {
            // getDeclaredMethod only searches the host's own runtime class, not its superclasses;
            // any reflection failure is just printed, and no control is installed.
            this.activity.getClass().getDeclaredMethod("setActivityControl", new Class[]{ActivityControlInterface.class}).invoke(this.activity, new Object[]{new LoginProgressActivityControl(this, aci)});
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

    @Override
    public final void onLoginComplete(WeiboUserInfo user) {
        // A null or invalid user ends the flow with a failure toast and a "false" result, and no
        // bind is started.
        if (user == null || !user.isValid()) {
            ToastUtil2.showToast(this.activity, this.inSdkVersion, "微博绑定失败！", 0, 80);
            finishWithResult("false");
            return;
        }
        WeiboBindHolder bindHolder = new WeiboBindHolder();
        Activity context = this.activity;
        Intent currentIntent = this.intent;
        bindHolder.callback = new WeiboBindCallback4(this);
        // Binding runs on a new thread; its outcome arrives through the callback set above, which
        // finishes the host either way.
        new Thread(new BindWeiboToCurUserTask(bindHolder, context, currentIntent, user)).start();
    }

    final void finishWithResult(String result) {
        ((ActivityInitInterface) this.activity).execCallback(result);
        this.activity.finish();
    }
}
