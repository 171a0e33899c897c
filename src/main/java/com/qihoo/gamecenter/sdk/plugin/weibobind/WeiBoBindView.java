/*
 * A full-size vertical layout holding one WebView for a bind page, whose URL comes from the intent
 * extra weibo_bind_url. An empty URL reports "false" to the hosting activity and finishes it.
 * Otherwise the view syncs cookies for the user-center address, and MyHandler checks every 200 ms
 * for a login cookie. It loads the page once the cookie is present or the retry limit is passed.
 * Page JavaScript reaches the activity through WeiBoBindViewJsHandler, registered as
 * WeboBindWebViewObj.
 */
package com.qihoo.gamecenter.sdk.plugin.weibobind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.WebViewCookies;

import java.lang.ref.WeakReference;

/**
 * 微博绑定的WebView视图
 */
public class WeiBoBindView extends LinearLayout {
	private static final String USER_CENTER_URL="http://i.usercenter.example";
	private static final int WEIBOBINDVIEW_MSG_COOKIE_SYNC = 1;
	private static final int MAX_COOKIE_SYNC = 10;
	
	private WebView mWebView;
	private Activity mContainer;
	private Intent mBindIntent;
	private String mUrl;
	private MyHandler mHandler;
	
	public WeiBoBindView(Context context,Intent intent) {	
		super(context);
		
		mBindIntent = intent;
		// The context must be an Activity that also implements ActivityInitInterface, or the casts
		// here and in NotifyParentRes throw ClassCastException.
		mContainer = (Activity)context;
		
		initWebView();
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL);		
		addView(mWebView);
	}

	protected void NotifyParentRes(String str){
		((ActivityInitInterface)mContainer).execCallback(str);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView() {
		// The WebView is created even on the empty-URL path, so the constructor can still add it.
		mWebView = new WebView(mContainer);
		String weiboBindUrl = mBindIntent.getStringExtra("weibo_bind_url");
		if("".equals(weiboBindUrl)) {
			NotifyParentRes("false");
			mContainer.finish();
		} else {
			mWebView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			WebSettings webSettings = mWebView.getSettings();
			// 打开javascript
			webSettings.setJavaScriptEnabled(true);
			// remove scrollbar
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			
			// 设置优先渲染
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
					
			mWebView.setWebChromeClient(new WebChromeClient());       	
			mWebView.setWebViewClient(new WeiBoBindViewWebClient(this));
			mWebView.addJavascriptInterface(new WeiBoBindViewJsHandler(mContainer), "WeboBindWebViewObj");
			
			// Cookies are synced for the fixed user-center address, not the bind URL, and the
			// handler polls that same address.
			WebViewCookies.syncCookies(mContainer, USER_CENTER_URL);
			mUrl = weiboBindUrl;
			mHandler = new MyHandler(mWebView, mUrl);
			mHandler.sendEmptyMessageDelayed(WEIBOBINDVIEW_MSG_COOKIE_SYNC, 200);
		}
	}
	
	
	public void onFinish() {
		mWebView.clearHistory();
		WebViewCookies.clearCookies(mContainer);
	}
	
	/**
	 * The handler keeps the WebView and URL through weak references, so if either has been cleared
	 * when polling ends, nothing is loaded.
	 */
	private static class MyHandler extends Handler {
		private int mCookieSyncCnt;
		private WeakReference mWebViewRef;
		private WeakReference mUrlRef;
		
		public MyHandler(WebView webView, String url) {
			mCookieSyncCnt = 0;
			this.mWebViewRef = new WeakReference<WebView>(webView);
			this.mUrlRef = new WeakReference<String>(url);
		}
				
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case WEIBOBINDVIEW_MSG_COOKIE_SYNC:
					if(WebViewCookies.hasLoginCookie(USER_CENTER_URL)) {
						WebView contentWv  = (WebView)mWebViewRef.get();
						String url = (String)mUrlRef.get();
						if(null != contentWv && null != url) {
							contentWv.loadUrl(url);
						}
					} else {
						// The counter is checked before it grows. Starting at 0, eleven reposts
						// happen, and the twelfth check, about 2.4 s after the first post, loads
						// the page anyway.
						if(mCookieSyncCnt > MAX_COOKIE_SYNC) { // 超时
							WebView contentWv = (WebView)mWebViewRef.get();
							String url = (String)mUrlRef.get();
							if(null != contentWv && null != url) {
								
								contentWv.loadUrl(url);
							}
						} else {							
							++mCookieSyncCnt;														
							MyHandler.this.sendEmptyMessageDelayed(WEIBOBINDVIEW_MSG_COOKIE_SYNC, 200);
						}
					}
					break;
				default:
					break;
			}
		}
		
	}
}
