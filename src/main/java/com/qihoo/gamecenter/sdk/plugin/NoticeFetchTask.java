/*
 * Background task that fetches the current app notice with a signed GET request. The constructor
 * reads the app key, private key and device id from the context. doInBackground combines them with
 * extras from the starting intent, signs the sorted parameters and returns the raw response body
 * for a termination handler to parse.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.TreeMap;

public final class NoticeFetchTask extends BaseAsyncTask {
	private HttpExecutor httpExecutor;
	private String appKey;
	private String privateKey;
	private String deviceId;

	public NoticeFetchTask(Context context, Intent intent) {
		super(context, intent);
		this.appKey = Utils.getAppKey(mContext);
		this.privateKey = Utils.getPrivateKey(mContext);
		this.deviceId = Utils.getDeviceId(mContext);
		this.httpExecutor = HttpExecutor.newInstance(context);
	}

    public String doInBackground(String... params) {
        // A TreeMap keeps the keys sorted, so the signed parameter string always has the same
        // order.
        TreeMap treeMap = new TreeMap();
        treeMap.put("app_key", this.appKey);
        treeMap.put("ex_notice_id", this.mIntent.getStringExtra("ex_notice_id"));
        treeMap.put("type_id", this.mIntent.getStringExtra("type_id"));
        treeMap.put("user_id", this.mIntent.getStringExtra("user_id"));
        // The device id is sent only as its lowercase MD5 hash.
        treeMap.put("mid", GarvoTorMd5Util.md5LowerCase(this.deviceId));
        // The current time in milliseconds makes each signed request differ from the last.
        treeMap.put("t", String.valueOf(System.currentTimeMillis()));
        String fullUrl = "https://openapi.360.cn/mobile/get_app_notice.json?" + Utils.getSignedParams(treeMap, this.privateKey);
        SdkLog.debug("NoticeTask", "url = " + fullUrl);
        return this.httpExecutor.doGet(fullUrl);
    }
}
