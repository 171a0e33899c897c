/*
 * Activity control for the payment screen, working on a Pay module through its static accessors.
 * On create it records the start time, installs an empty FrameLayout and chooses between the
 * credit-channel pay dialog and the regular content. If the bound-card query has not yet
 * succeeded, it shows a loading dialog and fetches the bound cards. PayHttpListener then dismisses
 * the loader and PayDismissCallback opens the dialog. Result, back and resume events reach the
 * content view only while it is attached to a parent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.modules.Pay;

public final class PayActivityControl extends BaseActivityControl {
    
    final Pay pay;
    
    public PayActivityControl(Pay pay, ActivityControlInterface activity) {
        super(activity);
        this.pay = pay;
    }
    
    @Override
    public final void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultControl(requestCode, resultCode, data);
        SdkLog.debug("Pay", "onActivityResult");
        // The content view is called only when it exists and its view has a parent, that is, while
        // it is currently in the layout.
        if (Pay.getContentView(this.pay) != null && Pay.getContentView(this.pay).getView().getParent() != null)
            Pay.getContentView(this.pay).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public final void onBackPressedControl() {
        if (Pay.getContentView(this.pay) != null && Pay.getContentView(this.pay).getView().getParent() != null) {
            // Here the base handles back only when handleBack returns true. If the content view is
            // absent or detached, back does nothing.
            if (Pay.getContentView(this.pay).handleBack())
                super.onBackPressedControl();
        }
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        PayStatCodes.markStartTime();
        Pay.setContainer(this.pay, new FrameLayout(Pay.getActivity(this.pay)));
        Pay.getActivity(this.pay).setContentView(Pay.getContainer(this.pay));
        Pay.findCreditChannel(this.pay);
        // The pay-dialog path needs all three: a credit channel was found, it is selected, and the
        // amount is within its limit. Otherwise the regular content is shown.
        if (Pay.hasCreditChannel(this.pay) && Pay.isCreditChannelSelected(this.pay) && Pay.isAmountWithinLimit(this.pay)) {
            if (UserInfoStore.isBindQuerySucc()) {
                Pay.showPayDialog(this.pay);
            } else {
                LoadingDialogManager.INSTANCE.show(Pay.getActivity(this.pay), "正在打开支付,请稍候...");
                UserInfoStore.fetchBoundCards(Pay.getActivity(this.pay), CurrentUser.getQid(), new PayHttpListener(this));
            }
        } else {
            Pay.showContent(this.pay);
        }
    }
    
    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
        // Statistics are sent on destroy, keyed by the pay intent's qihoo_user_id extra.
        SecurityStatManager.getInstance(Pay.getActivity(this.pay)).sendStatParams(Pay.getIntent(this.pay).getStringExtra("qihoo_user_id"));
    }
    
    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }
    
    @Override
    public final void onResumeControl() {
        super.onResumeControl();
        if (Pay.getContentView(this.pay) != null && Pay.getContentView(this.pay).getView().getParent() != null)
            Pay.getContentView(this.pay).onResume();
    }
}
