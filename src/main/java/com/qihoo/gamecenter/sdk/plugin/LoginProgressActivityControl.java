/*
 * Drives the login-progress screen for a ProxyActivity. On create it builds a full-screen root
 * layout with a centered content area, attaches a progress view and starts login through the
 * host's login proxy. The host owns these views and the proxy; this control writes rootLayout,
 * contentLayout and loginProgress into it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;
import com.qihoo.gamecenter.sdk.plugin.login.view.ManualLoginProgress;

final class LoginProgressActivityControl extends BaseActivityControl {
    final ProxyActivity host;

    public LoginProgressActivityControl(ProxyActivity activity, ActivityControlInterface ac) {
        super(ac);
        this.host = activity;
    }

    @Override
    public void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        host.rootLayout = new ResizeRelativeLayout(host.activity);
        host.rootLayout.setId(ViewId.MAIN_LAYOUT_ID.ordinal());
        host.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        host.contentLayout = new LinearLayout(host.activity);
        host.contentLayout.setLayoutParams(params);
        host.rootLayout.addView(host.contentLayout);
        host.activity.setContentView(host.rootLayout);

        // Reuses an existing progress view. A new one is created and added to the freshly built
        // root layout only when the host has none.
        if (host.loginProgress == null) {
            host.loginProgress = new ManualLoginProgress(host.activity, host.inSdkVersion);
            host.loginProgress.execute2(); 
            host.rootLayout.addView(host.loginProgress);
        }
        // Shows a fixed progress message before startLogin is called.
        host.loginProgress.show("\u6b63\u5728\u6388\u6743...");
        host.loginProxy.startLogin(host);
    }

    @Override
    public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultControl(requestCode, resultCode, data);
        // Forwards only results with request code 32973, and only when a login proxy is set.
        if (32973 == requestCode && host.loginProxy!=null) {
            host.loginProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The body is empty and does not call the base class, so back presses do nothing in this
     * control.
     */
    @Override
    public void onBackPressedControl() {
    }

    @Override
    public void onPauseControl() {
        super.onPauseControl();
    }
}
