/*
 * Builds a full-screen page in code: a title bar with a back button and an empty title sits above
 * a web view that loads a forum address. A translucent loading overlay is drawn on top. All setup
 * happens in the public constructor, which reads the SDK version and app key from the intent and
 * uses the version for every drawable it loads. The back button and the web view get listener
 * objects built with this view, and static accessors expose the web view, activity and progress
 * overlay to outside code.
 */
package com.qihoo.gamecenter.sdk.plugin.feedback.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.FeedBackCloseListener;
import com.qihoo.gamecenter.sdk.plugin.FeedBackEventListener;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.plugin.pay.view.ProgressView;
import com.qihoo.gamecenter.sdk.plugin.web.view.WebViewer;

public class FeedBackView extends FrameLayout {
	private Intent intent = null;
	private String version = "";
	private Activity activity = null;
	private ResourceLoader resourceHelper = null;
	// create UI
	private LinearLayout rootLayout, titleBar;
	private LinearLayout backLayout;
	private ImageView backImageView;
	private TextView titleTextView;
	private WebViewer webViewer;
	private ProgressView progressView;
	
	@SuppressWarnings("unused")
    private FeedBackView(Context context) {
		super(context);
	}

	public FeedBackView(Activity activity, Intent intent) {
		this(activity);
		this.activity = activity;
		this.intent = intent;
		// Must run before any resource lookup, because every drawable call, the WebViewer and the
		// ProgressView take this version. The intent must be non-null, and the value is null when
		// the extra is absent.
		version = this.intent.getStringExtra("insdk_version");
        resourceHelper = ResourceLoader.getInstance(this.activity);
		// 根部局
        rootLayout = new LinearLayout(this.activity);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout);
		
		LinearLayout.LayoutParams layoutParams;
		
		// 标题
		titleBar = new LinearLayout(this.activity);
		// Fixed 38dp title bar spanning the full width, with its children centered vertically.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ViewUtils.dip2px(this.activity, 38));
		titleBar.setLayoutParams(layoutParams);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundDrawable(resourceHelper.getDrawable("reg_title_bg.9.png",
				version));
		rootLayout.addView(titleBar);

		// 42dp-wide back area as tall as the title bar. Clicks go to a FeedBackCloseListener
		// holding this view, and the selector uses the press image for both the pressed and the
		// third state.
		backLayout = new LinearLayout(this.activity);
		layoutParams = new LinearLayout.LayoutParams(
				ViewUtils.dip2px(this.activity, 42),
				LinearLayout.LayoutParams.MATCH_PARENT);
		backLayout.setLayoutParams(layoutParams);
		backLayout.setGravity(Gravity.CENTER);
		backLayout.setOnClickListener(new FeedBackCloseListener(this));
		resourceHelper.setSelectorBackground(backLayout,
				"reg_title_btn_back_normal.png",
				"reg_title_btn_back_press.png",
				"reg_title_btn_back_press.png", version);
		titleBar.addView(backLayout);

		backImageView = new ImageView(this.activity);
		backImageView.setScaleType(ScaleType.FIT_CENTER);
		backImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils
				.dip2px(this.activity, 10), ViewUtils.dip2px(this.activity, 14)));
		backImageView
				.setImageDrawable(resourceHelper.getDrawable("reg_title_back.png", version));
		backLayout.addView(backImageView);

		titleTextView = new TextView(this.activity);
		// Width 0 with weight 1 makes the title take all the width left after the back area.
		layoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		titleTextView.setLayoutParams(layoutParams);
		titleTextView.setPadding(ViewUtils.dip2px(this.activity, 5), 0, 0, 0);
		titleTextView.setText("");
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleBar.addView(titleTextView);

		webViewer = new WebViewer(this.activity,version);
		// Height 0 with weight 1 lets the web view fill all vertical space below the 38dp title
		// bar.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		webViewer.setLayoutParams(layoutParams);
		webViewer.setOnWebViewClient(new FeedBackEventListener(this));
		rootLayout.addView(webViewer);

		progressView = new ProgressView(this.activity, version);
        // Alpha 80 of 255 gives a dim gray overlay. It is added to the FrameLayout after
        // rootLayout, so it is drawn above the page and starts visible while loading.
        progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
        progressView.setViewTips(StringResolver
                .getString(PluginString.loading_tip));
        progressView.setVisibility(View.VISIBLE);
        addView(progressView);
        
        String appKey = this.intent.getStringExtra("app_key");
		// A missing or empty app_key becomes an empty string, so String.format never inserts the
		// text null into the address.
		if(TextUtils.isEmpty(appKey)){
			appKey = "";
		}
		String url = String.format("http://openapi.platform.example/internal/mobile_go?type=forum&app_key=%1$s", appKey);
		AppLog.debug("FeedBackView", "Start to load bbs url :" + url);
		webViewer.loadUrl(url);
	}

	// static accessors for classes outside this view
	public static WebViewer getWebViewer(FeedBackView obj) {
		return obj.webViewer;
	}

	public static Activity getActivity(FeedBackView obj) {
		return obj.activity;
	}

	public static ProgressView getProgressView(FeedBackView obj) {
		return obj.progressView;
	}

}
