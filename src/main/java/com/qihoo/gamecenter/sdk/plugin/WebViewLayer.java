/*
 * Shows a page in a WebView under a title bar with a back button, inside a host activity. run
 * saves the host and intent and registers a WebViewControl by reflection. That control then calls
 * initUI, which builds the views, and initData, which fills the title and loads content from the
 * intent extras. Both the title back button and the system back key exit through setFinish, which
 * reports a null result and finishes the host.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

import java.lang.reflect.InvocationTargetException;

public class WebViewLayer implements ActivityLauncher {
    /**
     * When this extra is true, which is initData's default, the EXTRA_URL value is loaded as HTML
     * text instead of being fetched as a URL.
     */
    public static final String EXTRA_LOAD_URLDATA = "WEBVIEW_LAYER_EXTRA_LOAD_URLDATA";
    public static final String EXTRA_TITLE = "WEBVIEW_LAYER_EXTRA_TITLE";
    public static final String EXTRA_URL = "WEBVIEW_LAYER_EXTRA_URL";
    private static final boolean DEFAULT_LOAD_URLDATA = true;
    private static final String TAG = "WebViewLayer";
    private Activity mContainer;
    private Intent mIntent;
    private String mInSDKVer;
    private ResourceLoader mResource;
    private TextView mTitleView;
    private WebView mWebView;

    @Override
    public void run(ActivityControlInterface ac, int mode, Intent args) {
        this.mContainer = (Activity) ac;
        this.mIntent = args;
        this.mInSDKVer = this.mIntent.getStringExtra("insdk_version");
        this.mResource = ResourceLoader.getInstance(this.mContainer);
        ViewUtils.setOrientation(this.mIntent.getExtras().getBoolean("screen_orientation", true), this.mContainer);
        try {
            // Reflection failures are only printed, which leaves the host without this control, so
            // initUI and initData would never run.
            this.mContainer.getClass().getDeclaredMethod("setActivityControl", new Class[]{ActivityControlInterface.class}).invoke(this.mContainer, new Object[]{new WebViewControl(this, ac)});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    final void initUI() {
        LinearLayout mainContainer = new LinearLayout(this.mContainer);
        mainContainer.setOrientation(1);
        RelativeLayout titleLayout = new RelativeLayout(this.mContainer);
        this.mResource.setBackgroundFromResource(titleLayout, "reg_title_bg.9.png", this.mInSDKVer);
        // The title bar spans the full width (-1, MATCH_PARENT) and is 39 dp high.
        mainContainer.addView(titleLayout, -1, ViewUtils.dpToPx(this.mContainer, 39.0f));
        int padding4 = ViewUtils.dpToPx(this.mContainer, 4.0f);
        int leftMargain12 = ViewUtils.dpToPx(this.mContainer, 12.0f);
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(this.mContainer, 34.0f), ViewUtils.dpToPx(this.mContainer, 34.0f));
        buttonLp.leftMargin = leftMargain12;
        // Rule 15 is CENTER_VERTICAL, and -1 is the TRUE value that rules without an anchor take.
        buttonLp.addRule(15, -1);
        ImageView backButton = new ImageView(this.mContainer);
        backButton.setOnClickListener(new BackButtonClickListener(this));
        this.mResource.setBackgroundStates(backButton, "reg_title_btn_back_normal.png", "reg_title_btn_back_press.png", null, this.mInSDKVer);
        backButton.setPadding(padding4, padding4, padding4, padding4);
        titleLayout.addView(backButton, buttonLp);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 centers the title text in the bar.
        titleLp.addRule(13, -1);
        this.mTitleView = new TextView(this.mContainer);
        this.mTitleView.setTextColor(Color.rgb(102, 102, 102));
        // Unit 1 is dip, so the title size scales with screen density.
        this.mTitleView.setTextSize(1, 20.0f);
        titleLayout.addView(this.mTitleView, titleLp);
        this.mWebView = new WebView(this.mContainer);
        this.mWebView.getSettings().setPluginsEnabled(false);
        this.mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        this.mWebView.setVerticalScrollBarEnabled(false);
        // The long press is consumed, so the page gets no default long-press handling.
        this.mWebView.setOnLongClickListener(new WebViewLongClickListener(this));
        LinearLayout.LayoutParams webLp = new LinearLayout.LayoutParams(-1, 0);
        // Zero height with weight 1 makes the WebView take all the height left under the title
        // bar.
        webLp.weight = 1.0f;
        mainContainer.addView(this.mWebView, webLp);
        this.mContainer.setContentView(mainContainer);
    }

    final void initData() {
        String title = this.mIntent.getStringExtra(EXTRA_TITLE);
        String URL = this.mIntent.getStringExtra(EXTRA_URL);
        // Defaults to true, so without this extra the string is treated as page markup.
        boolean loadUrlData = this.mIntent.getBooleanExtra(EXTRA_LOAD_URLDATA, true);
        this.mTitleView.setText(title);
        if (loadUrlData) {
            // The string itself is the HTML, with no base URL; for example, "<p>Hi</p>" renders
            // that text.
            this.mWebView.loadDataWithBaseURL(null, URL, "text/html", "utf-8", null);
        } else {
            // Only on this branch is the string fetched as an address.
            this.mWebView.loadUrl(URL);
        }
    }

    final void setFinish() {
        ((ActivityInitInterface) this.mContainer).execCallback(null);
        this.mContainer.finish();
    }
}
