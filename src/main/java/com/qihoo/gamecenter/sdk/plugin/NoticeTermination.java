/*
 * Handles the finished notice fetch: it parses the JSON response and, if it holds a notice with a
 * title and content while the app is running, shows it in the manager's overlay window. It then
 * starts the one-second poll that hides the notice once the app stops. Error responses, a missing
 * notice object and empty fields are all ignored without any message.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import org.json.JSONObject;

public final class NoticeTermination extends BaseTaskTermination {
	final NoticeManager manager;
	public NoticeTermination(NoticeManager manager) {
		this.manager = manager;
	}

    public void callBack(String result, Context context) {
        super.callBack(result, context);
        SdkLog.debug("NoticeManager", " --> NoticeTask.callBack(Context ctx) -- > result = " + result);
            JSONObject resultJson = getNetworkContentJson();
            // optInt returns 0 when error_code is absent, so a response without that key counts as
            // success.
            if (resultJson == null || resultJson.optInt("error_code") != 0) {
                ;
            } else {
                JSONObject noticeJson = resultJson.optJSONObject("notice");
                if (noticeJson != null) {
                    String title = noticeJson.optString("title");
                    String body = noticeJson.optString("content");
                    NoticeManager noticeManager = manager;
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body) &&
                             Utils.isAppRunning(noticeManager.activity)) {
                        noticeManager.noticeView.show(title, body);
                        // The view is filled by show before it is added to the window, and the
                        // poll starts only after the window has been added.
                        noticeManager.windowManager.addView(noticeManager.noticeView, noticeManager.layoutParams);
                        noticeManager.handler.sendEmptyMessageDelayed(100, 1000L);
                    }
                }
            }
    }
}
