/*
 * Activity control for web-based payment. On create it builds a WebPayView from the PayWeb
 * module's activity and intent, stores it back in the module and shows it. It then forwards pause,
 * resume and destroy to that view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.modules.PayWeb;
import com.garvotor.outsdk.pay.web.WebPayView;

public final class PayWebActivityControl extends BaseActivityControl {
    
    final PayWeb payWeb;
    
    public PayWebActivityControl(PayWeb _payWeb, ActivityControlInterface activity) {
        super(activity);
        this.payWeb = _payWeb;
    }
    
    @Override
    public final void onBackPressedControl() {
        // paySuccess is called on the view at every back press, before the base back handling
        // runs. The view must already exist, so create must have run.
        PayWeb.getWebView(this.payWeb).paySuccess();
        super.onBackPressedControl();
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        PayWeb.setWebView(this.payWeb, new WebPayView(PayWeb.getActivity(this.payWeb), PayWeb.getIntent(this.payWeb)));
        PayWeb.getActivity(this.payWeb).setContentView(PayWeb.getWebView(this.payWeb));
    }
    
    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
        PayWeb.getWebView(this.payWeb).onDestory();
    }
    
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
        PayWeb.getWebView(this.payWeb).onPause();
    }
    
    @Override
    public final void onResumeControl() {
        super.onResumeControl();
        PayWeb.getWebView(this.payWeb).onResume();
    }
}
