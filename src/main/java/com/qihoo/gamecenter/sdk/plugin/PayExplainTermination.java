/*
 * Handles the bank-guide response for one payment type. When the JSON has a non-empty "guide", it
 * caches that text for the type's bankCode, and later getPayExplain calls return it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;

import org.json.JSONObject;

final class PayExplainTermination extends BaseTaskTermination{
	
	final GarvoTorType payChannel;
	
	PayExplainTermination(GarvoTorType payType) {
        this.payChannel = payType;
	}
	
	@Override
	public final void callBack(String url,Context ctx){
		setNetworkResult(url);
		
        // 处理获取的说明
        JSONObject json = this.getNetworkContentJson();
        if (json != null) {
            String guide = json.optString("guide");
            if (!TextUtils.isEmpty(guide)) {
				// Keeps the original bankCode and payTypeName so that savePayExplain builds the
				// same key. Only the label is replaced.
				GarvoTorType newPayType = new GarvoTorType(payChannel.bankCode,
														   payChannel.payTypeName,
														   guide);
				PayExplainHelper.savePayExplain(ctx,newPayType);
            }
        }
    }
}
