/*
 * Builds the find-password panel: a 320dp card holding a title image, then two dotted tips, each
 * followed by a line with a clickable span, then an acknowledge button. A back icon is added
 * straight onto the card. The content views sit in an inner RelativeLayout, and BELOW rules chain
 * each view to the id of the one before it. The button and back icon share one
 * FindPasswordClickListener built with this panel, and both spans are FindPasswordLinkSpan objects
 * also built with it. The static getters let such code read the panel's activity, intent, callback
 * and views. show reveals the panel and hides the soft keyboard; execute2 hides the panel.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.FindPasswordClickListener;
import com.qihoo.gamecenter.sdk.plugin.FindPasswordLinkSpan;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

/**
 * 找回密码页
 */
public class FindPasswordDialog extends RelativeLayout implements ActionCallback3 {
	private Activity activity;
	private TextView hintView;
	private Button knowButton;
	private TextView emailView;
	/**
	 * Field initializers run after super(activity) and before the constructor body, so this single
	 * listener already exists when the button and back icon are wired to it below.
	 */
	private View.OnClickListener clickListener = new FindPasswordClickListener(this);
	private LoginCallback3 callback;
	private Intent intent;
	private ImageView backIcon;
	private ResourceLoader resourceLoader;
	private String themeName;
	private RelativeLayout contentLayout;
	private TextView urlView;

	public FindPasswordDialog(Activity activity,  String themeName, Intent intent, LoginCallback3 callback) {
		super(activity);
		this.activity = activity;
		this.themeName = themeName;
		this.intent = intent;
		this.callback = callback;
		resourceLoader = ResourceLoader.getInstance(this.activity);
		// Card background; the card is 320dp wide, and its height follows its content.
		setBackgroundDrawable(resourceLoader.getDrawable("login_bg.9.png", this.themeName));
		LayoutParams rlParams = new LayoutParams(ViewUtils.dipToPx(this.activity, 320), LayoutParams.WRAP_CONTENT);
		setLayoutParams(rlParams);
		setGravity(Gravity.CENTER);
		final Activity ctx = this.activity;
		// Twice 8dp, giving a 16dp inset on every side of the content block.
		int p8 = 2*ViewUtils.dipToPx(ctx, 8);
		LayoutParams constentLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		constentLParams.setMargins(p8, p8, p8, p8);
		contentLayout = new RelativeLayout(ctx);
		contentLayout.setLayoutParams(constentLParams);
		addView(contentLayout);
		//标题
		final RelativeLayout contentLayout = this.contentLayout ;
		TextView title = new TextView(ctx);           
		// A fixed 74x16dp box whose visible content is the find_pwd_title.png background. No text
		// is set here, so the colour, size and bold paint take effect only if the view is given
		// text.
		LayoutParams params = new LayoutParams(ViewUtils.dipToPx(ctx, 74), ViewUtils.dipToPx(ctx, 16));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		params.topMargin = ViewUtils.dipToPx(ctx, 6);
		params.bottomMargin = ViewUtils.dipToPx(ctx, 18);
		title.setLayoutParams(params);
		title.setId(ViewId.FIND_PWD_TITLE_ID.ordinal());
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		title.setTextColor(Color.parseColor("#FF7F16"));
		TextPaint paint = title.getPaint();
		paint.setFakeBoldText(true);
		resourceLoader.setBackground(title, "find_pwd_title.png", themeName);
		contentLayout.addView(title);
		
		//提示1：上官网
		TextView tip1 = new TextView(ctx);
		LayoutParams lParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lParams.bottomMargin = ViewUtils.dipToPx(ctx, 14);
		// Start of the BELOW chain: title, tip1, url line, tip2, email line, button row. Changing
		// one of these ids or its setId call breaks the stacking.
		lParams.addRule(RelativeLayout.BELOW, ViewId.FIND_PWD_TITLE_ID.ordinal());
		tip1.setLayoutParams(lParams);
		tip1.setId(ViewId.FIND_PWD_TIP_VIEW_ID.ordinal());
		tip1.setTextColor(Color.rgb(0, 0, 0));
		tip1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		tip1.setGravity(Gravity.CENTER_VERTICAL);
		// Puts the dot image as a left drawable, with a 6dp gap before the text.
		resourceLoader.setCompoundDrawables(tip1, "dot.png", null, themeName);
		tip1.setText(StringResolver.getString(PluginString.find_pwd_tip_1));
		tip1.setCompoundDrawablePadding(ViewUtils.dipToPx(ctx, 6));
		contentLayout.addView(tip1);
		//点击跳转到官网
		LayoutParams ruleParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ruleParams.addRule(RelativeLayout.BELOW, ViewId.FIND_PWD_TIP_VIEW_ID.ordinal());
		ruleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// The 16dp left margin indents the link line relative to the tip above it.
		ruleParams.leftMargin = ViewUtils.dipToPx(ctx, 16);
		ruleParams.bottomMargin = ViewUtils.dipToPx(ctx, 20);
		urlView = new TextView(ctx);
		urlView.setLayoutParams(ruleParams);
		urlView.setId(ViewId.FIND_PWD_HTTP_ID.ordinal());
		urlView.setTextColor(Color.parseColor("#666666"));
		urlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		String findPwdUrl = StringResolver.getString(PluginString.find_pwd_url);
		SpannableString ss = new SpannableString(findPwdUrl);
		// A link span drawn in the same grey #666666 as the rest of the line is attached to part
		// of the url text. The span receives this panel and -1, while the email span below
		// receives 0.
		ViewUtils.setClickableSpan(urlView, ss, new FindPasswordLinkSpan(this, Color.parseColor("#666666"), -1), 2, 10, 1, 11);
		// Same layout as the local alias above, reached through the field.
		this.contentLayout.addView(urlView);
		//找到验证邮箱
		LayoutParams title2Params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		title2Params.bottomMargin = ViewUtils.dipToPx(ctx, 14);
		title2Params.addRule(RelativeLayout.BELOW, ViewId.FIND_PWD_HTTP_ID.ordinal());
		TextView tip2 = new TextView(ctx);
		tip2.setId(ViewId.FIND_PWD_TIP2_ID.ordinal());
		tip2.setLayoutParams(title2Params);
		tip2.setTextColor(Color.rgb(0, 0, 0));
		tip2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		tip2.setText(StringResolver.getString(PluginString.find_pwd_tip_2));
		resourceLoader.setCompoundDrawables(tip2, "dot.png", null, themeName);
		tip2.setCompoundDrawablePadding(ViewUtils.dipToPx(ctx, 6));
		contentLayout.addView(tip2);
		
		//发送到邮箱
		LayoutParams emailLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		emailLParams.addRule(RelativeLayout.BELOW, ViewId.FIND_PWD_TIP2_ID.ordinal());
		emailLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		emailLParams.bottomMargin = ViewUtils.dipToPx(ctx, 20);
		emailLParams.leftMargin = ViewUtils.dipToPx(ctx, 16);
		emailView = new TextView(ctx);
		emailView.setLayoutParams(emailLParams);
		emailView.setId(ViewId.E_MAIL_TO_TIP_ID.ordinal());
		emailView.setTextColor(Color.parseColor("#666666"));
		emailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		String emailStr = StringResolver.getString(PluginString.find_pwd_email);
		ss = new SpannableString(emailStr);
		// Same pattern as the url line, with its own offset arguments and 0 as the span's last
		// argument.
		ViewUtils.setClickableSpan(emailView, ss, new FindPasswordLinkSpan(this, Color.parseColor("#666666"), 0), 5, 25, 4, 25);
		contentLayout.addView(emailView);
		//按钮
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, ViewId.E_MAIL_TO_TIP_ID.ordinal());
		layoutParams.bottomMargin = ViewUtils.dipToPx(ctx, 14);
		LinearLayout linearLayout = new LinearLayout(ctx);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		knowButton = new Button(ctx);
		knowButton.setId(ViewId.I_KNOW_VIEW_ID.ordinal());
		// The button fills the row width and is 47dp tall.
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ViewUtils.dipToPx(activity, 47));
		knowButton.setLayoutParams(llParams);
		knowButton.setGravity(Gravity.CENTER);
		knowButton.setTextColor(Color.WHITE);
		
		knowButton.setText(StringResolver.getString(PluginString.pay_iknow_btn));
		knowButton.setOnClickListener(clickListener);
		// The normal image is used for the first state, and the pressed image for both the second
		// and third states.
		resourceLoader.setSelector(knowButton, "zc_btn_normal.9.png", "zc_btn_press.9.png",
				"zc_btn_press.9.png", themeName);
		linearLayout.addView(knowButton);
		contentLayout.addView(linearLayout);
		
		// 返回按钮
		LayoutParams backParams = new LayoutParams(
				ViewUtils.dipToPx(ctx, 34),
				ViewUtils.dipToPx(ctx, 34));
		// The back icon is added to the card itself, not to contentLayout, so the 16dp inset does
		// not apply; it uses its own 12dp left and 16dp top margins.
		backParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
		backParams.leftMargin = ViewUtils.dipToPx(ctx, 12);
		backParams.topMargin = ViewUtils.dipToPx(ctx, 16);

		backIcon = new ImageView(ctx);
		{
			// 4dp padding on every side of the image, inside the 34dp square.
			int pLeft = ViewUtils.dipToPx(ctx, 4);
			backIcon.setPadding(pLeft, pLeft, pLeft, pLeft);
		}
		backIcon.setScaleType(ScaleType.FIT_XY);
		backIcon.setLayoutParams(backParams);
		backIcon.setOnClickListener(clickListener);
		backIcon.setScaleType(ScaleType.FIT_XY);
		// Only normal and pressed images are given; the third state is null.
		resourceLoader.setSelector(backIcon, "reg_title_btn_back_normal.png",
				"reg_title_btn_back_press.png", null, themeName);
		addView(backIcon);
	}

	/**
	 * Code holding a panel, such as the listener and spans built with it, reads the panel's
	 * private fields through these static accessors.
	 */
	public static Activity getActivity(FindPasswordDialog dialog) {
		return dialog.activity;
	}

	public static Button getKnowButton(FindPasswordDialog dialog) {
		return dialog.knowButton;
	}

	public static LoginCallback3 getCallback(FindPasswordDialog dialog) {
		return dialog.callback;
	}

	public static TextView getEmailView(FindPasswordDialog dialog) {
		return dialog.emailView;
	}

	public static TextView getHintView(FindPasswordDialog dialog) {
		return dialog.hintView;
	}

	public static Intent getIntent(FindPasswordDialog dialog) {
		return dialog.intent;
	}

	public static ImageView getBackIcon(FindPasswordDialog dialog) {
		return dialog.backIcon;
	}

	public static TextView getUrlView(FindPasswordDialog dialog) {
		return dialog.urlView;
	}

	@Override
	public final void execute2() {
		// GONE takes the panel out of layout, but nothing is torn down, so show can bring it back.
		this.setVisibility(View.GONE);
	}

	/**
	 * Each time the panel appears, the owning activity's soft keyboard is hidden as well.
	 */
	public final void show() {
		this.setVisibility(View.VISIBLE);
		ViewUtils.hideSoftInput(activity);
	}
}
