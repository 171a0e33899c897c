/*
 * Shows a progress overlay while an automatic login runs: a centred card with a one-line status
 * message, a spinning loading icon beside a fixed "login ongoing" label, and a switch-account
 * button in the top-right corner when the intent asks for one. The constructor only builds the
 * views. setProgressMessage must then fill the message, choose visibility from the intent's silent
 * flag and start the spin. execute2 hides the overlay and stops the animation. The callback passed
 * in is kept for outside code to read through the static getCallback, and the switch button's
 * click listener is built with this view.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.AutoLoginCancelListener;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.IntentExtras;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.Map;

/**
 * Implementing ActionCallback3 lets the overlay be passed around as that interface; here its
 * execute2 dismisses the overlay.
 */
public class AutoLoginProgress extends RelativeLayout implements ActionCallback3 {

	private LoginCallback3 callback;
	private TextView messageView;
	private ImageView loadingIcon;
	/**
	 * Text size in dp, shared by the status message and the ongoing label: 13.3 on small screens,
	 * 14 otherwise.
	 */
	private float textSize;
	private Intent intent;
	private ResourceLoader resourceLoader;
	private String themeName;
	private LinearLayout contentLayout;

	public AutoLoginProgress(Context context, Intent intent, String themeName, LoginCallback3 callback) {
		super(context);
		this.themeName = themeName;
		this.intent = intent;
		this.callback = callback;
		resourceLoader = ResourceLoader.getInstance(context);
		// The overlay fills its parent, so the card can be placed from the top and the switch
		// button can sit in the corner.
		LayoutParams linearLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		linearLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		setLayoutParams(linearLParams);
		if (ViewUtils.isSmallScreen(context)) {
			textSize = 13.3f;
		} else {
			textSize = 14f;
		}

		// The card is 300dp wide, pinned to the top with a 70dp margin and centred horizontally;
		// its height follows its content.
		LayoutParams pLParams = new LayoutParams(ViewUtils.dipToPx(context, 300), LayoutParams.WRAP_CONTENT);
		pLParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pLParams.topMargin = ViewUtils.dipToPx(context, 70);
		contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(pLParams);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		resourceLoader.setBackground(contentLayout, "wait_bg.9.png", this.themeName);
		addView(contentLayout);
		LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lLParams.topMargin = ViewUtils.dipToPx(context, 13);
		lLParams.bottomMargin = ViewUtils.dipToPx(context, 13);
		LinearLayout messageLayout = new LinearLayout(context);
		messageLayout.setLayoutParams(lLParams);
		messageLayout.setGravity(Gravity.CENTER);
		messageView = new TextView(context);
		messageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// A single line keeps a long status message from growing the card; setProgressMessage also
		// shortens long usernames.
		messageView.setSingleLine();
		messageLayout.addView(messageView);
		contentLayout.addView(messageLayout);

		LinearLayout ongoingLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = ViewUtils.dipToPx(context, 13);
		ongoingLayout.setLayoutParams(layoutParams);
		ongoingLayout.setGravity(Gravity.CENTER);
		
		loadingIcon = new ImageView(context);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				ViewUtils.dipToPx(context, 25), ViewUtils.dipToPx(context, 25));
		imageViewParams.rightMargin = ViewUtils.dipToPx(context, 8);

		loadingIcon.setLayoutParams(imageViewParams);
		ongoingLayout.addView(loadingIcon);
		TextView ongoingTextView = new TextView(context);
		ongoingTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ongoingTextView.setTextColor(0xFF4C4C4C);
		ongoingTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		ongoingTextView.setText(StringResolver.getString(PluginString.login_ongoing));
		ongoingLayout.addView(ongoingTextView);
		contentLayout.addView(ongoingLayout);

		// A missing show_autologin_switch extra defaults to false, so the switch button is built
		// only when the intent explicitly carries true.
		boolean isShowSwitchBtn = intent.getBooleanExtra("show_autologin_switch", false);
		if (isShowSwitchBtn) {
			final RelativeLayout switchBtn = new RelativeLayout(context);
		      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		      params.alignWithParent = true;
		      
		      params.topMargin = ViewUtils.dipToPx(context, 20);
		      params.rightMargin = ViewUtils.dipToPx(context, 20);
		      resourceLoader.setBackground(switchBtn, "switch_btn_bg.9.png", this.themeName);
			  switchBtn.setLayoutParams(params);
		      
			  LayoutParams params1 = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		      TextView switchTv = new TextView(context);
		      switchTv.setLayoutParams(params1);
		      switchTv.setText(StringResolver.getString(PluginString.switch_account));
		      switchTv.setTextColor(Color.WHITE);
		      switchTv.setGravity(Gravity.CENTER);
		      switchTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		      switchTv.setPadding(ViewUtils.dipToPx(context, 5), ViewUtils.dipToPx(context, 2), ViewUtils.dipToPx(context, 5), 0);
		      switchTv.setCompoundDrawablePadding(ViewUtils.dipToPx(context, 5));
		      resourceLoader.setCompoundDrawables(switchTv, "switch_btn_left.png", null, this.themeName);
		      // The listener receives this overlay rather than the callback; the callback can be
		      // reached from the overlay through the static getCallback.
		      switchBtn.setOnClickListener(new AutoLoginCancelListener(this));
		      switchBtn.addView(switchTv);
			  addView(switchBtn);
		}
	   
	}

	public static LoginCallback3 getCallback(AutoLoginProgress progress) {
		return progress.callback;
	}
 
	@Override
	public final void execute2() {
		// GONE rather than INVISIBLE, so the overlay stops taking layout space; clearing the
		// animation ends the endless rotation set up in setProgressMessage.
		setVisibility(View.GONE);
		loadingIcon.clearAnimation();
	}

	/**
	 * Uses login_progress_msg as given, and only when it is empty builds a message from
	 * login_progress_username; both forms go through Html.fromHtml, so the stored message may
	 * carry markup.
	 */
	public final void setProgressMessage(Map props) {
		String message = null;
		String username = null;
		if (null != props) {
			message = (String) props.get("login_progress_msg");
			if (TextUtils.isEmpty(message)) {
				username = (String) props
						.get("login_progress_username");
				// Names longer than 15 characters are cut to their first 15 plus "...": a
				// 20-character name is shown as 18 characters.
				if (!TextUtils.isEmpty(username)
						&& (username.length() > 15)) {
					username = username.substring(0,
							15)
							+ "...";
				}
				// Builds a two-colour label: the user360 string in grey, a non-breaking space,
				// then the username in orange.
				message = "<font color='#666666'>"
						+ StringResolver.getString(PluginString.user360)
						+ "</font>&nbsp;<font color='#ff7f16'>" + username
						+ "</font>";
			}
		}
		messageView.setText(Html.fromHtml(message));
		// For a silent auto-login the overlay stays hidden, even though the message is still
		// filled and the icon animated.
		if (IntentExtras.isAutoLoginSilent(intent)) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		ImageView imageView =loadingIcon;
		// The spinner image is applied as the icon's background on each call, not in the
		// constructor.
		resourceLoader.setBackground((View) imageView, "qihoo_loadingmotion.png", themeName);
		// One full turn pivoting on the icon's centre (0.5 of its own width and height). A repeat
		// count of -1 repeats forever, and the linear interpolator keeps the speed even, so the
		// icon turns once per second until execute2 clears it.
		RotateAnimation lAnim = new RotateAnimation(0F, 360F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		lAnim.setRepeatCount(-1);
		lAnim.setDuration(1000L);

		lAnim.setInterpolator(new LinearInterpolator());
		
		imageView.setAnimation(lAnim);
	}
}
