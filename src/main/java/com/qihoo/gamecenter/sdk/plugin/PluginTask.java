/*
 * Base AsyncTask for plugin requests. Subclasses override computeResult, which runs in the
 * background (this base returns null), and onPostExecute passes the resulting String to the stored
 * ResultHandler2 on the UI thread. A handler must be set, through start or the field, before the
 * task finishes, because deliverResult calls it unconditionally. As an AsyncTask, each instance
 * can be started only once.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public class PluginTask extends AsyncTask {

	protected Context context;
	protected Intent intent;
	protected HttpApi httpApi;
	protected ResultHandler2 resultHandler;

	public PluginTask(Context context, Intent intent) {
		super();
		this.context = context;
		this.intent = intent;
		httpApi = HttpImageAgentImpl.getInstance(this.context, ViewUtils.getUserAgent());
	}

	protected String computeResult() {
		return null;
	}

	public final void start(ResultHandler2 resultHandler, String... params) {
		if (resultHandler != null) {
			this.resultHandler = resultHandler;
		}
		this.execute(params);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return computeResult();
	}

	@Override
	protected void onPostExecute(Object aResult) {
		final String result = (String) aResult;
		deliverResult(result);
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		this.resultHandler.handle(result, this.context);
	}
}
