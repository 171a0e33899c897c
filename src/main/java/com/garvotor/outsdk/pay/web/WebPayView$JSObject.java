/*
 * Bridges the payment page's JavaScript to the hosting WebPayView, which registers an instance of
 * this class on its web viewer. Each annotated method either records an outcome flag on the view
 * or asks the view to report and finish. Flags set by earlier calls are what paySuccess later
 * returns, so a page can mark success first and close the view later through backToPayUI.
 */
package com.garvotor.outsdk.pay.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.qihoo.gamecenter.sdk.plugin.SdkLog;

/**
 * JS支持
 * 
 */
public class WebPayView$JSObject {
	/**
	 * Calls write this view's package-private flags directly, so they only affect the result once
	 * paySuccess reads them.
	 */
	final WebPayView webPayView;
	Context mContext;

	WebPayView$JSObject(WebPayView webpayview, Context context) {
		webPayView = webpayview;
		mContext = context;
	}

	@JavascriptInterface
	public void backToPayUI() {
		SdkLog.debug("PayWebView", "JS CallBack: backToPayUI()");
		webPayView.paySuccess();
	}

	@JavascriptInterface
	public void onPaySuccess() {
		SdkLog.debug("PayWebView", "JS CallBack: onPaySuccess()");
		webPayView.mIsSuccess = true;
	}

	@JavascriptInterface
	public void onRepeatOrderError() {
		SdkLog.debug("PayWebView", "JS CallBack: onRepeatOrderError()");
		webPayView.mIsRepeatOrder = true;
	}

	@JavascriptInterface
	public void paySucceed() {
		SdkLog.debug("PayWebView", "JS CallBack: paySucceed()");
		webPayView.mIsSuccess = true;
		webPayView.paySuccess();
	}

	@JavascriptInterface
	public void repeatOrderError() {
		SdkLog.debug("PayWebView", "JS CallBack: repeatOrderError()");
		webPayView.mIsRepeatOrder = true;
		webPayView.paySuccess();
	}
}
