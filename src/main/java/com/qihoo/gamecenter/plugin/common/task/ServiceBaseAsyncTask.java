/*
 * Runs a background call with a timeout and reports exactly one result to notifyOnce. onPreExecute
 * records the start time and schedules mRunTimeOut; onPostExecute removes it and reports the real
 * result. Whichever comes first wins through the mUnNotify flag. The Handler is created on the
 * constructing thread, so that thread needs a Looper.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

public abstract class ServiceBaseAsyncTask extends AsyncTask<String, Void, String> {

	private static final String TAG = "ServiceBaseAsyncTask";
	protected Context mContext;
	private long mServiceTimeOut;
	/**
	 * Start time in milliseconds, set in onPreExecute and used only for the elapsed-time logs.
	 */
	long mCost;
	private boolean mUnNotify;
	private Handler mHandler = new Handler();
	
	/**
	 * On timeout it reports null first and then cancels; AsyncTask does not call onPostExecute for
	 * a cancelled task.
	 */
	private Runnable mRunTimeOut = new Runnable() {
		@Override
		public void run() {
			LogUtil.d(TAG, "=====" + toString() + 
					"使用登录服务<<超时>>耗时:" + (System.currentTimeMillis() - mCost));
			notifyResult(null);//超时,直接回调,取消task
			cancel(true);
		}
	};
	
	public ServiceBaseAsyncTask(Context context, long timeout) {
		mContext = context;
		mServiceTimeOut = timeout;
		// Stays true until the first notification.
		mUnNotify = true;
	}

	protected abstract void notifyOnce(String result);
	
	/**
	 * E.g. with a 5000 ms timeout and no result by then, the runnable reports null and later calls
	 * only log and drop their result.
	 */
	final void notifyResult(String result) {
		if (mUnNotify) {
			mUnNotify = false;
			notifyOnce(result);
			LogUtil.d(TAG, "=====" + toString() + 
					"使用登录服务<<结束>>耗时:" + (System.currentTimeMillis() - mCost));
			LogUtil.d(TAG, "=====" + toString() + 
					"使用登录服务<<结束>>结果:" + result);
		} else {
			LogUtil.d(TAG, "=====" + toString() + 
					"使用登录服务<<已超时>>，忽略结果:" + result);
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Removing the timeout first keeps it from firing after a real result.
		mHandler.removeCallbacks(mRunTimeOut);
		notifyResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mCost = System.currentTimeMillis();
		LogUtil.d(TAG, "=====" + toString() + "使用登录服务<<开始>>");
		mHandler.postDelayed(mRunTimeOut, mServiceTimeOut);
	}

}
