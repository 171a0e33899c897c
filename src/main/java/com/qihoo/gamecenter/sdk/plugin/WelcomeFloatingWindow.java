/*
 * Shows a floating banner through the WindowManager with a status message, the login user name and
 * a login-success line, and removes it three seconds later. getInstance creates one instance
 * lazily, so the context and skin name from the first call are kept for all later calls. show
 * first removes any banner still up, then rebuilds the view and posts HideFloatingWindowTask. hide
 * removes the view, cancels that task and clears floatingView.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WelcomeFloatingWindow {
	private static WelcomeFloatingWindow instance = null;
	/**
	 * Set by show just before the view is added, and cleared by hide; HideFloatingWindowTask reads
	 * it.
	 */
	View floatingView = null;
	private Context context;
	private ResourceLoader resourceLoader;
	private WindowManager windowManager;
	private String skinName;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Bound to the Looper of the thread that first calls getInstance, and the auto-hide runs on
	 * that thread.
	 */
	private Handler handler = new Handler();
	private Runnable hideTask = new HideFloatingWindowTask(this);

	private TextView messageView;

	private WelcomeFloatingWindow(Context paramContext, String paramString) {
		this.context = paramContext;
		this.windowManager = ((WindowManager)this.context.getApplicationContext().getSystemService("window"));
		this.layoutParams = new WindowManager.LayoutParams(-2, -2, 2003, 40, -2);
		this.layoutParams.gravity = 49;
		// The 20 dp offset is converted to pixels for the screen's density.
		this.layoutParams.y = ViewUtils.dipToPx(this.context, 20.0F);
		this.resourceLoader = ResourceLoader.getInstance(this.context);
		this.skinName = paramString;
	}

	/**
	 * Later calls return the first instance and ignore their arguments.
	 */
	public static WelcomeFloatingWindow getInstance(Context paramContext, String paramString) {
		if (instance == null)
		{
			synchronized (WelcomeFloatingWindow.class)
			{
				if (instance == null)
				{
					instance = new WelcomeFloatingWindow(paramContext, paramString);
				}
			}
		}
		return instance;
	}

	/**
	 * Does nothing when no banner is attached. Removing the callback stops a pending auto-hide
	 * from running after a manual hide.
	 */
	final synchronized void hide() {
		if (this.floatingView != null) {
			this.windowManager.removeView(this.floatingView);
			this.handler.removeCallbacks(this.hideTask);
			this.floatingView = null;
		}
	}

	public final void show(String loginUserName, String statusMsg){
		// An empty or null user name shows nothing and leaves any current banner in place.
		if (TextUtils.isEmpty(loginUserName)) {
			return;
		}
		// hide always clears floatingView, so the block below rebuilds the whole view on every
		// call and messageView points at the new text view.
		hide();
		if (this.floatingView == null) {
			LinearLayout floatV = new LinearLayout(this.context);
			floatV.setOrientation(LinearLayout.HORIZONTAL);
			floatV.setGravity(Gravity.CENTER);
			floatV.setBackgroundDrawable(this.resourceLoader.getDrawable("wait_bg.9.png",
							this.skinName));

			LinearLayout linearLayout = new LinearLayout(this.context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// The content column is a fixed 300 dp wide, and the message under it is kept on one
			// line.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewUtils.dipToPx(this.context, 300.0F), -2);
			linearLayout.setLayoutParams(layoutParams);
			floatV.addView(linearLayout);
			linearLayout.setOnClickListener(new FloatingWindowClickListener(this));

			layoutParams = new LinearLayout.LayoutParams(-2, -2);

			layoutParams.topMargin = (ViewUtils.dipToPx(this.context, 13.0F));
			layoutParams.bottomMargin = (ViewUtils.dipToPx(this.context, 13.0F));
			this.messageView = new TextView(this.context);
			this.messageView.setLayoutParams(layoutParams);
			this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
			this.messageView.setGravity(Gravity.CENTER);
			this.messageView.setSingleLine(true);
			linearLayout.addView(this.messageView);

			LinearLayout bottomV = new LinearLayout(this.context);
			LinearLayout.LayoutParams bottomLayoutParam = new LinearLayout.LayoutParams(-2, -2);

			bottomLayoutParam.bottomMargin = ViewUtils.dipToPx(this.context, 13.0F);
			bottomV.setLayoutParams(bottomLayoutParam);
			bottomV.setGravity(Gravity.CENTER);
			ImageView errorImg = new ImageView(this.context);
			LinearLayout.LayoutParams errLayoutParam = new LinearLayout.LayoutParams(
					ViewUtils.dipToPx(this.context, 25.0F),
					ViewUtils.dipToPx(this.context, 25.0F));
			errLayoutParam.rightMargin = ViewUtils.dipToPx(this.context,  8.0F);
			errorImg.setLayoutParams(errLayoutParam);
			(ResourceLoader.getInstance(this.context)).loadInto((View) errorImg, "load_success.png", this.skinName);
			bottomV.addView(errorImg);
			TextView errorMsg = new TextView(this.context);
			errorMsg.setLayoutParams(
					new LinearLayout.LayoutParams(-2, -2));
			errorMsg.setTextColor(-11776948);
			errorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
			errorMsg.setText(StringResolver.getString(PluginString.login_success));
			bottomV.addView(errorMsg);
			linearLayout.addView(bottomV);
			this.floatingView = floatV;
		}
		// The message is HTML with statusMsg and the user name in two font colours. A name longer
		// than 15 characters is cut to its first 15 plus "...", so a 20-character name shows 15
		// characters and then "...".
		String textValue = "<font color='#666666'>" + statusMsg + "</font>&nbsp;<font color='#ff7f16'>"
				+ (
				loginUserName.length() > 15 ? loginUserName.substring(0, 15) + "..." : loginUserName)
				+ "</font>";
			this.messageView.setText(Html.fromHtml(textValue));
			this.messageView.setGravity(Gravity.CENTER_VERTICAL);
			this.windowManager.addView(this.floatingView, this.layoutParams);
			// The auto-hide runs 3000 ms later unless hide removes it first.
			this.handler.postDelayed(this.hideTask, 3000L);
	}
}
