/*
 * Draws the registration title bar: a back icon on the left wired to TitleBackListener and a
 * centred title that shows either a logo image or text. The constructor builds both views and
 * starts in logo mode; setTitle switches between logo and text. The operation listener is only
 * stored here and read back through the static getOperationListener by helper listeners.
 */
package com.qihoo.gamecenter.sdk.plugin.register.rapid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.RegisterListener;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.TitleBackListener;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class RegisterTitleBar extends FrameLayout {
	private TextView titleView;
	private String titleSdkVer;
	private Activity activity;
	private String sdkVer;
	private RegisterListener operationListener;
	private ResourceLoader logoLoader;
	private ResourceLoader iconLoader;
	
	/**
	 * Only calls super, so titleView and the loaders stay null and setTitle needs an instance
	 * built by the other constructor.
	 */
	public RegisterTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RegisterTitleBar(Context context, String sdkVer) {
		super(context);
		activity = (Activity) context;
		this.sdkVer = sdkVer;
		logoLoader = ResourceLoader.getInstance(activity);
		iconLoader = ResourceLoader.getInstance(activity);
		FrameLayout btnLayout = new FrameLayout(activity);
		FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnParams.gravity = Gravity.CENTER_VERTICAL;
		addView(btnLayout, btnParams);
		btnLayout.setPadding(ViewUtils.dipToPx(activity, 12), 0, 0, 0);
		ImageView backButton = new ImageView(activity);
		int padding = ViewUtils.dipToPx(activity, 4);
		backButton.setPadding(padding, padding, padding, padding);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		// Normal and pressed images give the back icon visual feedback when touched.
		iconLoader.setStateBackground(backButton, "reg_title_btn_back_normal.png", "reg_title_btn_back_press.png", null, titleSdkVer);
		// A 34dp square with 4dp padding on each side, centred inside the left-padded button
		// frame.
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(ViewUtils.dipToPx(activity, 34), ViewUtils.dipToPx(activity, 34));
		backParams.gravity = Gravity.CENTER;
		btnLayout.addView(backButton, backParams);
		backButton.setOnClickListener(new TitleBackListener(this));
		LinearLayout textLayout = new LinearLayout(activity);
		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		textLayout.setLayoutParams(textParams);
		textLayout.setGravity(Gravity.CENTER);
		titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textLayout.addView(titleView);
		// Must come after titleView is created, since setTitle configures it.
		setTitle(PluginString.page_title_reg);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, ViewUtils.dipToPx(activity, 45));
		titleParams.gravity = Gravity.CENTER;
		addView(textLayout, titleParams);
	}

	public static RegisterListener getOperationListener(RegisterTitleBar titleBar) {
		return titleBar.operationListener;
	}
	
	public void setOperationListener(RegisterListener operationListener) {
		this.operationListener = operationListener;
	}

	public void setTitle(PluginString title) {
		// Logo mode: the text is cleared and a fixed 120 by 15dp size shows only the logo
		// background image.
		if (title == PluginString.page_title_reg) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dipToPx(mContext, 120), ViewUtils.dipToPx(mContext, 15));
			logoLoader.setBackground(titleView, "register_logo.png", sdkVer);
			titleView.setText("");
			titleView.setLayoutParams(layoutParams);
		} else {
			// Text mode: null is passed as the image path, the resolved string is shown, and the
			// view wraps its content.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			logoLoader.setBackground(titleView, null, sdkVer);
			titleView.setText(StringResolver.getString(title));
			titleView.setLayoutParams(layoutParams);
		}
	}
}
