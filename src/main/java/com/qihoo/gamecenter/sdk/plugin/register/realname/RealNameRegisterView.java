/*
 * Builds the real-name entry form in code and validates it before handing the values to a
 * RealNameVerifyCallback. The constructor nests a ScrollView, a FrameLayout (scrollContent) and a
 * vertical contentLayout that holds a header, a name row, an ID number row and a submit button.
 * Listener and watcher classes receive this view, and the static accessors give outside code
 * access to its private state. submit checks the fields in a fixed order and either floats an
 * error tip over the offending row through showTipAt or passes the name and ID to the callback. At
 * most one tip exists at a time, tracked in tipView.
 */
package com.qihoo.gamecenter.sdk.plugin.register.realname;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.qihoo.gamecenter.sdk.plugin.IdNumberValidator;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.RealNameClearIdListener;
import com.qihoo.gamecenter.sdk.plugin.RealNameClearNameListener;
import com.qihoo.gamecenter.sdk.plugin.RealNameFocusListener;
import com.qihoo.gamecenter.sdk.plugin.RealNameHandler;
import com.qihoo.gamecenter.sdk.plugin.RealNameIdWatcher;
import com.qihoo.gamecenter.sdk.plugin.RealNameNameWatcher;
import com.qihoo.gamecenter.sdk.plugin.RealNamePaddingRunnable;
import com.qihoo.gamecenter.sdk.plugin.RealNameSubmitListener;
import com.qihoo.gamecenter.sdk.plugin.RealNameVerifyCallback;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class RealNameRegisterView extends FrameLayout {
	private static final String TAG = RealNameRegisterView.class.getSimpleName();

	private Activity activity;
	private FrameLayout scrollContent;

	private LinearLayout contentLayout;
	private View tipView;
	private View nameInputBox;
	private View idNumberInputBox;
	private EditText nameEdit;
	private EditText idNumberEdit;
	private ResourceLoader drawableLoader;

	private String insdkVersion;

	private Handler handler = new RealNameHandler(this);
	private RealNameVerifyCallback operationListener;

	public RealNameRegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Children go into contentLayout top to bottom in display order: header row, tip text, name
	 * row, ID row, an empty horizontal row, then the button.
	 */
	public RealNameRegisterView(Context context, String insdkVersion) {
		super(context);
		this.activity = (Activity) context;
		this.insdkVersion = insdkVersion;
		drawableLoader = ResourceLoader.getInstance(activity);
		setBackgroundDrawable(drawableLoader.loadDrawable("login_bg.9.png", insdkVersion));
		ScrollView scrollLayout = new ScrollView(activity);
		scrollLayout.setFadingEdgeLength(0);
		scrollLayout.setVerticalScrollBarEnabled(false);
		addView(scrollLayout);
		// scrollContent is a FrameLayout, so the tip overlays that showTipAt adds later are drawn
		// stacked over contentLayout.
		scrollContent = new FrameLayout(activity);
		scrollLayout.addView(scrollContent);
		int margin = 5;
		// These params are applied only to the empty row below the ID box, giving it the 5-unit
		// margin above and below through ViewUtils.dp.
		LinearLayout.LayoutParams scrollContentLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollContentLp.setMargins(0, ViewUtils.dp(activity, margin), 0, ViewUtils.dp(activity, margin));
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(ViewUtils.dp(activity, 30), ViewUtils.dp(activity, 0), ViewUtils.dp(activity, 30),
				ViewUtils.dp(activity, 18));
		scrollContent.addView(contentLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// One params object, 47 units high with the same vertical margin, is shared by both input
		// rows so they size the same.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ViewUtils.dp(activity, 47));
		lp.setMargins(0, ViewUtils.dp(activity, margin), 0, ViewUtils.dp(activity, margin));
		
		LinearLayout regTip = new LinearLayout(activity);
		regTip.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams regTipParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		regTipParams.topMargin = ViewUtils.dp(activity, 14);
		regTipParams.bottomMargin = ViewUtils.dp(activity, 4);
		regTip.setLayoutParams(regTipParams);
		
		ImageView tipImage = new ImageView(activity);
		final int tip_icon_size = ViewUtils.dp(activity, 18);
		tipImage.setLayoutParams(new FrameLayout.LayoutParams(tip_icon_size,tip_icon_size));
		tipImage.setScaleType(ImageView.ScaleType.FIT_XY);
		tipImage.setBackgroundDrawable(drawableLoader.loadDrawable("reg_logo.png", insdkVersion));
		regTip.addView(tipImage);
		
		TextView width = new TextView(activity);
		width.setGravity(Gravity.CENTER);
		width.setTextColor(Color.parseColor("#327D39"));
		width.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		width.setText(StringResolver.get(PluginString.real_name_reg_logo_tip));
		regTip.addView(width);
		contentLayout.addView(regTip);
		
		TextView regTips = new TextView(getContext());
		regTips.setPadding(0, 0, 0, ViewUtils.dp(activity, 5));
		regTips.setText(StringResolver.get(PluginString.real_name_reg_tip));
		regTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		regTips.setTextColor(Color.BLACK);
		contentLayout.addView(regTips);

		// Zero width with weight 1 lets each EditText take whatever width is left beside its label
		// and its 20-unit clear icon.
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		editParams.weight = 1;

		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		nameInputBox = new LinearLayout(activity);
		((LinearLayout) nameInputBox).setOrientation(LinearLayout.HORIZONTAL);
		int ltPadding = 5;
		int padt = 4;
		int padb = 2;
		int rbPadding = 8;
		// A separate background asset path is used when ViewUtils.isMdpi returns true; the ID row
		// repeats the same choice.
		if (ViewUtils.isMdpi(activity)) {
			drawableLoader.setBackground(nameInputBox, "Mdpi/input_box_.9.png", insdkVersion);
		} else {
			drawableLoader.setBackground(nameInputBox, "input_box_.9.png", insdkVersion);
		}
		((LinearLayout) nameInputBox).setPadding(ViewUtils.dp(activity, ltPadding), ViewUtils.dp(activity, padt),
				ViewUtils.dp(activity, rbPadding), ViewUtils.dp(activity, padb));
		((LinearLayout) nameInputBox).setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(nameInputBox, lp);
		TextView realNameTip = new TextView(activity);
		realNameTip.setTextColor(Color.BLACK);
		float textSize = 13.3f;
		realNameTip.setText(StringResolver.get(PluginString.real_name_reg_name_tip));
		realNameTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		((LinearLayout) nameInputBox).addView(realNameTip, tipParams);

		nameEdit = new EditText(activity);
		nameEdit.setTextColor(Color.BLACK);
		nameEdit.setSingleLine(true);
		nameEdit.setHintTextColor(Color.LTGRAY);
		nameEdit.setHint(StringResolver.get(PluginString.real_name_reg_name_hint));
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		nameEdit.setBackgroundColor(Color.TRANSPARENT);
		nameEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		nameEdit.setPadding(ViewUtils.dp(activity, 10), 0, 0, 0);
		nameEdit.setOnFocusChangeListener(new RealNameFocusListener(this));

		((LinearLayout) nameInputBox).addView(nameEdit, editParams);
		final ImageView delButton2 = new ImageView(activity);
		drawableLoader.setBackground(delButton2, "del.png", insdkVersion);
		// The clear icon starts hidden and is handed, together with this view, to
		// RealNameNameWatcher below.
		delButton2.setVisibility(View.GONE);
		delButton2.setOnClickListener(new RealNameClearNameListener(this));

		((LinearLayout) nameInputBox).addView(delButton2, new LinearLayout.LayoutParams(
				ViewUtils.dp(activity, 20), ViewUtils.dp(activity, 20)));
		// The 4-character cap matches the upper bound in hasInvalidNameChars; a name shorter than
		// 2 characters still fails on submit.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		nameEdit.addTextChangedListener(new RealNameNameWatcher(this, delButton2));

		idNumberInputBox = new LinearLayout(activity);
		((LinearLayout) idNumberInputBox).setOrientation(LinearLayout.HORIZONTAL);
		if (ViewUtils.isMdpi(activity)) {
			drawableLoader.setBackground(idNumberInputBox, "Mdpi/input_box_.9.png", insdkVersion);
		} else {
			drawableLoader.setBackground(idNumberInputBox, "input_box_.9.png", insdkVersion);
		}
		((LinearLayout) idNumberInputBox).setPadding(ViewUtils.dp(activity, ltPadding), ViewUtils.dp(activity, padt),
				ViewUtils.dp(activity, rbPadding), ViewUtils.dp(activity, padb));

		((LinearLayout) idNumberInputBox).setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(idNumberInputBox, lp);

		TextView idNumberTip = new TextView(activity);
		idNumberTip.setTextColor(Color.BLACK);
		float idnumTxtSize = 13.3f;
		idNumberTip.setText(StringResolver.get(PluginString.real_name_reg_id_number_tip));
		idNumberTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, idnumTxtSize);
		((LinearLayout) idNumberInputBox).addView(idNumberTip, tipParams);

		idNumberEdit = new EditText(activity);
		idNumberEdit.setTextColor(Color.BLACK);
		idNumberEdit.setSingleLine(true);
		idNumberEdit.setHintTextColor(Color.LTGRAY);
		idNumberEdit.setHint(StringResolver.get(PluginString.real_name_reg_id_number_hint));
		idNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, idnumTxtSize);
		idNumberEdit.setBackgroundColor(Color.TRANSPARENT);
		idNumberEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		idNumberEdit.setPadding(ViewUtils.dp(activity, 10), 0, 0, 0);
		((LinearLayout) idNumberInputBox).addView(idNumberEdit, editParams);

		final ImageView delButton3 = new ImageView(activity);
		drawableLoader.setBackground(delButton3, "del.png", insdkVersion);
		delButton3.setVisibility(View.GONE);
		delButton3.setOnClickListener(new RealNameClearIdListener(this));

		((LinearLayout) idNumberInputBox).addView(delButton3, new LinearLayout.LayoutParams(ViewUtils.dp(activity, 20),
				ViewUtils.dp(activity, 20)));
		// Capped at 18 characters; the content itself is checked by IdNumberValidator on submit.
		idNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		idNumberEdit.addTextChangedListener(new RealNameIdWatcher(this, delButton3));
		
		LinearLayout regLayout = new LinearLayout(activity);
		regLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(regLayout, scrollContentLp);
		LinearLayout.LayoutParams regBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp(activity, 47));
		Button btn = new Button(activity);
		btn.setText(StringResolver.get(PluginString.real_name_reg_btn));
		btn.setOnClickListener(new RealNameSubmitListener(this));
		btn.setTextColor(Color.WHITE);
		float size = 13.3f;
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

		drawableLoader.setButtonBackground(btn, "dr_btn_normal.9.png", "dr_btn_press.9.png", null, insdkVersion);
		btn.setPadding(ViewUtils.dp(activity, 7), ViewUtils.dp(activity, 13), ViewUtils.dp(activity, 7),
				ViewUtils.dp(activity, 13));
		contentLayout.addView(btn, regBtnParams);
		nameEdit.requestFocus();
	}

	public final View getNameInputBox() {
		return nameInputBox;
	}

	public final View getIdNumberInputBox() {
		return idNumberInputBox;
	}

	/**
	 * Storing the callback at once triggers onVerifyResult with the two hint strings and true;
	 * submit later calls the same method with false. Passing null only clears the callback.
	 */
	public void setOperationListener(RealNameVerifyCallback callback) {
		operationListener = callback;
		if (operationListener != null) {
			operationListener.onVerifyResult(StringResolver.get(PluginString.real_name_reg_name_hint),
					StringResolver.get(PluginString.real_name_reg_id_number_hint), true);
		}
	}

	private void removeTipView() {
		if (tipView != null) {
			scrollContent.removeView(tipView);
			tipView = null;
		}
	}

	/**
	 * Replaces any existing tip. The anchor's top is read now and passed, with the wrapper and the
	 * text view, to RealNamePaddingRunnable, which runs later through post. tipView keeps the
	 * full-size wrapper, so removeTipView drops the whole overlay.
	 */
	private void showTipAt(String text, View anchorView) {
		if (tipView != null) {
			removeTipView();
		}
		FrameLayout layout = new FrameLayout(activity);
		scrollContent.addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		int top = anchorView.getTop();
		TextView textTip = new TextView(activity);
		textTip.setText(text);
		textTip.setTextColor(Color.parseColor("#e46052"));
		drawableLoader.setBackground(textTip, "tip_bg.9.png", insdkVersion);
		textTip.setPadding(4, 0, 4, 0);
		textTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		layout.addView(textTip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 先隐藏，待布局完成后再定位显示
		textTip.setVisibility(View.INVISIBLE);
		textTip.post(new RealNamePaddingRunnable(this, layout, top, textTip));
		tipView = layout;
	}

	/**
	 * True when the text is empty or IdNumberValidator rejects it.
	 */
	private static boolean hasInvalidIdNumber(String idNumber) {
		if ((TextUtils.isEmpty(idNumber)) || (!IdNumberValidator.isValid(idNumber))) {
			return true;
		}
		return false;
	}

	/**
	 * True for invalid names: empty, or a length outside 2..4, e.g. 1 or 5 characters. Otherwise
	 * every character must pass AccountUrls.isChineseChar, and the scan stops at the first
	 * failure. A name that trims to empty, such as two spaces, is invalid before any character is
	 * tested.
	 */
	private static boolean hasInvalidNameChars(String name) {
		if (TextUtils.isEmpty(name) || name.length() > 4 || name.length() < 2) {
			return true;
		}
		boolean allChinese = true;
		if (name != null && !"".equals(name.trim())) {
			for (int i = 0; i < name.length(); i++) {
				if (!AccountUrls.isChineseChar(name.charAt(i))) {
					allChinese = false;
					break;
				}
			}
		} else {
			allChinese = false;
		}
		return !allChinese;
	}

	/**
	 * Returns at once if checkNetwork reports no connection. The checks run in order: both fields
	 * empty, then the name, then the ID number. So at most one tip is shown, and the ID is judged
	 * only after the name passes. Example: a valid name with an empty ID shows the ID tip and
	 * moves focus to the ID field.
	 */
	public static void submit(RealNameRegisterView inst) {
		String idNumber = inst.idNumberEdit.getText().toString();
		String name = inst.nameEdit.getText().toString();
		if (!ViewUtils.checkNetwork(inst.getContext(), StringResolver.get(PluginString.network_not_connected), inst.insdkVersion)) {
			return;
		}
		// With both fields empty and no callback set, nothing happens. With a callback, a
		// verification in progress gets the name tip; otherwise the callback receives the hint
		// strings and false.
		if ((TextUtils.isEmpty(name)) && (TextUtils.isEmpty(idNumber))) {
			if (inst.operationListener != null) {
				if(inst.operationListener.isVerifying()) {
					inst.nameEdit.requestFocus();
					inst.showTipAt(StringResolver.get(PluginString.real_name_reg_name_input_right_name), inst.nameInputBox);
					return;
				}
				inst.operationListener.onVerifyResult(StringResolver.get(PluginString.real_name_reg_name_hint),
						StringResolver.get(PluginString.real_name_reg_id_number_hint), false);
				return;
			}
		} else if (hasInvalidNameChars(name)) {
			inst.nameEdit.requestFocus();
			inst.showTipAt(StringResolver.get(PluginString.real_name_reg_name_input_right_name), inst.nameInputBox);
			return;
		} else if (hasInvalidIdNumber(idNumber)) {
			inst.idNumberEdit.requestFocus();
			inst.showTipAt(StringResolver.get(PluginString.real_name_reg_id_number_input_right_number), inst.idNumberInputBox);
			return;
		} else if (inst.operationListener != null) {
			// Only fully valid input reaches the callback, with the raw field text and false.
			inst.operationListener.onVerifyResult(name, idNumber, false);
		}
	}

	/**
	 * These static wrappers give code outside this class access to the validation checks and
	 * private fields.
	 */
	public static boolean isInvalidIdNumber(String idNumber) {
		return hasInvalidIdNumber(idNumber);
	}

	public static boolean isInvalidName(String name) {
		return hasInvalidNameChars(name);
	}

	public static Activity getActivity(RealNameRegisterView inst) {
		return inst.activity;
	}

	public static EditText getNameEdit(RealNameRegisterView inst) {
		return inst.nameEdit;
	}

	public static EditText getIdNumberEdit(RealNameRegisterView inst) {
		return inst.idNumberEdit;
	}

	public static void removeTip(RealNameRegisterView inst) {
		inst.removeTipView();
	}

	public static void showTip(RealNameRegisterView inst, String text, View anchorView) {
		inst.showTipAt(text, anchorView);
	}

	public static Handler getHandler(RealNameRegisterView inst) {
		return inst.handler;
	}

	public static String getLogTag() {
		return TAG;
	}
}
