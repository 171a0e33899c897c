/*
 * Finish handler for the landscape pay screen. When the launching Intent carries a non-empty
 * app_order_id extra, it sets the pay result on the activity through the template view and then
 * finishes the activity. Otherwise the activity stays open.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeActivityFinishListener implements ActivityFinishListener {
    final LandscapeContentView contentView;

    public LandscapeActivityFinishListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void onFinish(Activity activity) {
        if (!TextUtils.isEmpty(LandscapeContentView.getIntent(contentView).getStringExtra("app_order_id"))) {
            LandscapeContentView.getPayTplView(contentView).setResult(activity);
            activity.finish();
        }
    }
}
