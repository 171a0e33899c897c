/*
 * Runs an anti-addiction status query off the UI thread. The background step builds a GET URL from
 * the intent's user id and access token and fetches it through the shared HTTP agent. The
 * main-thread step then logs the response and hands it to the dispatcher callback.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;

/**
 * 防沉迷用户查询接口,后台获取信息后返回client
 * 
 *
 */
public class AntiAddictionQueryTask implements ModuleLayer.ExecutorNoUI {

	private static final String TAG = "AntiAddictionQueryTask";
	Context mContext;
	
	/**
	 * The context stored here, not the one passed to run, is the one used to obtain the HTTP
	 * agent.
	 */
	public AntiAddictionQueryTask(Context context) {
		mContext = context;
	}

	@Override
	public void run(final Context context, int viewId, final Intent intent, final IDispatcherCallback callback) {
		LogUtil.d(TAG, "begin anti-addiction query... ");

		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String qid  = intent.getStringExtra("qihoo_user_id");
				String token = intent.getStringExtra("access_token");
				StringBuilder sb = new StringBuilder();
				String AntiAddictionQueryApi = "https://openapi.360.cn/user/check_authentication.json?";
				// A missing extra is appended as the literal text null, since string concatenation
				// converts a null reference that way.
				String para ="qids=" + qid + "&access_token=" + token;
				sb.append(AntiAddictionQueryApi).append(para);
				
				return HttpServerAgentImpl.getInstance(mContext).doGetHttpResp(sb.toString());
			
			}

			@Override
			protected void onPostExecute(String result) {				
				super.onPostExecute(result);
				LogUtil.d(TAG, "anti-addiction query result is " + result);
				if (null != callback)
				{
					// A null HTTP result is passed to the callback as an empty string, so the caller
					// still gets notice of failure.
					if (null != result){
						callback.onFinished(result.toString());
					} else {
						callback.onFinished("");
					}
				}
				
			}
		}.execute();
	}

}
