/*
 * Handles the reply of the account check that NameSetTask starts. It turns the reply's data array
 * into a list of suggested names for the NameSetManager's listener, and forwards the progress-hide
 * signal to that same listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CheckAccountTermination extends BaseTaskTermination {
	final NameSetManager manager;

	private CheckAccountTermination(NameSetManager namesetmanager) {
		super();
		manager = namesetmanager;
	}

	@Override
	public final void callBack(String s, Context context) {
		// The base handling runs first, and the parsed reply is then read back through
		// getNetworkContentJson.
		super.callBack(s, context);
		SdkLog.debug("NameSetManager", "CheckAccountTask ----------------> result = " + s);
		List<String> list = new ArrayList<String>();
		JSONObject retJson = super.getNetworkContentJson();
		if (retJson != null) {
			JSONArray arr = retJson.optJSONArray("data");
			if (arr != null) {
				int arrCount = arr.length();
				if (arrCount > 0) {
					for (int k = 0; k < arrCount; k++) {
						String str = arr.optString(k);
						if (!TextUtils.isEmpty(str)) {
							list.add(str);
						}
					}
				}
			}
		}
		// onSuggestions is always called when a listener is set, with an empty list if the reply
		// is missing, has no data array or holds only empty strings.
		if (manager.listener != null) {
			manager.listener.onSuggestions(list);
		}
	}

	@Override
	public final void hideProgressView() {
		if (manager.listener != null) {
			manager.listener.onHideProgress();
		}
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	CheckAccountTermination(NameSetManager nameSetManager, byte byte0) {
		this(nameSetManager);
	}

}
