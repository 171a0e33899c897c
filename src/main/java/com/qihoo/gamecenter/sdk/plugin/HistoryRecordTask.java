/*
 * Loads the next page of the user's transaction history with a signed GET request. The page number
 * is derived from how many records are already loaded. A listener set through setListener is told
 * after the base class has handled the reply.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.TreeMap;

public final class HistoryRecordTask extends BaseAsyncTask {

	/** 每页记录数 */
	private final int pageSize = 15;
	
	/** 交易记录数*/
	private int count;
	
	
	private HistoryLoadListener listener;
	
	public HistoryRecordTask(Context paramContext, int paramCount, Intent paramIntent) {
		super(paramContext, paramIntent);
		count = paramCount;
	}

	public final void setListener(HistoryLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected final String doInBackground(String... paramArrayOfString) {
		// page is the next page to fetch after count loaded records, 15 per page. For count 0, the
		// result is page 1. For count 15, 15/15 = 1 plus 1 gives page 2. For count 16, 16/15 = 1,
		// rounded up for the remainder to 2, plus 1 gives page 3.
		int page;
		int remainder = count % pageSize;
		if (remainder == 0) {
			page = count / pageSize;
		} else {
			page = count / pageSize + 1;
		}
		
		if (count == 0) {
			page = 1;
		} else {
			page = page + 1;
		}
		
		TreeMap localObject = new TreeMap();
		localObject.put("page", String.valueOf(page));
		localObject.put("page_size", String.valueOf(pageSize));
		localObject.put("app_key", Utils.getAppKey(mContext));
		localObject.put("user_id", mIntent.getStringExtra("qihoo_user_id"));
		String type = mIntent.getStringExtra("Type");
		// A type of all sends no type filter. Any other value is sent as is.
		if (!type.equals("all"))
			((TreeMap)localObject).put("type", type);
		((TreeMap)localObject).put("t", String.valueOf(System.currentTimeMillis()));
		SdkLog.debug("HistoryRecordTask", "count = " + count);
		SdkLog.debug("HistoryRecordTask", "page = " + page);
		// The returned signed string is appended to the history URL as the query.
		String content = Utils.getSignedParams((TreeMap)localObject, Utils.getPrivateKey(this.mContext));
		
		String url = "https://openapi.360.cn/page/history_list.json?";
		return this.httpContentDelegate.doGetHttpResp(url + content);
	}
	
	@Override
	public final void onPostExecute(String s) {
		// The base class handles the reply first, then the listener is told.
		super.onPostExecute(s);
		if (listener != null) {
			listener.onLoaded();
		}
	}

}
