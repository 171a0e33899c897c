/*
 * Launcher for the user profile screen. run copies the request code, intent and extras into
 * package fields that ShowUserProfileControl later reads to build the UI. It also prepares the
 * window and installs that control on the host by reflection. Nothing is drawn here; the view tree
 * is created in the control's onCreateControl.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;
import com.qihoo.gamecenter.sdk.plugin.profile.view.ShowProfileDialog;

import java.lang.reflect.InvocationTargetException;

public final class ShowUserProfileLayer implements ActivityLauncher {
    Intent intent;
    Activity activity;
    ResizeRelativeLayout rootLayout;
    FrameLayout contentLayout;
    String inSdkVersion;
    ShowProfileDialog profileDialog;
    int requestCode;
    private ResourceLoader resource;
    boolean fromLogin;

    @Override
    public final void run(ActivityControlInterface aci, int requestCode, Intent intent) {
        this.activity = (Activity) aci;
        this.requestCode = requestCode;
        this.intent = intent;
        this.inSdkVersion = this.intent.getStringExtra("insdk_version");
        this.resource = ResourceLoader.getInstance(this.activity);
        // fromLogin makes a later back press return null rather than the dialog's result.
        this.fromLogin = intent.getBooleanExtra("is_from_login", false);
        AppLog.debug("ShowUserProfile", "保存数据");
        boolean orientation = this.intent.getBooleanExtra("screen_orientation", true);
        ViewUtils.setOrientation(orientation, this.activity);
        // Window features are requested here, before ShowUserProfileControl sets the content view,
        // as the platform requires.
        this.activity.requestWindowFeature(1);
        this.activity.getWindow().requestFeature(2);
        AppLog.debug("ShowUserProfile", "设置横竖屏");
        // The default is transparent. Only when the extra is false is an orientation-specific
        // background loaded, and a missing drawable leaves the window as it was.
        if (!this.intent.getBooleanExtra("login_bg_transparent", true)) {
            Drawable bg = this.resource.loadDrawable(ViewUtils.getOrientationSuffix(orientation), this.inSdkVersion);
            if (bg != null) {
                this.activity.getWindow().setBackgroundDrawable(bg);
            }
        }
        AppLog.debug("ShowUserProfile", "设置透明");
        try {
            // Errors are only printed, so a host that does not declare setActivityControl itself
            // gets no control and no UI.
            this.activity.getClass().getDeclaredMethod("setActivityControl", new Class[]{ActivityControlInterface.class}).invoke(this.activity, new Object[]{new ShowUserProfileControl(this, aci)});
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
