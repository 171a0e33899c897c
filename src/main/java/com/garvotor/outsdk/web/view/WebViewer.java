/*
 * Wraps a WebView and a NotOpenView error page in one FrameLayout; both start hidden (GONE), and
 * loadFailedView swaps the web view out for the error page. loadUrl either loads at once or, when
 * cookies were given through setCookies, writes them into the system CookieManager and posts
 * MSG_COOKIES_SYNCED instead. trySyncedCookie re-posts that message while no cookie is readable
 * for the URL, and loads once one is. pause and resume take pending handler messages off the queue
 * and put them back. A connectivity receiver is registered at construction and unregistered only
 * in destory.
 */
package com.garvotor.outsdk.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.sdk.plugin.JsDialogListener;
import com.qihoo.gamecenter.sdk.plugin.NetstateChangeController;
import com.qihoo.gamecenter.sdk.plugin.OnFinishCallback;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.UrlReloader;
import com.qihoo.gamecenter.sdk.plugin.WebViewClientListener;
import com.qihoo.gamecenter.sdk.plugin.WebViewerChromeClient;
import com.qihoo.gamecenter.sdk.plugin.WebViewerClient;
import com.qihoo.gamecenter.sdk.plugin.WebViewerHandler;
import com.garvotor.outsdk.web.control.NetApnChangeReceiver;

/**
 * 封装好的WebView
 */
public class WebViewer extends FrameLayout
{
    public Activity mContainer;
    public WebView mWebView;
    public String mReqUrl;

    // Listeners
    public JsDialogListener mOnWebChromeClient;
    public WebViewClientListener mOnWebViewClient;
    public Handler mHandler;
    public boolean mReloadAble;
    /**
     * MSG_COOKIES_SYNCED is posted while waiting for cookies; CHECK_COOKIES_INTERNAL is the 100 ms
     * gap between cookie checks.
     */
    private static final int MSG_COOKIES_SYNCED = 0;
    private static final int CHECK_COOKIES_INTERNAL = 100;
    private static final int MSG_LOAD_TIMEOUT = 1;

    private static final int MAX_TRY_TIMES = 8;

    /**
     * 20 seconds, used when resume re-posts a timeout message.
     */
    private static final long LOAD_TIMEOUT = 20000;
    private static final String TAG = "WebViewer";
    /**
     * Starts at 1 and grows by one per failed cookie check; once it reaches MAX_TRY_TIMES,
     * trySyncedCookie loads without checking.
     */
    private int mTryTimes;
    /**
     * Set when pause or clear removes a pending message, so that resume knows to post it again.
     */
    private boolean mIsSynedMsgRemoved;
    private boolean mIsTimeoutMsgRemoved;

    /**
     * Cookie strings and optional attributes from setCookies; loadUrl appends the attributes to
     * any cookie that lacks them.
     */
    private String[] mCookies;
    private String mExpires;
    private String mPath;
    private String mDomain;
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;

    private NetstateChangeController mNetController;
    private NotOpenView mFailedOpenView;

    /**
     * 构造方法
     */
    public WebViewer(Activity context)
    {
        super(context);

        mTryTimes = 1;
        mIsSynedMsgRemoved = false;
        mIsTimeoutMsgRemoved = false;
        mReloadAble = true;

        mHandler = new WebViewerHandler(this);
        // The clients are created before initWebview runs, because it installs them on the new
        // WebView.
        mWebViewClient = new WebViewerClient(this);
        mWebChromeClient = new WebViewerChromeClient(this);
        mContainer = context;
        // The web view is added first and the error page second, so the error page is the upper
        // child of this FrameLayout.
        initWebview();
        initFailedView();
    }

    private void initFailedView()
    {
        mFailedOpenView = new NotOpenView(mContainer);
        // Visibility 8 is GONE; loadFailedView makes the page visible.
        mFailedOpenView.setVisibility(8);
        addView(mFailedOpenView);

        mNetController = new NetstateChangeController(mFailedOpenView);
        if (mContainer != null)
        {
            mNetController.activity = mContainer;
            // Any receiver the controller already holds is unregistered before being replaced, so
            // only one stays registered.
            if (mNetController.receiver != null)
            {
                mNetController.unregisterReceiver();
            }
            mNetController.receiver = new NetApnChangeReceiver(mContainer, mNetController);
            mNetController.filter = new IntentFilter();
            // This string is the value of ConnectivityManager.CONNECTIVITY_ACTION, the only action
            // NetApnChangeReceiver handles.
            mNetController.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mContainer.registerReceiver(mNetController.receiver, mNetController.filter);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview()
    {
        mWebView = new WebView(mContainer);
        ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -1);
        mWebView.setLayoutParams(localLayoutParams);
        mWebView.setScrollBarStyle(33554432);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setVisibility(8);

        WebSettings localWebSettings = mWebView.getSettings();
        // JavaScript is on for every page, while saved passwords and form data are off.
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setSavePassword(false);
        localWebSettings.setSaveFormData(false);
        localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        addView(mWebView);
    }

    /**
     * 显示超时View
     */
    public final void showTimeOutView()
    {
        // Progress runs from 0 to 100. A page past 40 percent keeps loading; at 40 or below it is
        // stopped and the error page is shown, with a UrlReloader as its refresh callback.
        if (mWebView.getProgress() <= 40)
        {
            loadFailedView(new UrlReloader(this));
        }
    }

    /**
     * 尝试同步cookie
     */
    public final void trySyncedCookie()
    {
        // Example from the starting count of 1: seven failed checks each add one and re-post the
        // message 100 ms later. The call after the seventh sees 8 and loads whether or not a
        // cookie was found.
        if (mTryTimes >= MAX_TRY_TIMES)
        {
            SdkLog.debug(TAG, "Try Time out, go");
            mWebView.loadUrl(mReqUrl);
        }
        else
        {
            boolean isSynced;
            if (TextUtils.isEmpty(mReqUrl))
            {
                SdkLog.debug("WebViewHelper", "The url is undefined");
                isSynced = false;
            }
            else
            {
                // A cookie readable for the requested URL is taken as proof that the earlier
                // setCookie calls have been synced.
                String cookie = CookieManager.getInstance().getCookie(mReqUrl);
                SdkLog.debug("WebViewHelper", "The Synced Cookie: " + (TextUtils.isEmpty(cookie) ? "none" : "present"));
                isSynced = !TextUtils.isEmpty(cookie);
            }
            if (isSynced)
            {
                SdkLog.debug(TAG, "Cookies is synced, go");
                mWebView.loadUrl(mReqUrl);
            }
            else
            {
                mTryTimes += 1;
                mHandler.sendEmptyMessageDelayed(MSG_COOKIES_SYNCED, CHECK_COOKIES_INTERNAL);
                SdkLog.debug(TAG, "Cookies is not synced, wait");
            }
        }
    }

    public void addJavascriptInterface(Object obj, String name)
    {
        mWebView.addJavascriptInterface(obj, name);
    }

    public void clear()
    {
        // Pending messages are removed and flagged the same way as in pause, so a later resume
        // posts them again.
        if (mHandler.hasMessages(MSG_COOKIES_SYNCED))
        {
            mHandler.removeMessages(MSG_COOKIES_SYNCED);
            mIsSynedMsgRemoved = true;
        }

        if (mHandler.hasMessages(MSG_LOAD_TIMEOUT))
        {
            mHandler.removeMessages(MSG_LOAD_TIMEOUT);
            mIsTimeoutMsgRemoved = true;
        }

        SdkLog.info("WebViewHelper", "clear all cookies");
        try
        {
            // createInstance must precede CookieSyncManager.getInstance; any exception from the
            // removal or the sync is only printed.
            CookieSyncManager.createInstance(mContainer);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void destory()
    {
        try
        {
            clear();
            mWebView.clearHistory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (mNetController != null)
        {
            mNetController.unregisterReceiver();
        }
    }

    /**
     * Returns true after stepping back in history. With no history, it clears cookies and pending
     * messages and returns false, leaving the caller to close.
     */
    public boolean goBack()
    {
        boolean isCanGoBack = false;

        if (mWebView.canGoBack())
        {
            isCanGoBack = true;
            mWebView.goBack();
        }
        else
        {
            clear();
        }

        return isCanGoBack;
    }

    /**
     * The callback and tile states are set before the error page becomes visible (0 is VISIBLE).
     */
    public void loadFailedView(OnFinishCallback listener)
    {
        mWebView.stopLoading();
        mWebView.setVisibility(8);

        mFailedOpenView.setOnRefreshWebview(listener);
        mFailedOpenView.updateSwitchStates();
        mFailedOpenView.setVisibility(0);
    }

    public void loadUrl(String url)
    {
        // Stored first, because trySyncedCookie later loads mReqUrl rather than this parameter.
        mReqUrl = url;
        boolean isCookieEnable;
        // Cookies are written only when both the URL and at least one cookie exist; otherwise the
        // URL loads immediately.
        if (!TextUtils.isEmpty(url) && mCookies != null && mCookies.length > 0)
        {
            CookieSyncManager.createInstance(mContainer);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookie : mCookies)
            {
                if (!TextUtils.isEmpty(cookie))
                {
                    String value = cookie.trim();
                    // Each attribute is appended only if its value is set and the cookie text does
                    // not already contain it; the check is case-sensitive. Example: cookie a=1
                    // with expires X and path / becomes a=1; expires=X; path=/, while a cookie
                    // that ends in a semicolon gets the attribute with no space.
                    if (!TextUtils.isEmpty(mExpires) && value.indexOf("expires=") == -1)
                    {
                        if (!value.endsWith(";"))
                        {
                            value = value + "; ";
                        }
                        value = value + "expires=" + mExpires.trim();
                    }
                    if (!TextUtils.isEmpty(mPath) && value.indexOf("path=") == -1)
                    {
                        if (!value.endsWith(";"))
                        {
                            value = value + "; ";
                        }
                        value = value + "path=" + mPath.trim();
                    }
                    if (!TextUtils.isEmpty(mDomain) && value.indexOf("domain=") == -1)
                    {
                        if (!value.endsWith(";"))
                        {
                            value = value + "; ";
                        }
                        value = value + "domain=" + mDomain.trim();
                    }
                    SdkLog.debug("WebViewHelper", "set cookie");
                    // Every cookie is set against the requested URL, even when mDomain is given.
                    cookieManager.setCookie(url, value);
                }
            }
            CookieSyncManager.getInstance().sync();
            isCookieEnable = true;
        }
        else
        {
            SdkLog.warn("WebViewHelper", "The url or cookie is undefined");
            isCookieEnable = false;
        }
        if (isCookieEnable)
        {
            SdkLog.warn(TAG, "Set Cookie, Send Message");
            // The page is not loaded here; loading waits for the cookie check driven by
            // MSG_COOKIES_SYNCED.
            mHandler.sendEmptyMessageDelayed(MSG_COOKIES_SYNCED, CHECK_COOKIES_INTERNAL);
        }
        else
        {
            SdkLog.warn(TAG, "No Cookie, Send Request");
            mWebView.loadUrl(url);
        }
    }

    public void pause()
    {
        WebView.disablePlatformNotifications();

        if (mHandler.hasMessages(MSG_COOKIES_SYNCED))
        {
            mHandler.removeMessages(MSG_COOKIES_SYNCED);
            mIsSynedMsgRemoved = true;
        }

        if (mHandler.hasMessages(MSG_LOAD_TIMEOUT))
        {
            mHandler.removeMessages(MSG_LOAD_TIMEOUT);
            mIsTimeoutMsgRemoved = true;
        }
    }

    public void resume()
    {
        WebView.enablePlatformNotifications();

        if (mIsSynedMsgRemoved)
        {
            // The cookie check is re-posted with no delay, and the timeout restarts at the full 20
            // seconds rather than the time that was left.
            mHandler.sendEmptyMessage(MSG_COOKIES_SYNCED);
            mIsSynedMsgRemoved = false;
        }

        if (mIsTimeoutMsgRemoved)
        {
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT);
            mIsTimeoutMsgRemoved = false;
        }
    }

    public void setCookies(String[] cookies)
    {
        // Null attributes mean loadUrl appends none; the cookies take effect only on the next
        // loadUrl.
        setCookies(cookies, null, null, null);
    }

    public void setCookies(String[] cookies, String expires, String path, String domain)
    {
        mCookies = cookies;
        mExpires = expires;
        mPath = path;
        mDomain = domain;
    }

    public void setOnWebChromeClient(JsDialogListener listener)
    {
        mOnWebChromeClient = listener;
    }

    public void setOnWebViewClient(WebViewClientListener listener)
    {
        mOnWebViewClient = listener;
    }

    public void setReload(boolean isReload)
    {
        // Only stored, in the public mReloadAble, which starts as true.
        mReloadAble = isReload;
    }

    public void setUserAgentString(String userAgentString)
    {
        mWebView.getSettings().setUserAgentString(userAgentString);
    }
}
