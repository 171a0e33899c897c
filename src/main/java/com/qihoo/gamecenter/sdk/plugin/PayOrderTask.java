/*
 * Runs an HTTP GET for an order URL in the background while a progress dialog is shown. The result
 * string is handed to a BaseTaskTermination callback on the UI thread. startTask must be used
 * instead of execute, because it is the only place the progress dialog is set and shown before the
 * task starts.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.gamecenter.plugin.common.http.HttpServerAgent;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;

public final class PayOrderTask extends AsyncTask {

	private String url;
	private BaseTaskTermination callback;
	private PayExplainCallback progressDialog = null;
	private String result;
	private AlipaySecureHelper params;
	private Context context;

	public PayOrderTask(Context context, String url, AlipaySecureHelper params, BaseTaskTermination callback) {
		super();
		this.url = url;
		this.callback = callback;
		this.params = params;
		this.context = context;
	}

	/**
	 * A null argument keeps the previously set dialog. The dialog field starts as null, so the
	 * first call must pass one.
	 */
	public final void startTask(PayExplainCallback paramm, Integer... paramArrayOfInteger) {
		if (paramm != null) {
			progressDialog = paramm;
		}
		progressDialog.showProgress("请稍等正在获取订单交易信息!");
		execute(paramArrayOfInteger);
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		HttpServerAgent localHttpServerAgent = HttpServerAgentImpl.getInstance(this.params.context);
		// Runs on the background thread. The response is kept in a field, not returned, so
		// onPostExecute reads it from there.
		this.result = localHttpServerAgent.doGetHttpResp(this.url);
		return null;
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		// Runs on the UI thread after the request. The result may be null if the agent returned
		// nothing.
		this.progressDialog.hideProgress();
		this.callback.callBack(this.result, this.context);
	}
}
