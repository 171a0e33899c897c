/*
 * Holds one friend entry read from a JSON object and writes it back out as JSON. parseJson reads
 * the key "face" into photo, but toJsonString writes that same value under "photo", so its output
 * does not parse back through parseJson.
 */
package com.ixletra.pandora.appserver;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooFriendInfo {
	private String id;
	private String nick;
	private String photo;
	
	/**
	 * Returns null for empty input or for text that is not a JSON object. The object is created
	 * before the getString calls, so a missing key still gives a non-null result, and the fields
	 * after that key stay null.
	 */
	public static QihooFriendInfo parseJson(String data) {
        QihooFriendInfo communiInf = null;
        if (!TextUtils.isEmpty(data)) {
            try {
            	JSONObject json = new JSONObject(data);
                if (json != null) {
                	communiInf = new QihooFriendInfo();
                	communiInf.id = json.getString("id");
                	communiInf.photo = json.getString("face");
                	communiInf.nick = json.getString("nick");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return communiInf;
	}

	@Override
	public String toString() {
		return toJsonString();
	}

	/**
	 * JSONObject.put with a null value removes the key, so any null field is simply left out of
	 * the output.
	 */
	public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
        	json.put("id", id);
        	json.put("nick", nick);
        	json.put("photo", photo);
        } catch (JSONException ex) {
        	ex.printStackTrace();
        }
        return json.toString();
	}
	
}
