/*
 * Parses a friend-list response envelope, keeps only its "data" array as raw JSON, and wraps that
 * array under a "friend" key for callers. fArr starts as an empty array, so a result whose data
 * was never stored still serializes.
 */
package com.ixletra.pandora.appserver;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QihooFriendListInfo {
    public List<QihooFriendInfo>	fList = new ArrayList<QihooFriendInfo>();    
    public JSONArray	fArr = new JSONArray();
	
	/* Expects {"errno":0,"errmsg":"ok",...,"data":
	  [{"id":"xx","face":"xx","nick":"xx"},
	   ...]
     }
	   and keeps the "data" array.
	 */
	public static QihooFriendListInfo parseJson(String data) {
		QihooFriendListInfo communiInf = null;
		if (!TextUtils.isEmpty(data)) {
	        Log.i("QihooFriendListInfo", data);
			try {
				JSONObject json = new JSONObject(data);
				int err_no = json.getInt("errno");
				String err_msg = json.getString("errmsg");

				// The result is created before the status check. A response whose errno is not 0
				// or whose errmsg is not "ok" still yields an object, with fArr left empty. Only
				// empty input, invalid JSON or a missing errno or errmsg returns null.
				communiInf = new QihooFriendListInfo();
				if (err_no == 0 && err_msg != null && err_msg.equals("ok") ) {
					JSONArray
					arr = json.getJSONArray("data");
					communiInf.fArr = arr;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return communiInf;
	}
	
	public String toJsonData() {
		if (fArr == null) {
			return "";
		}
		// Example: an empty array gives {"friend":[]}. The empty-string branch is taken only when
		// a caller has set fArr to null.
		return ("{\"friend\":"+fArr.toString()+"}");
	}
}
