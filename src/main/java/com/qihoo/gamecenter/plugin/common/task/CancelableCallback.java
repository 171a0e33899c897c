/*
 * Network callback that parses the response as an error_code, error_msg and content envelope. It
 * toasts any nonzero error and hands the three parts to the subclass's onGotContent, unless cancel
 * was called before the result arrived.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可以取消的一种网络任务回调
 * 
 *
 */
public abstract class CancelableCallback implements TaskTermination {
	
	private static final String TAG = "CancelableCallback";
	
	private boolean	mIsCanceled	= false;

	@Override
	public void callBack(String result, Context context) {
LogUtil.d(TAG, "result="+result);		
		if (isCanceled())
			return;
		try {
			// A null result is parsed as an empty string, which throws and so takes the
			// parse-error path; a missing error_code also throws, through getInt.
			JSONObject jsonObject = new JSONObject(result == null ? "" : result);
			int error_code = jsonObject.getInt("error_code");
			String error_msg = jsonObject.optString("error_msg");
			showToast(context, error_code, error_msg);
			onGotContent(error_code, error_msg, jsonObject.optJSONObject("content"));
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the subclass receives code 0, this marker message and null
			// content.
			onGotContent(0, "JSON PARSE ERROR!!!", null);
		}
	}

	/**
	 * 错误码存在非0的情况，则自动提示错误信息
	 * 
	 * @param context
	 * @param errCode
	 * @param errStr
	 */
	protected void showToast(Context context, int errCode, String errStr) {
		if (errCode != 0 && !TextUtils.isEmpty(errStr)) {
			Utils.netErrorToast(context, errCode, errStr, false);
		}
	}

	/**
	 * 网络任务回调后的内容
	 * 
	 * @param error_code
	 * @param error_msg
	 * @param content
	 */
	public abstract void onGotContent(int error_code, String error_msg, JSONObject content);

	/**
	 * 取消此次回调
	 */
	public void cancel() {
		mIsCanceled = true;
	}

	protected boolean isCanceled() {
		return mIsCanceled;
	}
}
