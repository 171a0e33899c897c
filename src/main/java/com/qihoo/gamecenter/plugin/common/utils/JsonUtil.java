/*
 * Builds JSON payloads in a fixed envelope of error_code, error_msg and content, and converts
 * strings and maps to JSON. The envelope builder stores the code as a string and tries to parse
 * the content as a JSON object, so structured content is nested rather than embedded as quoted
 * text. The string forms are just toString of those objects. Parse failures are swallowed: bad
 * input yields null or an empty object, never an exception.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json的相关工具
 * 
 */
public class JsonUtil {

	// 标准的返回结构
	public static final String RESP_CODE = "error_code";
	public static final String RESP_MSG = "error_msg";
	public static final String RESP_CONTENT = "content";

	private final static String TAG = "JsonUtil";

	/**
	 * 生成标准的JSONObject<br>
	 * @param errorCode<br>
	 *            , @param errorMsg<br>
	 *            , @param content<br>
	 *            数据类型为JSONObject或者String<br>
	 * @return JSONObject
	 */
	public static JSONObject toJSONObject(int errorCode, String errorMsg, Object content) {
		JSONObject obj = new JSONObject();
		try {
			// The code is stored as text, e.g. 0 becomes "0", so readers must parse it back to an
			// int. A null errorMsg makes org.json remove the key, so error_msg is then absent.
			obj.put(RESP_CODE, String.valueOf(errorCode));
			obj.put(RESP_MSG, errorMsg);
			Object contentObj = null;
			if (null != content) {
				if (content instanceof JSONObject) {
					contentObj = content;
				} else {
					try {
						// For example, content "{\"a\":1}" becomes a nested object, while "ok" or
						// an array text like "[1]" fails to parse as an object and is kept as the
						// original value.
						contentObj = new JSONObject(String.valueOf(content));
					} catch (JSONException e) {
						contentObj = content;
					}
				}
			}
			// Null content becomes "", so the content key is always present.
			obj.put(RESP_CONTENT, contentObj == null ? "" : contentObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.d(TAG, "toJSONObject, result is " + obj.toString());
		return obj;
	}

	/**
	 * 将String转换为JSONObject
	 * 
	 * @param str
	 * @return
	 */
	public static JSONObject toJSONObject(String str) {
		JSONObject result = null;
		try {
			// Null or empty input returns null without attempting a parse.
			if (!TextUtils.isEmpty(str)) {
				result = new JSONObject(str);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 生成标准的JSONString<br>
	 * 
	 * @param errorCode
	 *            <br>
	 * @param errorMsg
	 *            <br>
	 * @param content
	 *            数据类型为JSONObject或者String<br>
	 * @return String
	 */
	public static String toJSONString(int errorCode, String errorMsg,
			Object content) {
		String result = null;
		JSONObject obj = toJSONObject(errorCode, errorMsg, content);
		// toJSONObject always returns a new object, so this check never fails and the result is
		// never null.
		if (obj != null) {
			result = obj.toString();
		}
		return result;
	}

	/**
	 * 将Map转成Json字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String toJSONString(Map map) {
		JSONObject object = new JSONObject();
		try {
			if (map != null && !map.isEmpty()) {
				// The map is raw. A non-String key throws ClassCastException, which the outer
				// catch absorbs, ending the loop and returning only the entries added so far.
				for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
					if (entry == null)
						continue;
					String key = (String) entry.getKey();
					if (TextUtils.isEmpty(key))
						continue;
					// org.json drops a key whose value is null, so such entries are omitted from
					// the output.
					object.put(key, entry.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
