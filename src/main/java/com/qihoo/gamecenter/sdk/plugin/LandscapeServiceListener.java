/*
 * Routes a menu text chosen on the landscape screen. The word "service", matched
 * case-insensitively, opens customer service with the fixed argument "0"; any other text, null
 * included, goes unchanged to PayHelper.openCheckedMenu. Both calls get the screen's activity and
 * Intent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeServiceListener implements TextSelectListener {
    final LandscapeContentView contentView;

    public LandscapeServiceListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void onTextSelected(String str) {
        if ("service".equalsIgnoreCase(str)) {
            PayHelper.startCustomerService(LandscapeContentView.getActivity(contentView), LandscapeContentView.getIntent(contentView), "0");
        } else {
            PayHelper.openCheckedMenu(LandscapeContentView.getActivity(contentView), LandscapeContentView.getIntent(contentView), str);
        }
    }
}
