/*
 * Hosts a payment web page inside an Activity and returns the page's outcome to that Activity's
 * caller. The public constructor reads the page URL and cookie from the launching Intent, builds
 * the web viewer under a loading overlay, sets cookies and then loads the page, so the cookies are
 * in place before the request. The JavaScript bridge sets mIsSuccess and mIsRepeatOrder and calls
 * paySuccess, which writes both flags into the result Intent and finishes the Activity. The
 * hosting Activity forwards its pause, resume and destroy callbacks to the matching methods here.
 */
package com.garvotor.outsdk.pay.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayWebViewListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.web.view.WebViewer;

/**
 * WEBVIEW视图
 * 
 */
public class WebPayView extends FrameLayout {
	private static final String TAG = "PayWebView";
	private Activity mContainer;
	public ProgressView mLoading;
	public WebViewer mWebViewer;
	private String mReqUrl;
	private String mRemoteCookie;
	/**
	 * Both flags start false and are written only by WebPayView$JSObject, so a page that closes
	 * without signalling success returns status false.
	 */
	boolean mIsSuccess = false;
	boolean mIsRepeatOrder = false;

	public WebPayView(Activity activity, Intent data) {
		this(activity);
		// Must be set before initView, because the web viewer, the loading view and the user agent
		// are all built from mContainer.
		mContainer = activity;
		mReqUrl = data.getStringExtra("pay_url");
		mRemoteCookie = data.getStringExtra("remote_cookie");
		initView();
		loadView();
	}

	/**
	 * Private, so the view is only built through the Intent constructor, which fills the fields
	 * that initView and loadView need.
	 */
	private WebPayView(Context context) {
		super(context);
	}

	/**
	 * 创建Loading视图
	 * 
	 */
	private void initLoading() {
		mLoading = new ProgressView(mContainer);
		mLoading.setBackgroundColor(Color.argb(80, 40, 40, 40));
		mLoading.setMessage(OutRes.getString(OutRes.string.loading_tip));
		mLoading.setVisibility(View.VISIBLE);
		addView(mLoading);
	}

	/**
	 * 创建视图
	 * 
	 */
	private void initView() {
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setBackgroundColor(-592138);
		initWebViewer();
		// Added after the web viewer, so the loading overlay is drawn on top of it in the
		// FrameLayout.
		initLoading();
		SdkLog.debug(TAG, "init PayWebView complete");
	}

	/**
	 * 初始化WebViewer
	 * 
	 */
	private void initWebViewer() {
		mWebViewer = new WebViewer(mContainer);
		mWebViewer.setReload(false);

		android.widget.FrameLayout.LayoutParams localLayoutParams = new android.widget.FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mWebViewer.setLayoutParams(localLayoutParams);

		mWebViewer.setUserAgentString(Utils.getUserAgent(mContainer));
		mWebViewer.setOnWebViewClient(new PayWebViewListener(this));
		mWebViewer.addJavascriptInterface(new WebPayView$JSObject(this, mContainer), "Android");

		addView(mWebViewer);
	}

	/**
	 * 加载URL
	 * 
	 */
	private void loadView() {
		SdkLog.debug(TAG, "Start to load bbs url :" + mReqUrl);
		// With no remote cookie, the current user's own cookie array is used; otherwise
		// CurrentUser builds the array from the supplied string.
		if (TextUtils.isEmpty(mRemoteCookie)) {
			mWebViewer.setCookies(CurrentUser.getCookieArray(), null, "/",
					".paycenter.example");
		} else {
			mWebViewer.setCookies(CurrentUser.getCookieArray(mRemoteCookie),
					null, "/", ".paycenter.example");
		}
		mWebViewer.loadUrl(mReqUrl);
	}

	/**
	 * 页面销毁
	 * 
	 */
	public void onDestory() {
		mWebViewer.destory();
	}

	/**
	 * 页面暂停
	 * 
	 */
	public void onPause() {
		mWebViewer.pause();
	}

	/**
	 * 页面继续
	 * 
	 */
	public void onResume() {
		mWebViewer.resume();
	}

	/**
	 * 回传支付结果并结束页面
	 * 
	 */
	public void paySuccess() {
		// Reuses the launching Intent as the result, so the caller gets its original extras back
		// along with status and repeat.
		Intent result = mContainer.getIntent();
		result.putExtra("status", mIsSuccess);
		result.putExtra("repeat", mIsRepeatOrder);
		mContainer.setResult(Activity.RESULT_OK, result);
		mWebViewer.clear();
		mContainer.finish();
	}
}
