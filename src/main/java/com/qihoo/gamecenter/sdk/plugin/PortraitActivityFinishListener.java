/*
 * Finish listener that acts only when the content view's intent has a non-empty app_order_id. In
 * that case it sets the pay result on the given activity and finishes it; otherwise nothing
 * happens.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitActivityFinishListener implements ActivityFinishListener {
	final PortraitContentView contentView;
	
	public PortraitActivityFinishListener(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	@Override
	public final void onFinish(Activity fromActivity) {
		boolean processOrder = !TextUtils.isEmpty(PortraitContentView.getIntent(contentView).getStringExtra("app_order_id"));
		if(processOrder){
			// The result is set before finish, so it is in place when the activity closes.
			PortraitContentView.getPayTplView(contentView).setResult(fromActivity);
			fromActivity.finish();
		}
	}

}
