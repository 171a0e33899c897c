/*
 * A LinearLayout that holds one JavaScript-enabled WebView and loads a page only once cookies are
 * synced. loadUrl records the url and asks WebViewCookies to sync. If that returns true, it posts
 * a message to the handler after 100 ms; otherwise it loads the page at once. loadWhenReady checks
 * hasLoginCookie and reposts every 100 ms until the cookie appears or the retry count reaches 10,
 * then loads anyway. Static accessors expose the private fields to code outside the class.
 */
package com.qihoo.gamecenter.sdk.plugin.web.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.plugin.Logger;
import com.qihoo.gamecenter.sdk.plugin.PageCallback;
import com.qihoo.gamecenter.sdk.plugin.WebViewCookies;
import com.qihoo.gamecenter.sdk.plugin.WebViewerClient2;
import com.qihoo.gamecenter.sdk.plugin.WebViewerHandler2;

/**
 * 带Cookie同步机制的WebView容器
 */
public class WebViewer extends LinearLayout {

	private WebView webView;
	private String initialUrl;
	private Activity activity;
	/**
	 * This starts at 1, so a fresh viewer makes at most nine 100 ms reposts before loadWhenReady
	 * stops checking and loads the url.
	 */
	private int retryCount = 1;
	private int delayCount = 0;
	// 当前网页处于加载状态还是空闲状态
	private int status = 4;
	private boolean loading = false;
	private String url;
	private PageCallback webViewListener;
	private Handler handler = new WebViewerHandler2(this);
	
	public WebViewer(Activity activity, String initialUrl) {
		this(activity);
		
		this.activity = activity;
		this.initialUrl = initialUrl;
		
		// The WebView is built from the activity field, so that field must be assigned on the line
		// above.
		webView = new WebView(this.activity);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// 打开javascript
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// remove scrollbar
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// Saving passwords and form data is turned off for this page.
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
	
			// 设置优先渲染
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		webView.setWebViewClient(new WebViewerClient2(this));

		// set webView to root view
		addView(webView);
	}
	
	private WebViewer(Context context) {
		super(context);
	}

	/**
	 * 不断检查Cookies同步是否完成，如果完成，加载url
	 */
	public static void loadWhenReady(WebViewer cs) {
		// On the timeout path the url still loads, even though hasLoginCookie never returned true.
		if(cs.retryCount >= 10) {
			cs.status = 3;
			Logger.warn("WebViewer", "Try Time out, go");
			cs.webView.loadUrl(cs.url);
		} else {
			if(WebViewCookies.hasLoginCookie(cs.url)){
				cs.status = 4;
				Logger.warn("WebViewer", "Cookies is synced, go");
				cs.webView.loadUrl(cs.url);
			} else {
				cs.retryCount++;
				cs.handler.sendEmptyMessageDelayed(0, 100);
				Logger.warn("WebViewer", "Cookies is not synced, wait");
			}
		}
	}
	
	/**
	 * 清除Cookies
	 */
	public final void syncCookies() {
		WebViewCookies.clearCookies(activity);
	}


	/**
	 * 同步Cookies后加载url
	 */
	public final void loadUrl(String url){
		// The url is stored before syncing because loadWhenReady later reads it from the field.
		this.url = url;
		if (WebViewCookies.syncCookies(activity, url)) {
			Logger.warn("WebViewer", "Set Cookie, Send Message");
			this.handler.sendEmptyMessageDelayed(0, 100);
		} else {
			Logger.warn("WebViewer", "No Cookie, Send Request");
			// Cookies are not required
			status = 3;
			webView.loadUrl(url);
		}
	}

	public void setOnWebViewClient(PageCallback listener) {
		this.webViewListener = listener;
	}

	public void setUserAgentString(String agent) {
		WebSettings settings = webView.getSettings();
		settings.setUserAgentString(agent);
	}

	public void setWebChromeClient(WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	public static PageCallback getWebViewListener(WebViewer cs) {
		return cs.webViewListener;
	}

	public static Activity getActivity(WebViewer cs) {
		return cs.activity;
	}

	public static String getInitialUrl(WebViewer cs) {
		return cs.initialUrl;
	}

	public static int getDelayCount(WebViewer cs) {
		return cs.delayCount;
	}

	public static int getStatus(WebViewer cs) {
		return cs.status;
	}

	/**
	 * This is a post-increment: it returns the current count and then adds one, so the first call
	 * returns 0 and leaves 1.
	 */
	public static int nextDelayCount(WebViewer cs) {
		return cs.delayCount++;
	}

	public static WebView getWebView(WebViewer cs) {
		return cs.webView;
	}

	/** Clears the cookies, drops a pending cookie poll and destroys the page. */
	public final void destroy() {
		handler.removeMessages(0);
		syncCookies();
		webView.destroy();
	}
}
