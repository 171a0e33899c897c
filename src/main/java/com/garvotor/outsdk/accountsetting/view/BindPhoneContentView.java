/*
 * Builds an Android screen for linking or unlinking a phone number on the current account, with
 * every widget created in code. The constructor lays out a fixed header and a scrolling form
 * container, then refreshContent fills that container with either a bind form or the already-bound
 * summary, depending on whether CurrentUser reports a phone. Outside click, editor and callback
 * listeners drive the flow through the public static methods, which swap the form for a username
 * step (onVerifyRequired) or a password step (unbind), validate input, start background tasks and
 * reach the view's private state. Every form screen clears formLayout first, so only one screen is
 * shown at a time, while the name suggestion popup sits directly on this FrameLayout and survives
 * those swaps.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.QucDelAccountBind;
import com.qihoo.gamecenter.plugin.common.task.QucLogin;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.NameSetManager;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneManager;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneSmsCallback;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneSendCodeClickListener;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneVerifyClickListener;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneSubmitClickListener;
import com.qihoo.gamecenter.sdk.plugin.DelAccountBindCallback;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneRefreshTask;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneDoneEditorListener;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneFocusListener;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneClearClickListener;
import com.qihoo.gamecenter.sdk.plugin.NameCheckCallback;
import com.qihoo.gamecenter.sdk.plugin.CardPasswordCallback;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneUnbindClickListener;
import com.qihoo.gamecenter.sdk.plugin.RechargeWaitListenerB;
import com.garvotor.outsdk.component.SuggestView;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class BindPhoneContentView extends FrameLayout {
	/**
	 * These listeners receive this during field initialization, before the constructor body sets
	 * activity, intent and the layouts; the same cancelListener is attached to the cancel button
	 * on both the username and the password screens.
	 */
	private View.OnClickListener unbindListener = new BindPhoneUnbindClickListener(this);
	private View.OnClickListener nameNextListener = new BindPhoneSendCodeClickListener(this);
	private View.OnClickListener cancelListener = new BindPhoneVerifyClickListener(this);
	private View.OnClickListener submitListener = new BindPhoneSubmitClickListener(this);
	
	/**
	 * Vertical root holding the account name header above the scroll view; it is the first child
	 * of this FrameLayout, so the suggestion popup added later draws on top of it.
	 */
	private LinearLayout contentLayout;
	private AccountNameView accountNameView;
	/**
	 * Single container whose children are replaced by each screen method; every one of them calls
	 * removeAllViews before adding its own widgets.
	 */
	private LinearLayout formLayout;
	/**
	 * nextButton and cancelButton stay null until onVerifyRequired or unbind runs, and each of
	 * those replaces both with new instances; getBindButton and getUnbindButton return whichever
	 * pair was built last.
	 */
	private Button nextButton;
	private Button cancelButton;
	/**
	 * Set only by unbind(); submit does nothing while it is null.
	 */
	private EditText passwordEdit;
	/**
	 * Set only by onVerifyRequired; checkName, showNameSuggestions and updateSuggestLayout read it
	 * without a null check, so that screen must be built before they run.
	 */
	private EditText usernameEdit;
	/**
	 * Created lazily by showNameSuggestions and then kept for the life of this view.
	 */
	private SuggestView suggestView;
	
	/**
	 * Optional; null unless setOnLoadingListener is called, and submit checks for null before
	 * showing the wait indicator.
	 */
	private RechargeWaitListenerB loadingListener;
	
	private Activity activity;
	private LoadResource resourceLoader;
	/**
	 * Created when the view is constructed, so it posts to the looper of the constructing thread;
	 * onLayout uses it to run refreshTask after the current layout pass instead of inside it.
	 */
	private Handler handler = new Handler();
	private Runnable refreshTask = new BindPhoneRefreshTask(this);
	
	/**
	 * Read once from the intent and used by every screen to choose margins and button arrangement.
	 */
	private boolean landscape;
	private Intent intent;
	
	/**
	 * Only passes the context to FrameLayout; the public constructor chains here, so getContext()
	 * returns the same Activity as the activity field.
	 */
	private BindPhoneContentView(Context context) {
		super(context);
	}
	
	public BindPhoneContentView(Activity act, Intent intent) {
		this(act);
		this.intent = intent;
		this.activity = act;
		this.resourceLoader = LoadResource.getInstance(getContext());
		// A missing extra counts as landscape.
		this.landscape = intent.getBooleanExtra("screen_orientation", true);
		int formMarginLeft, formMarginRight;
		
		this.contentLayout = new LinearLayout(activity);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(contentLayout);
		
		// Landscape gives 15dp and 80dp, portrait 20dp for both; formMarginRight becomes the
		// header's left padding and both horizontal paddings of the form, while formMarginLeft is
		// used only as the form's top padding.
		if (landscape) {
			formMarginLeft = Utils.dip2px(activity, 15);
			formMarginRight = Utils.dip2px(activity, 80);
		} else {
			formMarginLeft = formMarginRight = Utils.dip2px(activity, 20);
		}
		accountNameView = new AccountNameView(activity);
		LinearLayout.LayoutParams accountLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 40));
		accountNameView.setLayoutParams(accountLp);
		accountNameView.setPadding(formMarginRight, 0, 0, 0);
		this.contentLayout.addView(accountNameView);
		
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.contentLayout.addView(scrollView);
		
		formLayout = new LinearLayout(activity);
		formLayout.setPadding(formMarginRight, formMarginLeft, formMarginRight, 0);
		formLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		formLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(formLayout);
		
		// Must run last, because refreshContent fills formLayout, which has to exist first.
		refreshContent();
	}
	/**
	 * 根据是否已绑定手机号更新布局内容
	 */
	private void refreshContent() {
		// Null and empty both count as unbound and lead to the bind form; any other value goes to
		// showUnbindView.
		String userPhone = CurrentUser.getUserPhone();
		if (TextUtils.isEmpty(userPhone)) {
			formLayout.removeAllViews();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Portrait only: adds 15dp above and 10dp below the icon block, while landscape leaves
			// both margins at zero.
			if (!landscape) {
				lp.topMargin = Utils.dip2px(activity, 15);
				lp.bottomMargin = Utils.dip2px(activity, 10);
			}
			LinearLayout iconLayout = new LinearLayout(activity);
			iconLayout.setLayoutParams(lp);
			iconLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			iconLayout.setOrientation(LinearLayout.VERTICAL);
			formLayout.addView(iconLayout);
			LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
					Utils.dip2px(activity, 90), Utils.dip2px(activity, 75));
			if (!landscape) {
				iconLp.bottomMargin = Utils.dip2px(activity, 5);
			}
			ImageView iconView = new ImageView(activity);
			iconView.setLayoutParams(iconLp);
			iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			iconView.setImageDrawable(resourceLoader.getResourceDrawable("bind_phone.png"));
			iconLayout.addView(iconView);
			// A new BindPhoneManager is created each time this branch runs; its view goes below
			// the icon and its verify result is routed to BindPhoneSmsCallback holding this view.
			final BindPhoneManager bindPhoneManager = new BindPhoneManager (activity, intent);
			View bindPhoneView = bindPhoneManager.createView(3);
			bindPhoneManager.onVerifyResult(new BindPhoneSmsCallback(this));
			formLayout.addView(bindPhoneView, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			showUnbindView();
		}
	}
	/**
	 * 已绑定手机号的UI
	 */
	private void showUnbindView() {
		// Rebuilds the bound-phone summary: a tip, then a bordered row with the masked number and
		// a comment on the left and a fixed 76x32dp unbind button pinned to the top right.
		formLayout.removeAllViews();
		TextView label = new TextView(activity);
		float textSize14 = Utils.parseSize(activity, 14.7f);
		
		int color = 0xFF4C4C4C;
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				textSize14);
		label.setTextColor(color);
		label.setText(OutRes.getString(string.bind_phone_tips));
		formLayout.addView(label);
		
		int padding15 = Utils.dip2px(activity, 15);
		// padding10 is 15dp in portrait and drops to 10dp only in landscape; it serves as the
		// row's top margin and its vertical padding.
		int padding10 = padding15;
		if (landscape) {
			padding10 = Utils.dip2px(activity, 10);
		}
		
		LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp10.topMargin = padding10;
		
		RelativeLayout bgLayout = new RelativeLayout(activity);
		bgLayout.setLayoutParams(lp10);
		bgLayout.setGravity(Gravity.CENTER_VERTICAL);
		resourceLoader.loadViewBackgroundDrawable(bgLayout, "qihoo_listitem_bg_v.9.png");
		bgLayout.setPadding(padding15, padding10, padding15, padding10);
		formLayout.addView(bgLayout);
		RelativeLayout.LayoutParams bgLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bgLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		bgLp.topMargin = Utils.dip2px(activity, 7);
		
		LinearLayout phoneLayout = new LinearLayout(activity);
		phoneLayout.setLayoutParams(bgLp);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setOrientation(LinearLayout.VERTICAL);
		bgLayout.addView(phoneLayout);
		
		LinearLayout.LayoutParams phoneLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneLp.bottomMargin = Utils.dip2px(activity, 10);
		TextView phoneTxt = new TextView(activity);
		phoneTxt.setLayoutParams(phoneLp);
		// Read again here because reloadUnbindView can reach this method without refreshContent
		// checking the phone first.
		String userPhone = CurrentUser.getUserPhone();
		if (!TextUtils.isEmpty(userPhone)) {
			// Keeps the first three digits, masks the next four and keeps the rest, e.g.
			// 12345678901 becomes 123****8901; text without eleven consecutive digits does not
			// match and is shown unchanged, and an empty phone leaves the text blank.
			phoneTxt.setText(userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4,})", "$1****$2"));
		} 
		phoneTxt.setTextColor(color);
		phoneTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14));
		phoneLayout.addView(phoneTxt);
		
		TextView commentTxt = new TextView(activity);
		commentTxt.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		commentTxt.setText(OutRes.getString(string.bind_phone_comment1));
		commentTxt.setTextColor(color);
		commentTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				Utils.parseSize(activity, 13.3f));
		phoneLayout.addView(commentTxt);
		
		RelativeLayout.LayoutParams unbindLp = new RelativeLayout.LayoutParams(
				Utils.dip2px(activity, 76), Utils.dip2px(activity, 32));
		unbindLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		unbindLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		unbindLp.topMargin = Utils.dip2px(activity, 2);
		Button unbindButton = new Button(activity);
		unbindButton.setGravity(Gravity.CENTER);
		unbindButton.setLayoutParams(unbindLp);
		unbindButton.setText(OutRes.getString(string.unbind_btn));
		unbindButton.setTextColor(Color.WHITE);
		unbindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				Utils.parseSize(activity, 14.7f));
		resourceLoader.loadViewBackgroundDrawable(unbindButton, 
				"qihoo_btn_red_normal.9.png", 
				"qihoo_btn_red_pressed.9.png", 
				"qihoo_btn_red_disabled.9.png");
		// Clicks go to BindPhoneUnbindClickListener holding this view.
		unbindButton.setOnClickListener(unbindListener);
		bgLayout.addView(unbindButton);
	}
	/**
	 * 输入用户名的UI
	 */
	public static void onVerifyRequired(BindPhoneContentView view) {
		// Replaces the form with the username step: tip, text box with label and EditText, note,
		// then next and cancel buttons.
		view.formLayout.removeAllViews();
		TextView label = new TextView(view.activity);
		float textSize14 = Utils.parseSize(view.activity, 14.7f);
		
		int color = 0xFF4C4C4C;
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				textSize14);
		label.setTextColor(color);
		label.setText(OutRes.getString(string.user_name_set_pls));
		view.formLayout.addView(label);
		
		// padding15 is 20dp in portrait and 15dp in landscape; it spaces both the text box and the
		// button row from what sits above them.
		int padding15 = Utils.dip2px(view.activity, 20);
		if (view.landscape) {
			padding15 = Utils.dip2px(view.activity, 15);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(view.activity, 47));
		lp.topMargin = padding15;
		
		int padding8 = Utils.dip2px(view.activity, 8);
		LinearLayout bgLayout = new LinearLayout(view.activity);
		bgLayout.setLayoutParams(lp);
		bgLayout.setGravity(Gravity.CENTER_VERTICAL);
		bgLayout.setOrientation(LinearLayout.HORIZONTAL);
		view.resourceLoader.loadViewBackgroundDrawable(bgLayout, "qihoo_textbox.9.png");
		bgLayout.setPadding(padding8, 0, 0, 0);
		view.formLayout.addView(bgLayout);
		
		TextView textView = new TextView(view.activity);
		textView.setText(OutRes.getString(string.pay_login_user_name_tip));
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(view.activity, 13.3f));
		bgLayout.addView(textView);
		
		// A new EditText replaces any earlier one on each call, so checkName and
		// updateSuggestLayout always read the field currently shown.
		view.usernameEdit = new EditText(view.activity);
		view.usernameEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view.usernameEdit.setHint(OutRes.getString(string.reg_name_hint));
		view.usernameEdit.setBackgroundColor(Color.TRANSPARENT);
		view.usernameEdit.setGravity(Gravity.CENTER_VERTICAL);
		view.usernameEdit.setSingleLine();
		view.usernameEdit.setHintTextColor(Color.LTGRAY);
		view.usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		view.usernameEdit.setTextColor(color);
		view.usernameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				Utils.parseSize(view.activity, 13.3f));
		view.usernameEdit.setPadding(padding8, 0, padding8, 0);
		// The Done action is handled by BindPhoneDoneEditorListener; focus changes, text edits and
		// clicks each get their own listener bound to this view.
		view.usernameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		view.usernameEdit.setOnEditorActionListener(new BindPhoneDoneEditorListener(view));
		view.usernameEdit.setOnFocusChangeListener(new BindPhoneFocusListener(view));
		view.usernameEdit.addTextChangedListener(new BindPhoneTextWatcher(view));
		view.usernameEdit.setOnClickListener(new BindPhoneClearClickListener(view));
		bgLayout.addView(view.usernameEdit);
		
		LinearLayout.LayoutParams noteLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		noteLp.topMargin = padding8;
		
		TextView noteText = new TextView(view.activity);
		noteText.setLayoutParams(noteLp);
		noteText.setText(OutRes.getString(string.set_user_name_note));
		noteText.setTextColor(color);
		noteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				Utils.parseSize(view.activity, 13.3f));
		view.formLayout.addView(noteText);
		
		view.nextButton = new Button(view.activity);
		view.nextButton.setGravity(Gravity.CENTER);
		view.nextButton.setTextColor(Color.WHITE);
		view.nextButton.setText(OutRes.getString(string.next_step));
		// On this screen next goes to nameNextListener, while cancel below goes to cancelListener.
		view.nextButton.setOnClickListener(view.nameNextListener);
		view.resourceLoader.loadViewBackgroundDrawable(view.nextButton,
				"qihoo_btn_red_normal.9.png", 
				"qihoo_btn_red_pressed.9.png", 
				"qihoo_btn_red_disabled.9.png");
		
		view.cancelButton = new Button(view.activity);
		view.cancelButton.setGravity(Gravity.CENTER);
		view.cancelButton.setTextColor(Color.BLACK);
		view.cancelButton.setText(OutRes.getString(string.cancel));
		view.resourceLoader.loadViewBackgroundDrawable(view.cancelButton,
				"qihoo_gray_button_normal.9.png", 
				"qihoo_gray_button_press.9.png", 
				"qihoo_gray_button_press.9.png");
		view.cancelButton.setOnClickListener(view.cancelListener);
		
		LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonLp.topMargin = padding15;
		
		LinearLayout buttonLayout = new LinearLayout(view.activity);
		buttonLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams weightLp;
		// Landscape puts cancel then next side by side, each width 0 with weight 1 so they split
		// the row evenly, with 15dp between; portrait stacks next above cancel, both full width
		// and 47dp tall.
		if (view.landscape) {
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			weightLp = new LinearLayout.LayoutParams(0, Utils.dip2px(view.activity, 47), 1);
			weightLp.rightMargin = Utils.dip2px(view.activity, 15);
			buttonLayout.addView(view.cancelButton, weightLp);
			weightLp = new LinearLayout.LayoutParams(0, Utils.dip2px(view.activity, 47), 1);
			buttonLayout.addView(view.nextButton, weightLp);
		} else {
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			buttonLayout.addView(view.nextButton, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.dip2px(view.activity, 47)));
			weightLp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.dip2px(view.activity, 47));
			weightLp.topMargin = padding15;
			buttonLayout.addView(view.cancelButton, weightLp);
		}
		view.formLayout.addView(buttonLayout, buttonLp);
	}
	/**
	 * 密码输入框
	 */
	public static void unbind(BindPhoneContentView view) {
		// Replaces the form with the password step; it mirrors onVerifyRequired, with a masked
		// password field, a different note and next wired to submitListener.
		view.formLayout.removeAllViews();
		TextView label = new TextView(view.activity);
		float textSize14 = Utils.parseSize(view.activity, 14.7f);
		
		int color = 0xFF4C4C4C;
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				textSize14);
		label.setTextColor(color);
		label.setText(OutRes.getString(string.input_password_hint));
		view.formLayout.addView(label);
		
		int padding20 = Utils.dip2px(view.activity, 20);
		if (view.landscape) {
			padding20 = Utils.dip2px(view.activity, 15);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(view.activity, 47));
		lp.topMargin = padding20;
		
		int padding8 = Utils.dip2px(view.activity, 8);
		LinearLayout bgLayout = new LinearLayout(view.activity);
		bgLayout.setLayoutParams(lp);
		bgLayout.setGravity(Gravity.CENTER_VERTICAL);
		bgLayout.setOrientation(LinearLayout.HORIZONTAL);
		view.resourceLoader.loadViewBackgroundDrawable(bgLayout, "qihoo_textbox.9.png");
		bgLayout.setPadding(padding8, 0, 0, 0);
		view.formLayout.addView(bgLayout);
		
		TextView textView = new TextView(view.activity);
		textView.setText(OutRes.getString(string.pay_login_user_pwd_tip));
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(view.activity, 13.3f));
		bgLayout.addView(textView);
		
		view.passwordEdit = new EditText(view.activity);
		view.passwordEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view.passwordEdit.setHint(OutRes.getString(string.reg_pwd_empty));
		view.passwordEdit.setBackgroundColor(Color.TRANSPARENT);
		view.passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
		view.passwordEdit.setSingleLine();
		view.passwordEdit.setHintTextColor(Color.LTGRAY);
		// The password variation hides typed characters and only takes effect together with
		// TYPE_CLASS_TEXT.
		view.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		view.passwordEdit.setTextColor(color);
		view.passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				Utils.parseSize(view.activity, 13.3f));
		view.passwordEdit.setPadding(padding8, 0, padding8, 0);
		view.passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Done on the keyboard goes to BindPhoneEditorActionListener, not the listener used on the
		// username step.
		view.passwordEdit.setOnEditorActionListener(new BindPhoneEditorActionListener(view));
		bgLayout.addView(view.passwordEdit);
		
		LinearLayout.LayoutParams noteLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		noteLp.topMargin = padding8;
		
		TextView noteText = new TextView(view.activity);
		noteText.setLayoutParams(noteLp);
		noteText.setText(OutRes.getString(string.unbind_phone_comment));
		noteText.setTextColor(color);
		noteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 
				Utils.parseSize(view.activity, 13.3f));
		view.formLayout.addView(noteText);
		
		view.nextButton = new Button(view.activity);
		view.nextButton.setGravity(Gravity.CENTER);
		view.nextButton.setTextColor(Color.WHITE);
		view.nextButton.setText(OutRes.getString(string.next_step));
		view.nextButton.setOnClickListener(view.submitListener);
		view.resourceLoader.loadViewBackgroundDrawable(view.nextButton,
				"qihoo_btn_red_normal.9.png", 
				"qihoo_btn_red_pressed.9.png", 
				"qihoo_btn_red_disabled.9.png");
		
		view.cancelButton = new Button(view.activity);
		view.cancelButton.setGravity(Gravity.CENTER);
		view.cancelButton.setTextColor(Color.BLACK);
		view.cancelButton.setText(OutRes.getString(string.cancel));
		view.resourceLoader.loadViewBackgroundDrawable(view.cancelButton,
				"qihoo_gray_button_normal.9.png", 
				"qihoo_gray_button_press.9.png", 
				"qihoo_gray_button_press.9.png");
		view.cancelButton.setOnClickListener(view.cancelListener);
		
		LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonLp.topMargin = padding20;
		
		LinearLayout buttonLayout = new LinearLayout(view.activity);
		buttonLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams weightLp;
		if (view.landscape) {
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			weightLp = new LinearLayout.LayoutParams(0, Utils.dip2px(view.activity, 47), 1);
			weightLp.rightMargin = Utils.dip2px(view.activity, 15);
			buttonLayout.addView(view.cancelButton, weightLp);
			weightLp = new LinearLayout.LayoutParams(0, Utils.dip2px(view.activity, 47), 1);
			buttonLayout.addView(view.nextButton, weightLp);
		} else {
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			buttonLayout.addView(view.nextButton, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.dip2px(view.activity, 47)));
			weightLp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.dip2px(view.activity, 47));
			weightLp.topMargin = padding20;
			buttonLayout.addView(view.cancelButton, weightLp);
		}
		view.formLayout.addView(buttonLayout, buttonLp);
	}
	/**
	 * 提示用户可更换的用户名
	 */
	public static void showNameSuggestions(BindPhoneContentView view, List<String> suggestions) {
		Utils.inputMethodHideNotAlways(view.activity);
		// The popup is built once and added to this FrameLayout rather than formLayout, so screen
		// swaps do not remove it; it starts hidden, its side margins are 75dp in landscape and
		// 15dp in portrait, and Gravity.TOP lets topMargin alone set its height on screen.
		if (view.suggestView == null) {
			int leftMargin;
			if (view.landscape) {
				leftMargin = Utils.dip2px(view.activity, 75);
			} else {
				leftMargin = Utils.dip2px(view.activity, 15);
			}
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP;
			lp.leftMargin = lp.rightMargin = leftMargin;
			view.suggestView = new SuggestView(view.activity, view.usernameEdit);
			view.suggestView.setLayoutParams(lp);
			view.suggestView.hide();
			view.addView(view.suggestView);
		}
		// Position is recomputed before every show, since the username field may have moved since
		// the previous call.
		view.updateSuggestLayout();
		view.suggestView.showSuggestions(suggestions);
	}
	/**
	 * 更新建议用户名的布局
	 */
	private void updateSuggestLayout() {
		if (suggestView != null) {
			// Takes index 1 of each array as the vertical coordinate, so the top margin is the
			// field's top relative to this view plus its height plus 2px; for example a field at
			// 400, this view at 100 and a height of 60 give 362.
			int loc[] = Utils.getPositionInWindow(usernameEdit);
			int offset[] = Utils.getOffsetInWindow(this);
			int topMargin = (loc[1] - offset[1]) + usernameEdit.getHeight() + 2;
			LayoutParams lp = (LayoutParams) suggestView.getLayoutParams();
			SdkLog.debug("BindPhoneContentView", "updateSuggestViewLayoutParams ---> topMargin = " 
					+ topMargin + ", username location = " + loc[1]);
			lp.topMargin = topMargin;
			suggestView.setLayoutParams(lp);
		}
	}
	/**
	 * 提交密码
	 */
	public static void submit(BindPhoneContentView view) {
		if (view.passwordEdit != null) {
			// Trimmed, so a password of only spaces counts as empty: the field regains focus, a
			// toast is shown and nothing is sent.
			String password = view.passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				view.passwordEdit.requestFocus();
				ToastUtil.show2Bottom(view.activity, OutRes.getString(string.reinput_card_password));
				return;
			}
			if (view.loadingListener != null) {
				view.loadingListener.showRechargeWait();
			}
			// Both buttons are disabled so the task cannot be started twice; nothing in this class
			// enables them again, and getBindButton and getUnbindButton expose them to other code.
			view.nextButton.setEnabled(false);
			view.cancelButton.setEnabled(false);
			
			// Logs in with the bound phone and the digest from GarvoTorMd5Util.md5LowerCase of the
			// trimmed password, with null as the last argument; the result goes to
			// CardPasswordCallback holding this view.
			QucLogin task = new QucLogin(view.activity, 
					CurrentUser.getUserPhone(), 
					GarvoTorMd5Util.md5LowerCase(password), 
					null);
			task.execute(new CardPasswordCallback(view), new String[0]);
		}
	}
	/**
	 * 检查用户名
	 */
	public static void checkName(BindPhoneContentView view) {

		// Checks run in order and only the first failure is shown: empty, shorter than 2, digits
		// only, starting with 360U in any case, longer than 14, containing an ideograph in U+4E00
		// to U+9FA5, or any character outside letters, digits and underscore. The ideograph check
		// comes before the character-class check so Chinese input gets its own message. For
		// example "a" fails on length, "12345" on digits, "360uabc" on the prefix and "ab-c" on
		// the last check, while "ab_12" passes.
		String username = view.usernameEdit.getText().toString().trim();
		Activity context = view.activity;
		boolean flag = false;
		if (TextUtils.isEmpty(username)) {
			ToastUtil.show2Bottom(context, OutRes.getString(string.pay_login_name_can_not_be_empty));
			flag = false;
		} else if (username.length() < 2) {
			ToastUtil.show2Bottom(context, String.format(OutRes.getString(string.reg_name_too_short), 2));
			flag = false;
		} else if (TextUtils.isDigitsOnly(username)) {
			ToastUtil.show2Bottom(context, OutRes.getString(string.reg_name_only_digit));
			flag = false;
		} else if (username.toUpperCase(Locale.getDefault()).startsWith("360U")) {
			ToastUtil.show2Bottom(context, OutRes.getString(string.reg_name_start_360U));
			flag = false;
		}else if(username.length() > 14){
			ToastUtil.show2Bottom(context, String.format(OutRes.getString(string.reg_name_too_long), 14));
			flag = false;
		} else if (Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(username).find()) {
			ToastUtil.show2Bottom(context, StringResolver.getString(PluginString.reg_name_have_chinese));
			flag = false;
		} else if (!Pattern.matches("[a-z0-9A-Z_]+", username)) {
			ToastUtil.show2Bottom(context, OutRes.getString(string.reg_name_with_special));
			flag = false;
		} else {
			flag = true;
		}
		// Only a name that passed every check is sent; NameSetManager.changeUserName reports back
		// through NameCheckCallback.
		if(flag){
			NameSetManager checkTask = new NameSetManager(view.activity,
					view.intent);
			checkTask.listener = new NameCheckCallback(view);
			checkTask.changeUserName(username);
		}
	}
	/**
	 * 取消帐号绑定
	 */
	public static void deleteAccountBind(BindPhoneContentView view) {
		QucDelAccountBind delBind = new QucDelAccountBind(view.activity);
		// Sends the current qid and phone, in that order, with the outcome handled by
		// DelAccountBindCallback; unlike submit, no buttons are disabled here.
		delBind.execute(new DelAccountBindCallback(view), CurrentUser.getQid(), CurrentUser.getUserPhone());
	}
	
	// 供外部监听器访问的方法
	public static void onBindStateChanged(BindPhoneContentView view) {
		// Re-reads CurrentUser's phone, so the form switches to the bind form or the bound summary
		// according to the current state.
		view.refreshContent();
	}
	
	public static Activity getActivity(BindPhoneContentView view) {
		// Returns the Activity passed to the public constructor.
		return view.activity;
	}
	
	public static SuggestView getTipView(BindPhoneContentView view) {
		// Null until showNameSuggestions has run once.
		return view.suggestView;
	}
	
	public static AccountNameView getAccountNameView(BindPhoneContentView view) {
		return view.accountNameView;
	}
	
	public static RechargeWaitListenerB getLoadingView(BindPhoneContentView view) {
		// Null unless setOnLoadingListener has been called.
		return view.loadingListener;
	}
	
	public static Context contextOf(BindPhoneContentView view) {
		// This and the nine context accessors after it all return getContext(), which is the same
		// Activity held in the activity field.
		return view.getContext();
	}
	
	public static Context viewContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context hostContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context ownerContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context parentContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context displayContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context baseContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context uiContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context layoutContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Context widgetContextOf(BindPhoneContentView view) {
		return view.getContext();
	}
	
	public static Button getBindButton(BindPhoneContentView view) {
		// Returns the next button of whichever of onVerifyRequired or unbind ran last, or null
		// before either.
		return view.nextButton;
	}
	
	public static Button getUnbindButton(BindPhoneContentView view) {
		// Returns the cancel button built with that same screen, not a separate unbind button.
		return view.cancelButton;
	}
	
	public static void reloadUnbindView(BindPhoneContentView view) {
		// Shows the bound summary without checking whether a phone is bound.
		view.showUnbindView();
	}
	
	public static void refreshTip(BindPhoneContentView view) {
		// Repositions the popup under the username field; does nothing while suggestView is null.
		view.updateSuggestLayout();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		SdkLog.debug("BindPhoneContentView", "onLayout changed=" + changed);
		//当前布局改变时，更新用户名提示的布局
		if (changed) {
			// Acts only when the layout actually changed and the popup is visible; posting runs
			// refreshTask after this layout pass rather than during it.
			if (suggestView != null && suggestView.getVisibility() == View.VISIBLE) {
				handler.post(refreshTask);
			}
		}
	}
	
	public void setOnLoadingListener(RechargeWaitListenerB listener) {
		// Replaces any earlier listener; passing null stops submit from showing the wait
		// indicator.
		this.loadingListener = listener;
	}
}
