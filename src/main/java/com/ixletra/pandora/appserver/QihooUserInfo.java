/*
 * Parses the app server's user reply, keeps the raw JSON next to id and name, and writes them back
 * out either trimmed or whole.
 */
package com.ixletra.pandora.appserver;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The user the game's app server reports for an access token. */
public class QihooUserInfo {
	private String id;
	private String name;
	private JSONObject data;

	/* Expects {"id":"xx","name":"xx",...}; the whole reply is kept for Unity. */
	public static QihooUserInfo parseJson(String data) {
		// Null for empty or malformed input; keys that are missing become "", so the object exists
		// but isValid is false.
		QihooUserInfo userInfo = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				userInfo = new QihooUserInfo();
				userInfo.data = json;
				userInfo.id = json.optString("id");
				userInfo.name = json.optString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Writes only id and name; toJsonData returns the full original reply.
	 */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", name);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return json.toString();
	}

	public String toJsonData() {
		return data.toString();
	}
}
