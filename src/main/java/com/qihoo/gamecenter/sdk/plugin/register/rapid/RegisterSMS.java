/*
 * Builds the password-only rapid registration page as a scrolling form with a password row, a
 * show-password box, a submit button, an agreement box with link, and tip text. Submitting runs
 * submitRegister, which checks the password locally, then the SIM state and the agreement box, and
 * only then passes the password to the operation listener's startRegister with this page as the
 * callback. The server reply returns through onResult, which either forwards phone, password and
 * qid to the listener or shows an inline tip or a dialog. Inline errors appear as one floating tip
 * stacked over the form inside scrollContent, created lazily by showTip and removed by dismissTip.
 * Helper listener classes reach private state through the static accessors at the end.
 */
package com.qihoo.gamecenter.sdk.plugin.register.rapid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.AccountUrls;
import com.qihoo.gamecenter.sdk.plugin.ConfirmDialog;
import com.qihoo.gamecenter.sdk.plugin.PageView;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.RegisterListener;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ResultCallback3;
import com.qihoo.gamecenter.sdk.plugin.SmsClearTextListener;
import com.qihoo.gamecenter.sdk.plugin.SmsCountdownCallback;
import com.qihoo.gamecenter.sdk.plugin.SmsEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.SmsErrorCallback;
import com.qihoo.gamecenter.sdk.plugin.SmsFocusListener;
import com.qihoo.gamecenter.sdk.plugin.SmsInputHandler;
import com.qihoo.gamecenter.sdk.plugin.SmsInputWatcher;
import com.qihoo.gamecenter.sdk.plugin.SmsPaddingRunnable;
import com.qihoo.gamecenter.sdk.plugin.SmsRefreshCallback;
import com.qihoo.gamecenter.sdk.plugin.SmsResendCallback;
import com.qihoo.gamecenter.sdk.plugin.SmsRetryCallback;
import com.qihoo.gamecenter.sdk.plugin.SmsSubmitClickListener;
import com.qihoo.gamecenter.sdk.plugin.SmsTimerCallback;
import com.qihoo.gamecenter.sdk.plugin.SmsToastCallback;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.AgreementClickListener;
import com.qihoo.gamecenter.sdk.plugin.PasswordToggleListener;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.plugin.register.view.CustomCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the page that a tab container shows through getView and as the callback handed to
 * startRegister.
 */
public class RegisterSMS extends FrameLayout implements ResultCallback3, PageView {
	private static final String TAG = RegisterSMS.class.getSimpleName();
	private String sdkVer;
	private Activity activity;
	/**
	 * Horizontal row holding label, password field and clear icon; its top position is what
	 * showTip captures to place the tip.
	 */
	private View inputBox;
	/**
	 * Non-null only while a tip exists, so repeated showTip calls change its text instead of
	 * stacking more overlays.
	 */
	private View tipLayout;
	private EditText pwdInput;
	private TextView contractText;
    private FrameLayout scrollContent;
	private CustomCheckBox contractCheckBox;
	private RegisterListener operationListener;
	private ResourceLoader drawableLoader;
	/**
	 * Bound to this page and exposed through getInputHandler and getHandler for the helper
	 * classes.
	 */
	private Handler handler = new SmsInputHandler(this);
	private LinearLayout contentLayout;
	/**
	 * Built once when the class loads: index 0 is the too-long message filled with 20, index 1 the
	 * too-short message filled with 6, the same limits submitRegister checks.
	 */
	private static String[] pwdErrorMessages = {String.format(StringResolver.getString(PluginString.reg_pwd_too_long), Integer.valueOf(20)), String.format(StringResolver.getString(PluginString.reg_pwd_too_short), Integer.valueOf(6))};
	public RegisterSMS(Context context, String sdkVer, boolean isPortrait) {
		super(context);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		activity = (Activity) context;
		this.sdkVer = sdkVer;
		drawableLoader = ResourceLoader.getInstance(activity);
		setBackgroundColor(0xffffffff);
		// A ScrollView takes a single child, so everything sits in scrollContent, a FrameLayout
		// that lets the tip frame stack on top of contentLayout.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		addView(scrollView);
		scrollContent = new FrameLayout(activity);
		scrollView.addView(scrollContent);
        // Shared by several children below, each getting 5dp above and 7dp below.
        LinearLayout.LayoutParams WFWC = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		WFWC.setMargins(0, ViewUtils.dipToPx(activity, 5), 0, ViewUtils.dipToPx(activity, 7));
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(ViewUtils.dipToPx(activity, 30), 0, ViewUtils.dipToPx(activity, 30), 0);
        scrollContent.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView phoneTips = new TextView(activity);
        phoneTips.setTextColor(Color.BLACK);
        phoneTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        phoneTips.setText(StringResolver.getString(PluginString.reg_phone_tips1));
        phoneTips.setPadding(0, ViewUtils.dipToPx(activity, 7), 0, 0);
        contentLayout.addView(phoneTips, WFWC);
        
		LinearLayout.LayoutParams inputBoxParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ViewUtils.dipToPx(activity, 47));
		inputBoxParams.setMargins(0, ViewUtils.dipToPx(activity, 7), 0, ViewUtils.dipToPx(activity, 7));

        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 gives the password field all the row width left after the label
        // and the clear icon.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.weight = 1;
        inputBox = new LinearLayout(activity);
		((LinearLayout) inputBox).setOrientation(LinearLayout.HORIZONTAL);
        // Medium-density screens load the box background from a separate asset folder.
        if (ViewUtils.isMdpi(activity)) {
        	drawableLoader.setBackground(inputBox, "Mdpi/input_box_.9.png", this.sdkVer);
        } else {
        	drawableLoader.setBackground(inputBox, "input_box_.9.png", this.sdkVer);
        }
        ((LinearLayout) inputBox).setPadding(ViewUtils.dipToPx(activity, 5), 0, ViewUtils.dipToPx(activity, 8), 0);
        ((LinearLayout) inputBox).setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(inputBox, inputBoxParams);
        
		TextView pwdTips = new TextView(activity);
        pwdTips.setTextColor(Color.BLACK);
        pwdTips.setText(StringResolver.getString(PluginString.pay_login_user_pwd_tip));
        pwdTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		((LinearLayout) inputBox).addView(pwdTips, innerParams);
		
		pwdInput = new EditText(activity);
		pwdInput.setTextColor(Color.BLACK);
        pwdInput.setSingleLine(true);
		pwdInput.setHintTextColor(Color.LTGRAY);
        pwdInput.setHint(String.format(StringResolver.getString(PluginString.reg_pwd_hint), Integer.valueOf(6), Integer.valueOf(20)));
        pwdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        pwdInput.setBackgroundColor(0x00000000);
        // The password variation combined with the text class makes the field mask its characters.
        pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        pwdInput.setPadding(ViewUtils.dipToPx(activity, 10), 0, 0, 0);
        // Pressing the keyboard's done action is handled by SmsEditorActionListener.
        pwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pwdInput.setOnEditorActionListener(new SmsEditorActionListener(this));
        pwdInput.setOnFocusChangeListener(new SmsFocusListener(this));
		((LinearLayout) inputBox).addView(pwdInput, editParams);
		
        final ImageView clearTextButton = new ImageView(activity);
        drawableLoader.setBackground(clearTextButton, "del.png", this.sdkVer);
        // Starts hidden; the same view is handed to SmsInputWatcher below together with this page.
        clearTextButton.setVisibility(View.GONE);
        clearTextButton.setOnClickListener(new SmsClearTextListener(this));
		((LinearLayout) inputBox).addView(clearTextButton, new LinearLayout.LayoutParams(
				ViewUtils.dipToPx(activity, 20), ViewUtils.dipToPx(activity, 20)));
		// Caps typed input at 20 characters, the same upper bound used in submitRegister and
		// pwdErrorMessages.
		pwdInput.setFilters(new InputFilter[] {new LengthFilter(20)});
        pwdInput.addTextChangedListener(new SmsInputWatcher(this, clearTextButton));
        
        CustomCheckBox pwdDisplay = new CustomCheckBox(activity);
        pwdDisplay.setText(StringResolver.getString(PluginString.reg_show_pwd));
        pwdDisplay.setInSdkVer(this.sdkVer);
        // Starts unchecked, matching the masked input type set on the field.
        pwdDisplay.setChecked(false, true);
        pwdDisplay.setTextColor(Color.BLACK);
        pwdDisplay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        pwdDisplay.setOnClickListener(new PasswordToggleListener(this));
        contentLayout.addView(pwdDisplay, WFWC);
        
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ViewUtils.dipToPx(activity, 47));
		btnParams.setMargins(0, ViewUtils.dipToPx(activity, 5), 0, ViewUtils.dipToPx(activity, 5));
        
        Button regBtn = new Button(activity);
        regBtn.setText(StringResolver.getString(PluginString.reg_btn));
        drawableLoader.setStateBackground(regBtn, "dr_btn_normal.9.png", "dr_btn_press.9.png", null, this.sdkVer);
        regBtn.setPadding(ViewUtils.dipToPx(activity, 7), ViewUtils.dipToPx(activity, 13), ViewUtils.dipToPx(activity, 7), ViewUtils.dipToPx(activity, 13));
        regBtn.setOnClickListener(new SmsSubmitClickListener(this));
        regBtn.setTextColor(Color.WHITE);
        regBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        contentLayout.addView(regBtn, btnParams);

        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams contractParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contractParams.setMargins(0, ViewUtils.dipToPx(activity, 5), 0, ViewUtils.dipToPx(activity, 5));
        LinearLayout userContract = new LinearLayout(activity);
        userContract.setOrientation(LinearLayout.HORIZONTAL);
		contractCheckBox = new CustomCheckBox(activity);
		contractCheckBox.setInSdkVer(this.sdkVer);
		// Starts checked, so submitRegister passes the agreement check unless the user clears the
		// box.
		contractCheckBox.setChecked(true, true);
        contractCheckBox.setTextColor(Color.BLACK);
        contractCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		userContract.addView(contractCheckBox, wrapParams);
		
		TextView contractLink = new TextView(activity);
		contractLink.setText(StringResolver.getString(PluginString.reg_user_contract));
		contractLink.setOnClickListener(new AgreementClickListener(this));
        contractLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		contractLink.setTextColor(Color.parseColor("#32a124"));
		userContract.addView(contractLink, wrapParams);
		// Colours contractText green when the user-experience preference is on and gray when off;
		// setContractTextActive acts only when contractText is set.
		setContractTextActive(PrefsStore.isUserExperienceEnabled(activity));
		contentLayout.addView(userContract);

        TextView regTipText = new TextView(activity);
		regTipText.setText(StringResolver.getString(PluginString.reg_phone_tips2));
		// The extra spacing is given in pixels converted from 12dp, with a multiplier of 1.
		regTipText.setLineSpacing(ViewUtils.dipToPx(activity, 12), 1);
        regTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		regTipText.setTextColor(Color.LTGRAY);
		contentLayout.addView(regTipText, WFWC);
	}
    
	@Override
	public final View getView() {
		return this;
	}

	/**
	 * Called by the tab container on the page being left: clears the password, drops focus and
	 * removes any tip, so the page is empty when shown again.
	 */
	@Override
    public final void refresh() {
		pwdInput.setText("");
		pwdInput.clearFocus();
		dismissTip();
	}
    
	/**
	 * Parses the "result" entry of the map as a JSON string and branches on regist_errno. For
	 * example errno 0 with a listener set sends onEvent("to_back_by_titlebar", [phone, password,
	 * "4", qid]). A malformed string or a missing key throws JSONException, which is printed and
	 * leaves the page unchanged with no dialog.
	 */
	@Override
    public final void onResult(Map map) {
    	ConfirmDialog dialog = null;
		String message = null;
		try {
			JSONObject checkInfo = new JSONObject((String) map.get("result"));
			switch (checkInfo.getInt("regist_errno")) {
			case 0:
				String phoneNumber = checkInfo.getString("mobile_phone_number");
				String pwd = checkInfo.getString("mobile_password");
				String qid = checkInfo.getString("qid");
				if (null != operationListener) {
					List<String> params = new ArrayList<String>();
					params.add(phoneNumber);
					params.add(pwd);
					params.add("4");
					params.add(qid);
					operationListener.onEvent("to_back_by_titlebar", params);
				} else {
	        		message = String.format(StringResolver.getString(PluginString.reg_success), phoneNumber);
	        		dialog = new ConfirmDialog(activity, this.sdkVer);
	        		dialog.setConfirmButton(StringResolver.getString(PluginString.confirm), null);
				}
				break;
			// Password errors 1060 and 1070 use the inline tip; dialog stays null, so nothing is
			// shown by the block below.
			case 1060:
				showTip(StringResolver.getString(PluginString.reg_pwd_invalid));
				break;
			case 1070:
				showTip(StringResolver.getString(PluginString.reg_pwd_poor));
				break;
			// Phone error 1030 offers a single button wired to SmsResendCallback.
			case 1030:
        		message = StringResolver.getString(PluginString.reg_phone_invalid);
        		dialog = new ConfirmDialog(activity, this.sdkVer);
        		dialog.setConfirmButton(StringResolver.getString(PluginString.reg_name_tab), new SmsResendCallback(this));
	        	break;
			// Error 1037 offers two choices: cancel runs SmsRetryCallback, confirm runs
			// SmsTimerCallback.
			case 1037:
        		message = StringResolver.getString(PluginString.reg_phone_inuse);
        		dialog = new ConfirmDialog(activity, this.sdkVer);
        		dialog.setCancelButton(StringResolver.getString(PluginString.reg_name_tab), new SmsRetryCallback(this));
        		dialog.setConfirmButton(StringResolver.getString(PluginString.reg_back_login), new SmsTimerCallback(this));
	        	break;
			// Any other errno reuses the 1030 message but wires SmsErrorCallback to the button.
			default:
        		dialog = new ConfirmDialog(activity, this.sdkVer);
        		message = StringResolver.getString(PluginString.reg_phone_invalid);
        		dialog.setConfirmButton(StringResolver.getString(PluginString.reg_name_tab), new SmsErrorCallback(this));
				break;
			}
	        // Only branches that built a dialog reach this; it is not cancelable, so the user must
	        // pick one of its buttons.
	        if (null != dialog) {
				dialog.addMessage(message);
				dialog.setCancelable(false);
				dialog.show();
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Called by the tab container on the page being shown: focuses the password field and
	 * reapplies the agreement text colour from the current preference.
	 */
	@Override
	public final void release() {
		pwdInput.requestFocus();
    	setContractTextActive(PrefsStore.isUserExperienceEnabled(activity));
	}

	public void setOperationListener(RegisterListener operationListener) {
		this.operationListener = operationListener;
	}
	
	/**
	 * The first call adds a full-size FrameLayout to scrollContent over the form, puts a red text
	 * view with id 10001 in it, and leaves that view invisible; the input box top is read now and
	 * handed with the frame and text view to SmsPaddingRunnable, posted to run later. Later calls
	 * only replace the text of view 10001 and keep the existing position.
	 */
	private void showTip(String tip) {
		if (tipLayout != null) {
			((TextView) tipLayout.findViewById(10001)).setText(tip);
		} else {
			FrameLayout tipFrame = new FrameLayout(activity);
			scrollContent.addView(tipFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			int editTop = inputBox.getTop();
			TextView tipInput = new TextView(activity);
			tipInput.setId(10001);
			tipInput.setText(tip);
			tipInput.setTextColor(Color.parseColor("#e46052"));
	        drawableLoader.setBackground(tipInput, "tip_bg.9.png", sdkVer);
	        tipInput.setPadding(4, 0, 4, 0);
	        tipInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tipFrame.addView(tipInput,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			tipInput.setVisibility(View.INVISIBLE);
			tipInput.post(new SmsPaddingRunnable(this, tipFrame, editTop, tipInput));
			tipLayout = tipFrame;
		}
	}
	
	/**
	 * Removing the overlay and clearing the reference makes the next showTip build a fresh frame
	 * and read the input box position again.
	 */
	private void dismissTip() {
		if (tipLayout != null) {
			scrollContent.removeView(tipLayout);
			tipLayout = null;
		}
	}

	/**
	 * Does nothing while contractText is null.
	 */
	private void setContractTextActive(boolean active) {
		if (contractText != null) {
			if (active) {
				contractText.setTextColor(Color.parseColor("#32a124"));
			} else {
				contractText.setTextColor(Color.GRAY);
			}
		}
	}

	/**
	 * These static accessors let the listener and callback classes reach private members; the
	 * one-line methods at the end delegate to the same members under other names.
	 */
	public static EditText getPasswordInput(RegisterSMS registerSMS) {
		return registerSMS.pwdInput;
	}

	public static void showTipFor(RegisterSMS registerSMS, String tip) {
		registerSMS.showTip(tip);
	}
	
	/**
	 * Checks run in a fixed order and the first failure wins: network, empty password, under 6,
	 * over 20, weak password, SIM not ready, agreement unchecked. For example "abc" stops at the
	 * length check with the too-short tip filled with 6; only input passing every check reaches
	 * startRegister.
	 */
	public static void submitRegister(RegisterSMS registerSMS) {
		// When checkNetwork returns false, nothing else in this method runs.
		if (ViewUtils.checkNetwork(registerSMS.mContext, StringResolver.getString(PluginString.network_not_connected), registerSMS.sdkVer)) {
			String pwd = registerSMS.pwdInput.getText().toString();
	        // The SIM state is read before the password checks but is only tested after all of
	        // them pass.
	        TelephonyManager telManager = (TelephonyManager) registerSMS.activity.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = telManager.getSimState();
	        // Password failures put focus back on the field and use the inline tip instead of a
	        // dialog.
	        if(TextUtils.isEmpty(pwd)) {
	        	registerSMS.pwdInput.requestFocus();
	        	registerSMS.showTip(StringResolver.getString(PluginString.reg_pwd_empty));
	        } else if(pwd.length() < 6) {
	    		registerSMS.pwdInput.requestFocus();
	    		registerSMS.showTip(String.format(StringResolver.getString(PluginString.reg_pwd_too_short), Integer.valueOf(6)));
	    	} else if(pwd.length() > 20) {
	    		registerSMS.pwdInput.requestFocus();
	    		registerSMS.showTip(String.format(StringResolver.getString(PluginString.reg_pwd_too_long), Integer.valueOf(20)));
	    	} else if(AccountUrls.isWeakPassword(pwd)) {
	    		registerSMS.pwdInput.requestFocus();
	    		registerSMS.showTip(StringResolver.getString(PluginString.reg_pwd_poor));
	        } else if (simState != TelephonyManager.SIM_STATE_READY) {
	        	new ConfirmDialog(registerSMS.activity, registerSMS.sdkVer);
	        	ConfirmDialog dialog = new ConfirmDialog(registerSMS.activity, registerSMS.sdkVer);
	        	dialog.setConfirmButton(StringResolver.getString(PluginString.reg_name_tab), new SmsRefreshCallback(registerSMS));
	        	dialog.addMessage(StringResolver.getString(PluginString.reg_phone_no_sim));
	        	dialog.setCancelable(true);
	        	dialog.show();
	        } else if (!registerSMS.contractCheckBox.isChecked()) {
	        	ConfirmDialog dialog = new ConfirmDialog(registerSMS.activity, registerSMS.sdkVer);
	        	dialog.addMessage(StringResolver.getString(PluginString.reg_approve_contract));
	        	dialog.setCancelButton(StringResolver.getString(PluginString.reg_cancle), new SmsCountdownCallback(registerSMS));
	        	dialog.setConfirmButton(StringResolver.getString(PluginString.reg_back_check), new SmsToastCallback(registerSMS));
	        	dialog.setCancelable(true);
	        	dialog.show();
	        } else {
	        	// With no listener set, valid input ends here with no request and no message.
	        	// Otherwise the other three arguments are null and this page is the callback, so
	        	// the reply arrives in onResult.
	        	if (null != registerSMS.operationListener) {
	        		registerSMS.operationListener.startRegister(null, pwd, null, null, registerSMS);
	        	}
	        }
		}
	}

	public static Activity getActivity(RegisterSMS registerSMS) {
		return registerSMS.activity;
	}

	public static Handler getInputHandler(RegisterSMS registerSMS) {
		return registerSMS.handler;
	}

	public static String[] getPasswordErrorMessages() {
		return pwdErrorMessages;
	}

	public static String getLogTag() {
		return TAG;
	}

	public static void dismissTipFor(RegisterSMS registerSMS) {
		registerSMS.dismissTip();
	}

	public static RegisterListener getOperationListener(RegisterSMS registerSMS) {
		return registerSMS.operationListener;
	}

	/**
	 * Sends "to_name_register" with null parameters; does nothing when no listener is set.
	 */
	public static void switchToNameRegister(RegisterSMS registerSMS) {
		if (null != registerSMS.operationListener) {
			registerSMS.operationListener.onEvent("to_name_register", null);
		}
	}

	/**
	 * Closes the hosting activity, which also removes this page.
	 */
	public static void finishActivity(RegisterSMS registerSMS) {
		registerSMS.activity.finish();
	}

	public static Context getContextOf(RegisterSMS registerSMS) {
		return registerSMS.mContext;
	}

	/**
	 * Aliases of the accessors above, returning the same handler, context, field, messages or
	 * actions.
	 */
	public static Handler getHandler(RegisterSMS view) { return view.handler; }

	public static Context getContext(RegisterSMS view) { return view.mContext; }
	public static EditText getPwdInput(RegisterSMS sms) { return getPasswordInput(sms); }
	public static void dismissTipOf(RegisterSMS sms) { dismissTipFor(sms); }
	public static void showTipOf(RegisterSMS sms, String tip) { showTipFor(sms, tip); }
	public static String[] getPwdErrorMessages() { return getPasswordErrorMessages(); }
}
