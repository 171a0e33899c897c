/*
 * Builds a 320dp panel that asks for a mobile number. It holds a title image, a message from the
 * intent's "bind_message" extra or a default string, an input row with a label, an 11-digit
 * EditText prefilled with the device's number, a clear button, an action button and a top-right
 * close button. Inside contentLayout, the title, message, input row and action row are chained
 * with BELOW rules keyed on VerifyDialogViewId ordinals. Helper listener, runnable and task
 * classes get this dialog and use its static methods to reach its private state. onConfirm
 * validates the input and passes the next step to stateController through changeTo.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.PhoneBindRequest;
import com.qihoo.gamecenter.sdk.plugin.VerifyDialogViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.DialogCloseListener;
import com.qihoo.gamecenter.sdk.plugin.ShowSmsCodeRunnable;
import com.qihoo.gamecenter.sdk.plugin.PhoneInputSubmitListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneInputFocusListener2;
import com.qihoo.gamecenter.sdk.plugin.ClearInputClickListener2;
import com.qihoo.gamecenter.sdk.plugin.InputTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ClearButtonClickListener;
import com.qihoo.gamecenter.sdk.plugin.ShowViewRunnable;
import com.qihoo.gamecenter.sdk.plugin.SmsCodeFetchListener;
import com.qihoo.gamecenter.sdk.plugin.VerifySmsCodeTask;
import com.qihoo.gamecenter.sdk.plugin.ResourceLookup;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.Logger;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**********************************************
 * 绑定手机号引导对话框
 **********************************************/
public class VerifyPhoneNumberDialog extends RelativeLayout {
    private boolean codeSent = false;
    private Activity activity;
    private String skinName;
    private ResourceLoader resourceLoader;
    private EditText phoneInput;
    /**
     * The number being worked on. It starts as the detected device number and is replaced by the
     * typed text in onConfirm.
     */
    private String phoneNumber;
    /**
     * Keeps the number detected at construction, so requestCode and the state-4 map can tell
     * whether the user kept it or changed it.
     */
    private String localPhoneNumber;
    private VerifyProgress progress;
    private RelativeLayout contentLayout;
    private Button actionButton;
    /**
     * Receives changeTo calls with a state code, -1 and an optional data map. This class uses
     * codes 2, 3 and 4.
     */
    private ViewStateListener stateController;
    private String smsCode;
    /**
     * Set only through setBoundPhone. While it is null, onConfirm treats every valid number as
     * different and moves to state 3.
     */
    private String boundPhone;
    /**
     * Read in the constructor for its "bind_message" extra.
     */
    private Intent intent;
    private ImageView clearButton;
    private ImageView closeButton;
    /**
     * Non-null exactly while a tip layout is attached to contentLayout: showTip sets it and
     * removeTip clears it.
     */
    private View tipLayout;
    /**
     * Handles taps on actionButton. As a field initializer it already exists when the constructor
     * body wires the button.
     */
    private OnClickListener submitListener = new ClearButtonClickListener(this);

    public VerifyPhoneNumberDialog(Activity ownerActivity, String skin,
            Intent bindIntent, ViewStateListener listener) {
        super(ownerActivity);
        this.activity = ownerActivity;
        this.skinName = skin;
        this.intent = bindIntent;
        this.stateController = listener;
        this.resourceLoader = ResourceLoader.getInstance(this.activity);
        // The dialog uses the skin's nine-patch as its own background, with a fixed 320dp width
        // and a height that wraps its content.
        setBackgroundDrawable(this.resourceLoader.getDrawable(
                "login_bg.9.png", this.skinName));
        setLayoutParams(new LayoutParams(
                ViewUtils.dipToPx(this.activity, 320.0F),
                LayoutParams.WRAP_CONTENT));

        setGravity(Gravity.CENTER);

        Activity localActivity = this.activity;
        // contentLayout is inset by this 16dp margin on all four sides.
        int margin = ViewUtils.dipToPx(localActivity, 16.0F);

        RelativeLayout.LayoutParams layoutparams;
        {
            layoutparams = new RelativeLayout.LayoutParams(-1, -2);
            layoutparams.leftMargin = margin;
            layoutparams.rightMargin = margin;
            layoutparams.topMargin = margin;
            layoutparams.bottomMargin = margin;
        }
        RelativeLayout view;
        {

            view = new RelativeLayout(localActivity);

            view.setLayoutParams(layoutparams);

            // Holds every row, and showTip and removeTip later add and remove the tip layout
            // inside it.
            contentLayout = view;
        }

        addView(contentLayout);

        ViewGroup content = contentLayout;
        {
            TextView titleBar;
            {
                Activity activity = localActivity;

                TextView titleBar2 = new TextView(activity);

                int width = ViewUtils.dipToPx(activity, 81.0F);
                int height = ViewUtils.dipToPx(activity, 14.0F);

                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                        width, height);

                localLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                        RelativeLayout.TRUE);
                localLayoutParams.topMargin = ViewUtils.dipToPx(activity, 8.0F);

                titleBar2.setLayoutParams(localLayoutParams);

                // This id comes from the enum ordinal and anchors the message's BELOW rule.
                titleBar2.setId(VerifyDialogViewId.VERIFY_PHONE_NUMBER_TITLE_ID
                        .ordinal());

                titleBar2.setGravity(17);
                titleBar2.setTextSize(1, 18.0F);

                titleBar2.setTextColor(Color.parseColor("#FF7F16"));

                titleBar2.getPaint().setFakeBoldText(true);

                titleBar2.setText("     ");

                resourceLoader.applyBackground(titleBar2,
                        "bind_phone_title.png", skinName);

                titleBar = titleBar2;
            }
            content.addView(titleBar);
        }

        {
            TextView message;

            {
                Activity activity = localActivity;

                TextView message2 = new TextView(activity);

                RelativeLayout.LayoutParams localLayoutParams;
                {
                    int width = -1;
                    int height = -2;

                    localLayoutParams = new RelativeLayout.LayoutParams(width,
                            height);

                    localLayoutParams.topMargin = ViewUtils.dipToPx(activity,
                            18.0F);
                    localLayoutParams.bottomMargin = ViewUtils.dipToPx(
                            activity, 18.0F);

                    localLayoutParams.addRule(RelativeLayout.BELOW,
                            VerifyDialogViewId.VERIFY_PHONE_NUMBER_TITLE_ID
                                    .ordinal());
                }
                message2.setLayoutParams(localLayoutParams);

                message2.setId(VerifyDialogViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID
                        .ordinal());

                message2.setGravity(16);

                // A non-empty "bind_message" extra replaces the default text, and a null or empty
                // extra falls back to the verify_phone_number_message string.
                String msg = intent.getStringExtra("bind_message");

                message2.setTextSize(1, 16.0F);

                if (TextUtils.isEmpty(msg)) {
                    message2.setText(ResourceLookup
                            .getString(PluginString.verify_phone_number_message));
                } else {
                    message2.setText(msg);
                }

                message2.setTextColor(Color.BLACK);

                message = message2;
            }
            content.addView(message);
        }

        {
            LinearLayout inputLayout;

            {
                Activity activity = localActivity;

                // Prefills the field with the detected device number and keeps a copy in
                // localPhoneNumber for later comparison.
                phoneNumber = ViewUtils.getLocalPhoneNumber(this.activity);
                localPhoneNumber = this.phoneNumber;

                LayoutParams layoutParams1;

                layoutParams1 = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewUtils.dipToPx(activity, 47.0F));
                // Sits below the message, and its own id is the anchor for both the action row and
                // the tip created by showTip.
                layoutParams1
                        .addRule(RelativeLayout.BELOW,
                                VerifyDialogViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID
                                        .ordinal());

                LinearLayout layout1 = new LinearLayout(activity);
                {
                    layout1.setLayoutParams(layoutParams1);
                    layout1.setId(VerifyDialogViewId.VERIFY_PHONE_NUMBER_INPUT_ID
                            .ordinal());

                    layout1.setGravity(Gravity.CENTER_VERTICAL);
                    layout1.setOrientation(LinearLayout.HORIZONTAL);
                }

                LinearLayout.LayoutParams layoutParams2;

                layoutParams2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                LinearLayout.LayoutParams layoutParams3;

                layoutParams2.weight = 1.0f;

                LinearLayout layout2;

                {
                    layout2 = new LinearLayout(activity);
                    {
                        layout2.setLayoutParams(layoutParams2);

                    }

                    // Width 0 with weight 1 lets the EditText take whatever space the label and
                    // the 34dp clear button leave.
                    layoutParams3 = new LinearLayout.LayoutParams(0,
                            LayoutParams.WRAP_CONTENT);

                    layoutParams3.weight = 1.0f;

                    LinearLayout.LayoutParams layoutParams4;

                    layoutParams4 = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    layout2.setOrientation(LinearLayout.HORIZONTAL);

                    // Low-density screens get the Mdpi variant of the input box image.
                    if (ViewUtils.isLowDensity(activity)) {
                        resourceLoader.applyBackground(layout2,
                                "Mdpi/input_box_.9.png", skinName);
                    } else {
                        resourceLoader.applyBackground(layout2,
                                "input_box_.9.png", skinName);
                    }

                    layout2.setPadding(ViewUtils.dipToPx(activity, 6.0F), 0, 0,
                            0);
                    layout2.setGravity(Gravity.CENTER_VERTICAL);

                    // 设置电话号码
                    TextView phoneAreaCode;

                    Activity localActivity2 = activity;

                    phoneAreaCode = new TextView(localActivity2);
                    {
                        phoneAreaCode.setTextColor(Color.BLACK);

                    }
                    phoneAreaCode.setText(ResourceLookup
                            .getString(PluginString.phone_number));
                    phoneAreaCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

                    layout2.addView(phoneAreaCode, layoutParams4);

                    // 设置号码输入View
                    // EditText
                    phoneInput = new EditText(localActivity2);
                    {
                        phoneInput.setText(phoneNumber);
                        phoneInput.setTextColor(Color.BLACK);
                        phoneInput.setSingleLine(true);
                        phoneInput.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                        phoneInput.setHint(ResourceLookup
                                .getString(PluginString.verify_phone_number_hint));

                        // The 11-character cap matches the exact length onConfirm requires.
                        phoneInput
                                .setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                                        11) });

                        phoneInput
                                .setBackgroundColor(Color.TRANSPARENT);

                        // A numeric input type brings up a number keyboard, but onConfirm still
                        // checks the text with isNumeric.
                        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

                        phoneInput.setPadding(0, 0, 0, 0);
                        // The keyboard's Done action goes to PhoneInputSubmitListener, which gets
                        // this dialog.
                        phoneInput
                                .setImeOptions(EditorInfo.IME_ACTION_DONE);

                        phoneInput
                                .setOnEditorActionListener(new PhoneInputSubmitListener(this));
                        phoneInput
                                .setOnFocusChangeListener(new PhoneInputFocusListener2(this,
                                        localActivity2));
                    }

                    // ImageView
                    clearButton = new ImageView(localActivity2);
                    {
                        resourceLoader.applyBackground(clearButton, "del.png",
                                skinName);

                        // Starts GONE, and getClearButton exposes it so other classes can change
                        // that.
                        clearButton.setVisibility(View.GONE);

                        clearButton
                                .setOnClickListener(new ClearInputClickListener2(this));
                    }
                    phoneInput.addTextChangedListener(new InputTextWatcher(this));
                    int paddingSize = ViewUtils.dipToPx(localActivity2, 8.0f);

                    layout2.addView(phoneInput, layoutParams3);
                    layout2.addView(clearButton, new LinearLayout.LayoutParams(
                            ViewUtils.dipToPx(localActivity2, 34.0f),
                            ViewUtils.dipToPx(localActivity2, 34.0f)));
                    clearButton.setPadding(paddingSize, paddingSize,
                            paddingSize, paddingSize);

                    layout1.addView(layout2);

                }
                inputLayout = layout1;
            }
            content.addView(inputLayout);
        }

        {
            LayoutParams layoutParams;
            LinearLayout bindPhoneView;
            {

                layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                // Placed below the input row with a 16dp gap.
                layoutParams
                        .addRule(RelativeLayout.BELOW,
                                VerifyDialogViewId.VERIFY_PHONE_NUMBER_INPUT_ID
                                        .ordinal());

                layoutParams.topMargin = ViewUtils.dipToPx(localActivity, 16.0f);

                LinearLayout layout;

                Activity localActivity2 = localActivity;
                {
                    layout = new LinearLayout(localActivity2);

                    layout.setLayoutParams(layoutParams);
                    {
                        layout.setOrientation(LinearLayout.HORIZONTAL);

                        layout
                                .setGravity(Gravity.CENTER);
                        layout
                                .setId(VerifyDialogViewId.VERIFY_PHONE_NUMBER_ACTION_ID
                                        .ordinal());
                    }

                }

                bindPhoneView = layout;
            }

            {
                actionButton = new Button(localActivity);
                {
                    actionButton
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewUtils.dipToPx(activity, 47.0F)));

                    actionButton.setGravity(17);
                    actionButton.setTextColor(Color.WHITE);

                    actionButton.setTextSize(1, 14.7F);

                    actionButton
                            .setText(ResourceLookup
                                    .getString(PluginString.verify_phone_number_action));

                    // submitListener is the ClearButtonClickListener created with the fields and
                    // bound to this dialog.
                    actionButton.setOnClickListener(submitListener);

                    resourceLoader.applyStateBackground(actionButton,
                            "zc_btn_normal.9.png", "zc_btn_press.9.png",
                            "zc_btn_press.9.png", skinName);

                }
                bindPhoneView.addView(actionButton);
            }
            content.addView(bindPhoneView);
        }

        int padLeft = ViewUtils.dipToPx(localActivity, 10.0F);
        int padRight = ViewUtils.dipToPx(localActivity, 10.0F);
        int padTop = ViewUtils.dipToPx(localActivity, 19.0F);
        int padBottom = ViewUtils.dipToPx(localActivity, 12.0F);
        // The close button is added to the dialog itself, not to contentLayout. ALIGN_PARENT_TOP
        // and ALIGN_PARENT_RIGHT therefore place it at the dialog's corner, over the 16dp margin,
        // and because it is added last it draws above contentLayout.
        layoutparams = new RelativeLayout.LayoutParams(
                ViewUtils.dipToPx(activity, 32.0F),
                ViewUtils.dipToPx(activity, 43.0F));

        layoutparams.topMargin = 0;
        layoutparams.rightMargin = 0;
        ImageView closeView = new ImageView(localActivity);

        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeView.setLayoutParams(layoutparams);
        closeView.setPadding(padLeft, padTop, padRight, padBottom);

        closeView.setScaleType(ImageView.ScaleType.FIT_XY);

        resourceLoader.applyStateBackground(closeView,
            "close_btn_normal.png",
            "close_btn_press.png",
			"close_btn_press.png",
            skinName);
        // DialogCloseListener receives this dialog.
        closeView.setOnClickListener(new DialogCloseListener(this));
        closeButton = closeView;
        addView(closeButton);
        return;
    }

    /**
     * Static accessors like this one take the dialog as an argument, so the helper classes can
     * read or write its private fields.
     */
    public static Activity getActivity(VerifyPhoneNumberDialog dialog) {
        return dialog.activity;
    }

    /**
     * Stores the value and returns it, so a caller can use the result in the same expression.
     */
    public static String setBoundPhone(VerifyPhoneNumberDialog dialog, String boundPhone) {
        dialog.boundPhone = boundPhone;
        return boundPhone;
    }

    private void showTip(String msg) {
        // When a tip already exists, only its text changes, and the TextView is found again
        // through the fixed id 10001. Otherwise a new wrap-content layout is built and remembered
        // in tipLayout.
        if (tipLayout != null) {
            TextView textView = ((TextView) tipLayout.findViewById(10001));

            textView.setText(msg);

            return;
        }

        Activity localActivity = activity;

        RelativeLayout layout;
        {
            layout = new RelativeLayout(localActivity);
            {
                RelativeLayout.LayoutParams lp;
                int wrapSize = -2;
                int anchorId = VerifyDialogViewId.VERIFY_PHONE_NUMBER_INPUT_ID.ordinal();

                lp = new RelativeLayout.LayoutParams(wrapSize,
                        wrapSize);

                // ABOVE the input row places the tip between the message and the input box.
                lp.addRule(RelativeLayout.ABOVE, anchorId);
                contentLayout.addView(layout, lp);
            }
        }

        TextView tip;
        {

            tip = new TextView(localActivity);
            {
                tip.setId(10001);
                tip.setText(msg);
                tip.setTextColor(Color.parseColor("#e46052"));
                resourceLoader.applyBackground(tip,
                        "tip_bg.9.png",
                        skinName);

                tip.setPadding(4, 0, 4, 0);
                tip.setTextSize(1, 12);

                int width = -2;
                int height = -2;

                layout.addView(tip, new RelativeLayout.LayoutParams(width,
                        height));
                // INVISIBLE still takes part in layout, unlike GONE. The posted ShowViewRunnable
                // runs later on the UI thread with this tip.
                tip.setVisibility(View.INVISIBLE);
            }

            tip.post(new ShowViewRunnable(this, tip));
        }

        tipLayout = layout;

    }

    public static EditText getPhoneInput(VerifyPhoneNumberDialog dialog) {
        return dialog.phoneInput;
    }

    public static String setSmsCode(VerifyPhoneNumberDialog dialog, String smsCode) {
        dialog.smsCode = smsCode;
        return smsCode;
    }

    // 校验输入的手机号并切换到下一步
    public static void onConfirm(VerifyPhoneNumberDialog dialog) {
        // Removes a tip from an earlier attempt before checking again. The typed text then
        // replaces phoneNumber, even if validation later fails.
        dialog.removeTip();
        dialog.phoneNumber = dialog.phoneInput.getText().toString();
        Logger.debug("VerifyPhoneNumberDialog", "phone number is " + dialog.phoneNumber);
        Logger.debug("VerifyPhoneNumberDialog", "local phone number is " + dialog.localPhoneNumber);
        // The stored refusal flag is cleared on every confirm, before the network check and before
        // any validation.
        PrefsStore.setSharedBoolean(dialog.activity, "gamecenter_sdk_plugin_key_refuse_bind", false);
        // Checks run only when checkNetwork returns true, and the first failing check shows its
        // tip and ends the method. Example: "12345" passes isNumeric but has length 5, so the
        // length tip is shown.
        if (ViewUtils.checkNetwork(dialog.activity,
                ResourceLookup.getString(PluginString.network_not_connected), dialog.skinName)) {
            if (TextUtils.isEmpty(dialog.phoneNumber)) {
                dialog.showTip(ResourceLookup.getString(PluginString.error_empty_phone_number));
            } else if (!ViewUtils.isNumeric(dialog.phoneNumber)) {
                dialog.showTip(ResourceLookup.getString(PluginString.error_invaid_phone_number));
            } else if (dialog.phoneNumber.length() != 11) {
                dialog.showTip(ResourceLookup.getString(PluginString.error_invaid_phone_number_len));
            } else if (!ViewUtils.isMobileNumber(dialog.phoneNumber)) {
                dialog.showTip(ResourceLookup.getString(PluginString.error_invaid_phone_number));
            } else if (!dialog.phoneNumber.equals(dialog.boundPhone)) {
                dialog.stateController.changeTo(3, -1, null);
            } else {
                Map map = new HashMap<>();
                map.put("localPhoneNumber", dialog.localPhoneNumber);
                map.put("phoneNumber", dialog.phoneNumber);
                dialog.stateController.changeTo(4, -1, map);
            }
        }
    }

    public static void onRequestFailed(VerifyPhoneNumberDialog dialog, String msg) {
        // Returns the view state to 2, hides the progress overlay and then shows the error text as
        // a tip above the input.
        dialog.stateController.changeTo(2, -1, null);
        dialog.progress.hide();
        dialog.showTip(msg);
    }

    public static String getPhoneNumber(VerifyPhoneNumberDialog dialog) {
        return dialog.phoneNumber;
    }

    private void removeTip() {
        if (tipLayout != null) {
            contentLayout.removeView(tipLayout);
            tipLayout = null;
        }
    }

    public static ImageView getClearButton(VerifyPhoneNumberDialog dialog) {
        return dialog.clearButton;
    }

    public static void hideTip(VerifyPhoneNumberDialog dialog) {
        dialog.removeTip();
    }

    public static Button getActionButton(VerifyPhoneNumberDialog dialog) {
        return dialog.actionButton;
    }

    public static void onPhoneVerified(VerifyPhoneNumberDialog dialog) {
        // Builds the same two-key map that onConfirm sends for a matching number, moves to state 4
        // and then hides the progress.
        Map map = new HashMap<>();
        map.put("localPhoneNumber", dialog.localPhoneNumber);
        map.put("phoneNumber", dialog.phoneNumber);
        dialog.stateController.changeTo(4, -1, map);
        dialog.progress.hide();
    }

    public static void startPhoneCheck(VerifyPhoneNumberDialog dialog) {
        // Runs a VerifySmsCodeTask bound to this dialog with an empty argument array.
        new VerifySmsCodeTask(dialog).execute(new Void[0]);
    }

    public static boolean isCodeSent(VerifyPhoneNumberDialog dialog) {
        return dialog.codeSent;
    }

    public static String getSmsCode(VerifyPhoneNumberDialog dialog) {
        return dialog.smsCode;
    }

    public static void startCountdown(VerifyPhoneNumberDialog dialog) {
        // Replaces the progress text, then posts ShowSmsCodeRunnable on the progress view's queue
        // to run after one second.
        dialog.progress.setMessage(ResourceLookup.getString(PluginString.verify_sms_code_progress));
        dialog.progress.postDelayed(new ShowSmsCodeRunnable(dialog), 1000L);
    }

    public static VerifyProgress getProgress(VerifyPhoneNumberDialog dialog) {
        return dialog.progress;
    }

    public static ViewStateListener getStateController(VerifyPhoneNumberDialog dialog) {
        return dialog.stateController;
    }

    public final void show() {
        setVisibility(View.VISIBLE);
        // Focus goes to the phone field each time the dialog is shown.
        phoneInput.requestFocus();
    }

    public final void hide() {
        setVisibility(View.GONE);
        // progress arrives only through setVerifyProgress, so it can still be null here, and hide
        // checks it before use.
        if (progress != null) {
            progress.hide();
        }
    }

    public final void requestCode() {
        // Hides the keyboard before the progress overlay appears.
        ViewUtils.hideKeyboard(this.activity);
        progress.show(ResourceLookup
                .getString(PluginString.verify_phone_number_progress));

        // True when the number being requested is the one detected on the device, and equals also
        // yields false when localPhoneNumber is null. The reply goes to SmsCodeFetchListener,
        // which holds this dialog.
        boolean isLocalPhone = phoneNumber.equals(localPhoneNumber);
        new PhoneBindRequest(mContext, skinName).startFetching(phoneNumber, isLocalPhone, false,
                new SmsCodeFetchListener(this));
    }

    /**
     * Has to be called before requestCode, onRequestFailed, onPhoneVerified or
     * startCountdown, since they use progress without a null check.
     */
    public void setVerifyProgress(VerifyProgress progress) {
        this.progress = progress;
    }
}
