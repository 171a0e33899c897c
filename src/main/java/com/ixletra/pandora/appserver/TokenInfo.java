/*
 * Parses the two tokens from a server reply and writes them back out in the same JSON shape.
 */
package com.ixletra.pandora.appserver;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Tokens the game's app server hands out for an SDK authorization code or a refresh token. */
public class TokenInfo {
	private String accessToken;
	private String refreshToken;

	/* Expects {"access_token":"xx","refresh_token":"xx"}. */
	public static TokenInfo parseJson(String data) {
		// Null for empty or malformed input; keys that are missing become "".
		TokenInfo tokenInfo = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				tokenInfo = new TokenInfo();
				tokenInfo.accessToken = json.optString("access_token");
				tokenInfo.refreshToken = json.optString("refresh_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tokenInfo;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	/**
	 * Uses the same keys that parseJson reads, so the output can be parsed back.
	 */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", accessToken);
			json.put("refresh_token", refreshToken);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return json.toString();
	}
}
