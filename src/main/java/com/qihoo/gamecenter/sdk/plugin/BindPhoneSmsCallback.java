/*
 * Receives the result of an SMS phone binding: it parses the map's "result" string as JSON and
 * tells the view its bind state changed when errno is 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

import java.util.Map;

import org.json.JSONObject;

public final class BindPhoneSmsCallback implements BindCallback {
	
	final BindPhoneContentView view;

	public BindPhoneSmsCallback(BindPhoneContentView view) {
		this.view = view;
	}

	@Override
	public final void onBindResult(Map map) {
		if (map != null) {
			JSONObject json = JsonUtil.toJSONObject((String) map.get("result"));
			SdkLog.debug("BindPhoneContentView", "onSmsBindPhoneNumberResult --> result = " + json);
			// A null map, a null parsed object, or an errno that is missing (defaulted to -1) or
			// nonzero leaves the view unchanged.
			if (json != null && json.optInt("errno", -1) == 0) {
				BindPhoneContentView.onBindStateChanged(view);
			}
		}
	}
}
