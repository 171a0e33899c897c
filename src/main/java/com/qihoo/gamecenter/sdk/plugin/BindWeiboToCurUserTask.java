/*
 * Builds a weibo bind URL from the intent and session and sends it as a GET through the shared
 * HTTP agent. The raw response is posted to the holder's handler inside WeiboResultPoster, which
 * passes it to the holder's single-result callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

//将微博绑定到当前用户的任务

public final class BindWeiboToCurUserTask implements Runnable {
    final Context context;
    private final WeiboBindHolder holder;
    final Intent intent;
    final WeiboUserInfo session;

    public BindWeiboToCurUserTask(WeiboBindHolder bindControl, Context context, Intent intent, WeiboUserInfo session) {
        this.holder = bindControl;
        this.context = context;
        this.intent = intent;
        this.session = session;
    }

    @Override
	public void run() {
		String url = WeiboLoginUtil.buildBindUrl(intent, session);
		AppLog.debug("Plugin.weibo.BindWeiboToCurUserTask", (new StringBuilder("url: "))
				.append(url).toString());
		HttpApi dispatcher = HttpImageAgentImpl.getInstance(
		        context, ViewUtils.getHttpConfig());
		String result = dispatcher.get(url);
		
		AppLog.debug("Plugin.weibo.BindWeiboToCurUserTask", result);
		
		// The callback is checked before posting; with none set, the response goes no further than
		// the log.
		if (holder.callback != null) {
			holder.handler.post(new WeiboResultPoster(holder, result));
		}
	}
}
