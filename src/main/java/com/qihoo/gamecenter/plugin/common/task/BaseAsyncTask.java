package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.plugin.common.http.HttpServerAgent;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;

/**
 * Base for network tasks: subclasses do the work in doInBackground with the HTTP agent fetched at
 * construction. The string result is passed on the main thread to whichever TaskTermination was
 * set.
 */
public class BaseAsyncTask extends AsyncTask<String, Void, String> {

	protected Context		mContext;
	protected Intent		mIntent;
	public TaskTermination	mTaskTermination;
	protected HttpServerAgent httpContentDelegate;


	public BaseAsyncTask(Context context, Intent intent) {
		mContext = context;
		mIntent = intent;
		httpContentDelegate = HttpServerAgentImpl.getInstance(this.mContext);
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}

	@Override
	public void onPostExecute(String result) {
		if (mTaskTermination != null)
			mTaskTermination.callBack(result, mContext);
	}

	/**
	 * Sets the termination before starting, so onPostExecute can find it; as with any AsyncTask,
	 * starting the same instance a second time throws.
	 */
	public void execute(TaskTermination termination, String... params) {
		mTaskTermination = termination;
		execute(params);
	}

}
