/*
 * Handles the end of a network task. callBack stores the raw response, then reparses it as JSON to
 * show an error toast when error_code is nonzero and error_msg is non-empty. Subclasses read the
 * content object through the getters afterwards.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络任务结束的回调函数
 * 
 */
@Deprecated
public class BaseTaskTermination implements TaskTermination {
	
	private static final String TAG = "BaseTaskTermination";
	
	/**
	 * Set by callBack before any parsing; every getter reparses this string on each call.
	 */
	private String	mNetworkResult;

	@Override
	public void callBack(String result, Context context) {
		hideProgressView();
		setNetworkResult(result);
		showToast(toJsonObject(), context);
	}

	/**
	 * Empty hook, called first in callBack, for subclasses to override.
	 */
	public void hideProgressView() {

	}

	/**
	 * 如果错误码存在非0的情况，则自动提示错误信息
	 * 
	 * @param jsonObject
	 * @param context
	 */
	protected void showToast(JSONObject jsonObject, Context context) {
		if (jsonObject != null) {
			// A missing error_code counts as 0, so a response without one shows no toast.
			int errorCode = jsonObject.optInt("error_code", 0);
			if (errorCode != 0) {
				String errorMsg = jsonObject.optString("error_msg");
				if (!TextUtils.isEmpty(errorMsg)) {
					showToast(context, errorCode, errorMsg, false);
				}
			}
		}
	}

	/**
	 * 提示错误信息
	 * 
	 * @param context
	 * @param errCode
	 * @param errStr
	 * @param show
	 */
	protected void showToast(Context context, int errCode, String errStr, boolean show) {
		Utils.netErrorToast(context, errCode, errStr, show);
	}

	/**
	 * 网络任务返回的响应值中content部分的JSON字符串，整个响应的格式类似于，{“error_code”:"",
	 * "error_msg":"","content":""}
	 * 
	 * @return
	 */
	protected String getNetworkContent() {
		JSONObject contentJSON = getNetworkContentJson();
		if (contentJSON != null) {
			return contentJSON.toString();
		}
		return null;
	}

	/**
	 * 网络任务返回的响应值中content部分的JSON
	 * 
	 * @return
	 */
	protected JSONObject getNetworkContentJson() {
		JSONObject json = toJsonObject();
		if (json != null) {
			return json.optJSONObject("content");
		}
		return null;
	}

	private JSONObject toJsonObject() {
		JSONObject jsonObject = null;
		// Empty, null or unparseable input all yield null, which the callers treat as no response;
		// for example, "abc" logs a stack trace and returns null.
		if (!TextUtils.isEmpty(mNetworkResult)) {
			try {
				jsonObject = new JSONObject(mNetworkResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	protected void setNetworkResult(String networkResult) {
		mNetworkResult = networkResult;
		LogUtil.d(TAG, "setNetworkResult = " + mNetworkResult);
	}

}
