/*
 * Click handler that hides the landscape screen's ChoiceCardMoney chooser by setting it to
 * View.GONE (8); the rest of the screen is left unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeHideClickListener implements View.OnClickListener {
    final LandscapeContentView contentView;

    public LandscapeHideClickListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void onClick(View view) {
        LandscapeContentView.getChoiceCardMoney(contentView).setVisibility(8);
    }
}
