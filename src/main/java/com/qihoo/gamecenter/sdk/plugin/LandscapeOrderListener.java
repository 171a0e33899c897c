/*
 * Result handler that receives an order object, hides the soft keyboard for the landscape activity
 * and then starts payment with that order and the activity's Intent. Hiding the keyboard always
 * happens before startPay is called.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeOrderListener implements ResultHandler {
    final LandscapeContentView contentView;

    public LandscapeOrderListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void handleResult(GarvoTorType payOrder) {
        Utils.inputMethodHideNotAlways(LandscapeContentView.getActivity(contentView));
        contentView.startPay(payOrder, LandscapeContentView.getIntent(contentView));
    }
}
