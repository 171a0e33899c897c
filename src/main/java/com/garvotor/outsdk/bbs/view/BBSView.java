/*
 * Hosts a forum web page. A full-size vertical container holds a header and a weighted WebViewer,
 * and a translucent progress overlay starts out visible on top of them. The constructor reads
 * page_url from the intent and then starts a LoginLauncher whose callback is a ForumUrlLoader
 * built on this view. loadPage either shows a failure view with a refresh callback, or tags the
 * URL, wraps it in a passport URL when no user name is known, sets cookies and loads it. Static
 * accessors taking a view expose the private fields and initPlugin.
 */
package com.garvotor.outsdk.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BBSRefreshCallback;
import com.qihoo.gamecenter.sdk.plugin.ForumUrlLoader;
import com.qihoo.gamecenter.sdk.plugin.BBSWebViewClient;
import com.qihoo.gamecenter.sdk.plugin.LoginLauncher;
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.web.view.WebViewer;

import java.util.HashMap;

public class BBSView extends FrameLayout {

	/**
	 * Private, so each instance comes from the public constructor and has activity, intent and the
	 * child views set.
	 */
	private BBSView(Context context) {
		super(context);
	}

	private Activity activity;
	private Intent intent;
	private LinearLayout container;
	private ProgressView progressView;
	private WebViewer webViewer;
	private String pageUrl;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Activity窗口
	 * @param intent
	 *            Intent
	 */
	public BBSView(Activity activity, Intent intent) {
		this(activity);
		this.activity = activity;
		this.intent = intent;
		// pageUrl is null when the intent has no page_url extra; it is read only through
		// getPageUrl.
		this.pageUrl = intent.getStringExtra("page_url");
		container = new LinearLayout(activity);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);

		// The container is added before progressView, so the FrameLayout draws the overlay above
		// the header and web view.
		addView(container);

		HeaderView headerView = new HeaderView(activity, this.intent);
		headerView.setTitleText(OutRes.getString(string.bbs_header_title));
		container.addView(headerView);

		webViewer = new WebViewer(activity);
		// A height of 0 with weight 1.0 lets the web view take all vertical space the header
		// leaves.
		webViewer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0F));
		webViewer.setOnWebViewClient(new BBSWebViewClient(this));
		container.addView(webViewer);

		progressView = new ProgressView(activity);
		// An alpha of 80 out of 255 keeps the page faintly visible behind the loading message.
		progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
		progressView.setMessage(OutRes.getString(string.loading_tip));
		progressView.show();
		addView(progressView);

		// Login runs first; ForumUrlLoader decides what to load once it finishes.
		initPlugin();

	}

	public static void loadPage(BBSView view, String url, String[] cookies) {
		if (view.webViewer != null && view.progressView != null) {
			String webUrl = "";

			// A null or empty url hides the overlay, shows the failure view with a
			// BBSRefreshCallback and returns before any cookies are set.
			if (TextUtils.isEmpty(url)) {
				view.progressView.hide();
				view.webViewer.loadFailedView(new BBSRefreshCallback(view));
				return;
			} else {
				webUrl = url.trim();
			}

			// The tj marker uses "?" only when the URL has no query yet: "a/b" becomes
			// "a/b?tj=zhushou", and "a/b?x=1" becomes "a/b?x=1&tj=zhushou".
			if (webUrl.indexOf("?") == -1) {
				webUrl = webUrl + "?tj=zhushou";
			} else {
				webUrl = webUrl + "&tj=zhushou";
			}

			// 判断是否已经登陆
			if (!CurrentUser.hasUserName()) {
				// With no user name, the caller's cookies are replaced by CurrentUser's cookie
				// array. The page is then reached through a passport URL built from the encoded
				// destination, the Q and T cookies, the method name and the app id.
				cookies = CurrentUser.getCookieArray();
				Activity activity = view.activity;
				HashMap params = new HashMap();
				// Uri.encode keeps the whole destination, including its own query, as one
				// parameter value.
				params.put("dest_url", Uri.encode(webUrl));
				params.put("Q", CurrentUser.getCookie("Q"));
				params.put("T", CurrentUser.getCookie("T"));
				params.put("method", "UserIntf.loginToSe");
				webUrl = QucIntfUtil.getPassortUrl(params, Utils.getAppId(activity), null);
			}
			view.webViewer.setCookies(cookies);
			view.webViewer.loadUrl(webUrl);
		}
	}

	/**
	 * Each call builds a new launcher and assigns its callback before start(); initPluginOf lets
	 * code outside the class run this again.
	 */
	private void initPlugin() {
		LoginLauncher launcher = new LoginLauncher(activity, intent);
		launcher.callback = new ForumUrlLoader(this);
		launcher.start();
	}

	/**
	 * 后退键
	 */
	public final boolean goBack() {
		// Passes through whatever WebViewer.goBack returns.
		return webViewer.goBack();
	}

	/**
	 * 销毁Webview
	 */
	public final void destroyWebView() {
		// This and the next two lifecycle delegates rely on webViewer, which the public
		// constructor always assigns.
		webViewer.destory();
	}

	/**
	 * 暂停Webview
	 */
	public final void pauseWebView() {
		webViewer.pause();
	}

	/**
	 * 恢复Webview
	 */
	public final void resumeWebView() {
		webViewer.resume();
	}

	/**
	 * These static accessors give code outside the class, which receives a view, read access to
	 * its private fields.
	 */
	public static String getPageUrl(BBSView view) {
		return view.pageUrl;
	}

	public static Activity getActivity(BBSView view) {
		return view.activity;
	}

	public static Intent getIntent(BBSView view) {
		return view.intent;
	}

	public static ProgressView getProgressView(BBSView view) {
		return view.progressView;
	}

	public static WebViewer getWebViewer(BBSView view) {
		return view.webViewer;
	}

	public static void initPluginOf(BBSView view) {
		view.initPlugin();
	}

}
