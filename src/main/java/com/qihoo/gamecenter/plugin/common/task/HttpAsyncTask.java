/*
 * Runs one HTTP GET or POST off the main thread and hands the parsed JSON result to a listener at
 * most once. Subclasses supply the URL, the POST parameters and the conversion of the "content"
 * object through the abstract hooks. doInBackground picks GET or POST from the constructor flag
 * and returns the raw body. onPostExecute reads error_code, error_msg and content, may show a
 * toast, and calls notifyResult. The Context is held weakly, so once it is collected the request
 * is skipped and a fallback JSON string is returned instead.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Execute arguments are passed unchanged to the subclass hooks, and the String result is the raw
 * response body.
 */
public abstract class HttpAsyncTask extends AsyncTask<String, Void, String> {

	private static final String TAG = "HttpAsyncTask";

	/**
	 * Weak so that a pending task does not keep the Context alive; getContext returns null once it
	 * has been collected.
	 */
	private WeakReference mContextRef;
	private HttpExecutor mHttpExecutor;
	/**
	 * Set to null after the first notification or on cancel, so onResult fires at most once.
	 */
	private HttpListener mListener;
	/**
	 * True uses getPostUrl, getPostParams and doPost; false uses getGetUrl and doGet.
	 */
	private boolean mIsPost;

	public interface HttpListener {

		public void onResult(int retCode, String retMsg, Object object);

	}

	public HttpAsyncTask(Context context, HttpListener listener, boolean isPost) {
		mContextRef = new WeakReference(context);
		mListener = listener;
		mIsPost = isPost;
		mHttpExecutor = HttpExecutor.newInstance(context);
	}

	private Context getContext() {
		return mContextRef != null ? (Context) mContextRef.get() : null;
	}

	/**
	 * Clearing the listener makes any later call a no-op.
	 */
	private void notifyResult(int errorCode, String errorMsg, Object response) {
		if (mListener != null) {
			mListener.onResult(errorCode, errorMsg, response);
			mListener = null;
		}
	}
	
	/**
	 * A toast appears only for a live context, a nonzero code and a non-empty message, so code 0
	 * never shows one.
	 */
	private void showToast(Context context, int errorCode, String errorMsg) {
		if (context != null && errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
			Utils.netErrorToast(context, errorCode, errorMsg, false);
		}
	}

	/**
	 * Entries whose key or value is null or empty are dropped, e.g. {a=1, b=""} gives [a=1]; a
	 * null map returns null, which stops the POST.
	 */
	private ArrayList toArrayList(Map map) {
		ArrayList arrayList;
		if (map == null) {
			arrayList = null;

		} else {
			arrayList = new ArrayList();
			Set<Map.Entry<String, String>> set = map.entrySet();
			for (Map.Entry<String, String> entry : set) {
				if (entry != null) {
					String key = entry.getKey();
					String value = entry.getValue();
					if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
						arrayList.add(new BasicNameValuePair(key, value));
				}
			}
		}
		return arrayList;
	}

	@Override
	protected String doInBackground(String... pars) {
		//若在幕view已经不存在，或者在界面返回的时候，则不再请求网络
		Context context = getContext();
		if (context != null) {
			if (mIsPost) {
				String url = getPostUrl();
				Map params = getPostParams(context, pars);
				ArrayList list = toArrayList(params);
				try {
					// Both a URL and a non-null pair list are needed; otherwise control falls
					// through to the fallback result.
					if (!TextUtils.isEmpty(url) && list != null) {
						return mHttpExecutor.doPost(url, list);

					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				String url = getGetUrl(context, pars);
				if (!TextUtils.isEmpty(url)) {
					return mHttpExecutor.doGet(url);

				}
			}
		}
		//执行到最后，都不能发请求时，输出提示
		String resultJson = null;
		// Reached when the context is gone, the URL is empty, the params are null or encoding
		// fails. It still yields JSON, so onPostExecute parses and notifies with code 0.
		try {
			resultJson = new JSONObject().put("error_code", 0)
					.put("error_msg", "Context or URL or Post Params ERROR")
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	@Override
	protected void onCancelled() {
		LogUtil.d(TAG, "onCancelled=");
		// Dropping the listener means a cancelled task never reports.
		mListener = null;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		LogUtil.d(TAG, "onPostExecute=" + result);
		if (!isCancelled()) {
			try {
				JSONObject resultJson = new JSONObject(result);
				// getInt throws when error_code is missing, which leads to the catch branch and a
				// callback of 0 with "JSON PARSE ERROR!!!".
				int errCode = resultJson.getInt("error_code");
				String errMsg = resultJson.optString("error_msg");
				Context context = getContext();
				showToast(context, errCode, errMsg);
				// content is optional; without it the listener gets a null object and getHttpResp
				// is not called.
				JSONObject contentJson = resultJson.optJSONObject("content");
				if (contentJson != null) {
					Object resultObj = getHttpResp(contentJson);
					notifyResult(errCode, errMsg, resultObj);
				} else {
					notifyResult(errCode, errMsg, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				notifyResult(0, "JSON PARSE ERROR!!!", null);
			}
		}
	}

	protected abstract Map getPostParams(Context context, String... pars);
	
	protected abstract String getGetUrl(Context context, String... pars);

	protected abstract String getPostUrl();

	protected abstract Object getHttpResp(JSONObject json);

	/**
	 * Returns null for a null array or an out-of-range index, e.g. index 2 with two params.
	 */
	protected String getParam(int index, String... pars) {
		return pars != null && pars.length > index ? pars[index] : null;
	}
}
