/*
 * A bridge exposed to page JavaScript that reports a bind result to the hosting activity and then
 * finishes it.
 */
package com.qihoo.gamecenter.sdk.plugin.weibobind;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

/**
 * 供网页JavaScript调用的回调
 */
public class WeiBoBindViewJsHandler {
	private Activity mContainer = null;
	
	WeiBoBindViewJsHandler(Activity container) {
		mContainer = container;
	}
	
	protected void NotifyParentRes(String str) {
		((ActivityInitInterface)mContainer).execCallback(str);
	}
	
	@JavascriptInterface
	public void onBindFinish(String successOrNot) {
		// Only the exact string "true" counts as success; any other value, including null, reports
		// "false".
		if("true".equals(successOrNot)) {
			NotifyParentRes("true");
		} else {
			NotifyParentRes("false");
		}
		mContainer.finish();
	}
}
