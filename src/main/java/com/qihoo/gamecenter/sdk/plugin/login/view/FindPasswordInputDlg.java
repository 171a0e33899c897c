/*
 * Builds the password-recovery screen where the user enters an account, checks it locally, and
 * then starts a PhoneQueryTask behind a progress overlay. The constructor stacks five rows: a
 * title, a hint line, the account input with a clear icon, the submit button and a help line. A
 * back button floats over the top-left corner. Listener and task objects are built with a
 * reference to this dialog and reach its private state through the public static accessors. The
 * shared state is the pending name, a validity flag and the phone number found for the account.
 * The progress overlay must be supplied through setManualLoginProgress before any submit.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.ButtonClickListener;
import com.qihoo.gamecenter.sdk.plugin.ClearIconTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ClearTextClickListener;
import com.qihoo.gamecenter.sdk.plugin.FindPasswordSubmitListener;
import com.qihoo.gamecenter.sdk.plugin.LinkSpan2;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.PhoneQueryTask;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ShowViewRunnable2;
import com.qihoo.gamecenter.sdk.plugin.SoftInputFocusListener;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as an ActionCallback3, so execute2 is its hide action; show(Map) is its separate entry
 * point for displaying it prefilled.
 */
public class FindPasswordInputDlg
        extends RelativeLayout implements ActionCallback3 {
    /**
     * Used both as the lower bound in submitAccount and as the number formatted into the too-short
     * message, so changing it changes both.
     */
    private static int minNameLength = 2;

    private RelativeLayout contentLayout;
    private View tipLayout;
    private TextView tipText;
    private ImageView backButton;
    private TextView tip2Text;
    private Button submitButton;
    private EditText accountInput;

    private Activity activity;
    /**
     * Records which hint tipText is showing, so updateRegisterHint can skip redrawing when the
     * requested mode has not changed.
     */
    private boolean registerMode = false;
    private String themeDir;
    private Intent intent;
    private LoginCallback3 callback;
    private ResourceLoader imageLoader;
    /**
     * Cleared to an empty string at the start of every submitAccount; otherwise it is written only
     * through setPendingName.
     */
    private String pendingName;
    /**
     * Written and read only through setNameValid and isNameValid; nothing in this class acts on
     * it.
     */
    private boolean nameValid;
    /**
     * One listener instance serves both the submit button and the back button, so it has to tell
     * them apart by the clicked view.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    /**
     * Stays null until setManualLoginProgress is called; execute2 checks for that case, but
     * submitAccount does not.
     */
    private ManualLoginProgress progress;
    /**
     * Written by setPhoneNumber and compared with the device's own number in isSmsWaitCost.
     */
    private String phoneNumber;

    /**
     * Sizes itself to 320dp wide and wraps its height. Every child uses 16dp content margins and
     * images looked up under themeDir by the shared ResourceLoader.
     */
    public FindPasswordInputDlg(Activity hostActivity, String themeDir,
                                Intent startIntent, LoginCallback3 loginCallback) {
        super(hostActivity);
        this.activity = hostActivity;
        this.themeDir = themeDir;
        this.intent = startIntent;
        this.callback = loginCallback;
        this.imageLoader = ResourceLoader.getInstance(this.activity);
        setBackgroundDrawable(this.imageLoader.getDrawable("login_bg.9.png", this.themeDir));
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the card's height follows its content
        // and its children are centred.
        setLayoutParams(new LayoutParams(ViewUtils.dpToPx(this.activity, 320.0F), -2));
        setGravity(17);
        this.contentLayout = new RelativeLayout(hostActivity);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
        localLayoutParams1.leftMargin = ViewUtils.dpToPx(hostActivity, 16.0F);
        localLayoutParams1.rightMargin = ViewUtils.dpToPx(hostActivity, 16.0F);
        localLayoutParams1.topMargin = ViewUtils.dpToPx(hostActivity, 16.0F);
        localLayoutParams1.bottomMargin = ViewUtils.dpToPx(hostActivity, 16.0F);
        this.contentLayout.setLayoutParams(localLayoutParams1);
        addView(this.contentLayout);
        TextView localTextView = new TextView(hostActivity);
        // The title is a fixed 74x16dp box centred horizontally (rule 14). Its visible content
        // comes from the find_pwd_title.png background image, not from any text.
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(hostActivity, 74.0F), ViewUtils.dpToPx(hostActivity, 16.0F));
        localLayoutParams2.addRule(14, -1);
        localLayoutParams2.topMargin = ViewUtils.dpToPx(hostActivity, 6.0F);
        localLayoutParams2.bottomMargin = ViewUtils.dpToPx(hostActivity, 18.0F);
        localTextView.setLayoutParams(localLayoutParams2);
        localTextView.setId(ViewId.FIND_PWD_INPUT_TITLE_ID.ordinal());
        localTextView.setGravity(17);
        localTextView.setTextSize(1, 16.0F);
        localTextView.setTextColor(Color.parseColor("#FF7F16"));
        localTextView.getPaint().setFakeBoldText(true);
        this.imageLoader.setBackgroundImage(localTextView, "find_pwd_title.png", this.themeDir);
        this.contentLayout.addView(localTextView);
        // Each following row is placed with rule 3 (BELOW) against the previous row's id. These
        // ids must stay unique within contentLayout, or the vertical stacking collapses.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(3, ViewId.FIND_PWD_INPUT_TITLE_ID.ordinal());
        LinearLayout localLinearLayout1 = new LinearLayout(hostActivity);
        localLinearLayout1.setLayoutParams(params);
        localLinearLayout1.setId(ViewId.FIND_PWD_INPUT_FIRST_CHOICE_TIP_ID.ordinal());
        localLinearLayout1.setOrientation(0);
        localLinearLayout1.setGravity(Gravity.TOP);
        ImageView localImageView1 = new ImageView(hostActivity);
        this.imageLoader.setBackgroundImage(localImageView1, "dot.png", this.themeDir);
        localImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(hostActivity, 9.0F), ViewUtils.dpToPx(hostActivity, 9.0F));
        localLayoutParams4.rightMargin = ViewUtils.dpToPx(hostActivity, 8.0F);
        localLayoutParams4.topMargin = ViewUtils.dpToPx(hostActivity, 5.0F);
        localImageView1.setLayoutParams(localLayoutParams4);
        localLinearLayout1.addView(localImageView1);
        this.tipText = new TextView(hostActivity);
        this.tipText.setGravity(16);
        this.tipText.setTextColor(-16777216);
        this.tipText.setTextSize(1, 16.0F);
        // Must pass false here: tipText exists by now but accountInput does not, and only the
        // enabled branch reads accountInput. The force flag makes the initial hint text be set
        // even though registerMode already starts false.
        updateRegisterHint(false, true);
        localLinearLayout1.addView(this.tipText);
        this.contentLayout.addView(localLinearLayout1);
        RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(-1, ViewUtils.dpToPx(hostActivity, 47.0F));
        localLayoutParams6.addRule(3, ViewId.FIND_PWD_INPUT_FIRST_CHOICE_TIP_ID.ordinal());
        localLayoutParams6.topMargin = ViewUtils.dpToPx(hostActivity, 14.0F);
        LinearLayout localLinearLayout2 = new LinearLayout(hostActivity);
        localLinearLayout2.setLayoutParams(localLayoutParams6);
        localLinearLayout2.setId(ViewId.FIND_PWD_INPUT_PHONENUMBER_INPUT_ID.ordinal());
        LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(0, -2);
        localLayoutParams7.weight = 1.0F;
        LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-2, -2);
        localLinearLayout2.setOrientation(0);
        // On mdpi screens the input box background is taken from a separate Mdpi/ sub-path of the
        // theme.
        if (ViewUtils.isMdpi(hostActivity)) {
            this.imageLoader.setBackgroundImage(localLinearLayout2, "Mdpi/input_box_.9.png", this.themeDir);
        } else {
            this.imageLoader.setBackgroundImage(localLinearLayout2, "input_box_.9.png", this.themeDir);
        }

        localLinearLayout2.setPadding(ViewUtils.dpToPx(hostActivity, 5.0F), 0, 0, 0);
        localLinearLayout2.setGravity(16);
        TextView localTextView1 = new TextView(hostActivity);
        localTextView1.setTextColor(-16777216);
        localTextView1.setText(StringResolver.resolve(PluginString.find_pwd_input_edit_txt));
        localTextView1.setTextSize(1, 16.0F);
        localLinearLayout2.addView(localTextView1, localLayoutParams8);
        // The input takes the remaining row width via weight 1 with width 0, between the fixed
        // label on its left and the 34dp clear icon on its right.
        this.accountInput = new EditText(hostActivity);
        this.accountInput.setTextColor(-16777216);
        this.accountInput.setSingleLine(true);
        this.accountInput.setHintTextColor(-3355444);
        this.accountInput.setHint(StringResolver.resolve(PluginString.find_pwd_input_edit_hint));
        this.accountInput.setTextSize(1, 16.0F);
        this.accountInput.setBackgroundColor(0);
        this.accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        this.accountInput.setPadding(ViewUtils.dpToPx(this.activity, 10.0F), 0, 0, 0);
        // IME_ACTION_DONE makes the keyboard show a Done action. FindPasswordSubmitListener is
        // attached to the resulting editor actions.
        this.accountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.accountInput.setOnEditorActionListener(new FindPasswordSubmitListener(this));
        this.accountInput.setOnFocusChangeListener(new SoftInputFocusListener(this, hostActivity));
        localLinearLayout2.addView(this.accountInput, localLayoutParams7);
        int padding = ViewUtils.dpToPx(hostActivity, 8.0F);
        // The clear icon starts GONE and takes no space. It is handed to ClearIconTextWatcher,
        // which is registered on the input's text changes, and its clicks go to
        // ClearTextClickListener.
        ImageView localImageView2 = new ImageView(hostActivity);
        this.imageLoader.setBackgroundImage(localImageView2, "del.png", this.themeDir);
        localImageView2.setVisibility(View.GONE);
        localImageView2.setOnClickListener(new ClearTextClickListener(this));
        localLinearLayout2.addView(localImageView2, new LinearLayout.LayoutParams(ViewUtils.dpToPx(hostActivity, 34.0F), ViewUtils.dpToPx(hostActivity, 34.0F)));
        localImageView2.setPadding(padding, padding, padding, padding);
        this.accountInput.addTextChangedListener(new ClearIconTextWatcher(this, localImageView2));
        this.contentLayout.addView(localLinearLayout2);
        RelativeLayout.LayoutParams localLayoutParams10 = new RelativeLayout.LayoutParams(-1, -2);
        localLayoutParams10.addRule(3, ViewId.FIND_PWD_INPUT_PHONENUMBER_INPUT_ID.ordinal());
        localLayoutParams10.topMargin = ViewUtils.dpToPx(hostActivity, 16.0F);
        LinearLayout localLinearLayout3 = new LinearLayout(hostActivity);
        localLinearLayout3.setLayoutParams(localLayoutParams10);
        localLinearLayout3.setOrientation(0);
        localLinearLayout3.setGravity(17);
        localLinearLayout3.setId(ViewId.FIND_PWD_INPUT_CHECK_PHONENUMBER_ID.ordinal());
        this.submitButton = new Button(hostActivity);
        this.submitButton.setLayoutParams(new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(this.activity, 47.0F)));
        this.submitButton.setGravity(17);
        this.submitButton.setTextColor(-1);
        this.submitButton.setText(StringResolver.resolve(PluginString.find_pwd_input_btn_txt));
        this.submitButton.setTextSize(1, 14.7F);
        // The submit button has separate images for its normal and pressed states; the same
        // pressed image is passed for both remaining state slots.
        this.submitButton.setOnClickListener(this.clickListener);
        this.imageLoader.setStateBackground(this.submitButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", this.themeDir);
        localLinearLayout3.addView(this.submitButton);
        this.contentLayout.addView(localLinearLayout3);
        RelativeLayout.LayoutParams localLayoutParams12 = new RelativeLayout.LayoutParams(-1, -2);
        localLayoutParams12.addRule(3, ViewId.FIND_PWD_INPUT_CHECK_PHONENUMBER_ID.ordinal());
        localLayoutParams12.topMargin = ViewUtils.dpToPx(hostActivity, 16.0F);
        LinearLayout localLinearLayout4 = new LinearLayout(hostActivity);
        localLinearLayout4.setLayoutParams(localLayoutParams12);
        localLinearLayout4.setId(ViewId.FIND_PWD_INPUT_SECOND_CHOICE_ID.ordinal());
        localLinearLayout4.setGravity(Gravity.TOP);
        localLinearLayout4.setOrientation(0);
        ImageView localImageView3 = new ImageView(hostActivity);
        this.imageLoader.setBackgroundImage(localImageView3, "dot.png", this.themeDir);
        localImageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(hostActivity, 9.0F), ViewUtils.dpToPx(hostActivity, 9.0F));
        localLayoutParams14.rightMargin = ViewUtils.dpToPx(hostActivity, 8.0F);
        localLayoutParams14.topMargin = ViewUtils.dpToPx(hostActivity, 5.0F);
        localImageView3.setLayoutParams(localLayoutParams14);
        localLinearLayout4.addView(localImageView3);
        this.tip2Text = new TextView(hostActivity);
        this.tip2Text.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.tip2Text.setGravity(16);
        this.tip2Text.setTextColor(-16777216);
        this.tip2Text.setTextSize(1, 16.0F);
        // The help line is a SpannableString whose clickable part is bound to a LinkSpan2 holding
        // this dialog. The fixed numeric arguments are tied to the layout of the resolved string.
        SpannableString localSpannableString = new SpannableString(StringResolver.resolve(PluginString.find_pwd_input_tip2));
        ViewUtils.setLinkSpan(this.tip2Text, localSpannableString, new LinkSpan2(this), 9, 13, 8, 14);
        localLinearLayout4.addView(this.tip2Text);
        localLinearLayout4.setPadding(0, 0, 0, ViewUtils.dpToPx(hostActivity, 10.0F));
        this.contentLayout.addView(localLinearLayout4);
        // The back button is added to the outer layout rather than contentLayout. This lets it sit
        // at the card's top-left (rule 5, ALIGN_LEFT) inside the card's margins, overlapping the
        // title row.
        RelativeLayout.LayoutParams localLayoutParams16 = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(hostActivity, 34.0F), ViewUtils.dpToPx(hostActivity, 34.0F));
        localLayoutParams16.addRule(5, -1);
        localLayoutParams16.leftMargin = ViewUtils.dpToPx(hostActivity, 12.0F);
        localLayoutParams16.topMargin = ViewUtils.dpToPx(hostActivity, 14.0F);
        this.backButton = new ImageView(hostActivity);
        this.backButton.setLayoutParams(localLayoutParams16);
        this.backButton.setOnClickListener(this.clickListener);
        int i = ViewUtils.dpToPx(hostActivity, 4.0F);
        this.backButton.setPadding(i, i, i, i);
        this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageLoader.setStateBackground(this.backButton, "reg_title_btn_back_normal.png", "reg_title_btn_back_press.png", null, this.themeDir);
        addView(this.backButton);
    }

    public static EditText getAccountInput(FindPasswordInputDlg dlg) {
        return dlg.accountInput;
    }

    /**
     * Maps server result codes to localized messages and falls back to the caller's message for
     * any other code. For example, 1351 returns the smscode_wrong text and 9999 returns message
     * unchanged.
     */
    public static String getErrorMessage(int code, String message) {
        switch (code) {
            case 1030:
                message = StringResolver.resolve(PluginString.serverret_account_empty);
                break;
            case 1034:
                message = StringResolver.resolve(PluginString.serverret_account_length);
                break;
            case 1350:
                message = StringResolver.resolve(PluginString.serverret_smscode_empty);
                break;
            case 1351:
                message = StringResolver.resolve(PluginString.serverret_smscode_wrong);
                break;
            case 1353:
                message = StringResolver.resolve(PluginString.serverret_smscode_wrong_toomuch_times);
                break;
            case 1090:
                message = StringResolver.resolve(PluginString.serverret_pwd_set_toomuch_times);
                break;
            // Case 1036 has no break and falls into default, which returns the message just
            // assigned, so the result matches the other cases.
            case 1036:
                message = StringResolver.resolve(PluginString.serverret_account_not_exist);
            default:
                return message;
        }

        return message;
    }

    /**
     * Lazily builds one tip bubble and then reuses it. The first call creates the layout; later
     * calls just find the TextView with id 10001 inside it and replace its text.
     */
    private void showTip(String message) {
        if (this.tipLayout != null) {
            ((TextView) this.tipLayout.findViewById(10001)).setText(message);
        } else {
            RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
            RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 2 (ABOVE) anchors the bubble above the input row. The -14dp bottom margin pulls
            // it down so it overlaps the top of the input box.
            localLayoutParams1.addRule(2, ViewId.FIND_PWD_INPUT_PHONENUMBER_INPUT_ID.ordinal());
            localLayoutParams1.bottomMargin = ViewUtils.dpToPx(this.mContext, -14.0F);
            this.contentLayout.addView(localRelativeLayout, localLayoutParams1);
            TextView localTextView = new TextView(this.activity);
            localTextView.setId(10001);
            localTextView.setText(message);
            localTextView.setTextColor(Color.parseColor("#e46052"));
            this.imageLoader.setBackgroundImage(localTextView, "tip_bg.9.png", this.themeDir);
            // These padding values are raw pixels, not dp, unlike most sizes in this class.
            localTextView.setPadding(4, 0, 4, 0);
            localTextView.setTextSize(1, 12.0F);
            RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            localRelativeLayout.addView(localTextView, localLayoutParams2);
            // Starts INVISIBLE, so it still takes part in layout. The ShowViewRunnable2 is posted
            // to the view's queue and so runs later on the UI thread, after this call returns.
            localTextView.setVisibility(View.INVISIBLE);
            localTextView.post(new ShowViewRunnable2(this, localTextView));
            this.tipLayout = localRelativeLayout;
        }
    }

    /**
     * Restarts the host activity's own class with all of the original extras, then overrides
     * function_code with 6 and register_name with the given name. The result arrives back under
     * request code 102.
     */
    public static void openOtherWay(FindPasswordInputDlg dlg, String name) {
        Intent localIntent = new Intent(dlg.activity,
                dlg.activity.getClass());
        localIntent.putExtras(dlg.intent.getExtras());
        localIntent.putExtra("function_code", 6);
        localIntent.putExtra("register_name", name);
        // bind_target is copied explicitly with -1 as the default, so the new intent always
        // carries an int under that key even when the original did not.
        int bindTarget = dlg.intent.getIntExtra("bind_target", -1);
        AppLog.debug("FindPasswordInputDlg", "bindTarget=" + bindTarget);
        localIntent.putExtra("bind_target", bindTarget);
        dlg.activity.startActivityForResult(localIntent, 102);
    }

    /**
     * Not forced, so repeated calls with the same flag leave the current hint text alone.
     */
    public static void setVerifyRequired(FindPasswordInputDlg dlg, boolean enabled) {
        dlg.updateRegisterHint(enabled, false);
    }

    /**
     * Chooses the first hint line. In disabled mode it always shows tip1_1. In enabled mode it
     * checks the current input and shows either a linked tip1_2 or a plain tip1_3.
     */
    private void updateRegisterHint(boolean enabled, boolean force) {
        if (force || registerMode != enabled) {
            registerMode = enabled;
            if (enabled) {
                String account = accountInput.getText().toString();
                AppLog.debug("FindPasswordInputDlg",
                        (new StringBuilder()).append("to check username for register +++++++ ").append(account).toString());
                boolean usable;
                // The account must be non-empty, at least 2 chars, not all digits, and must not
                // start with 360U in any case. For example, 12345 fails as all digits and 360uabc
                // fails the prefix test.
                if (!TextUtils.isEmpty(account) && account.length() >= 2 &&
                        !TextUtils.isDigitsOnly(account) &&
                        !account.toUpperCase(Locale.getDefault()).startsWith("360U")) {
                    // Addresses matching the mail pattern may be up to 100 chars. Other names must
                    // be at most 14 chars of letters, digits or underscore, so abc_1 passes and
                    // abc-1 or a 15-char name fails.
                    if (Pattern.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$", account)) {
                        usable = account.length() <= 100;
                    } else {
                        usable = account.length() <= 14;
                        if (usable) {
                            usable = Pattern.matches("[a-z0-9A-Z_]+", account);
                        }
                    }
                } else {
                    usable = false;
                }
                // Only a usable name gets the clickable variant; setLinkSpan is called with a
                // LinkSpan2 bound to this dialog.
                if (usable) {
                    SpannableString localSpannableString = new SpannableString(
                            StringResolver.resolve(PluginString.find_pwd_input_tip1_2));
                    ViewUtils.setLinkSpan(tipText, localSpannableString, new LinkSpan2(this), 12, 16, 11, 17);
                } else {
                    tipText.setText(StringResolver.resolve(PluginString.find_pwd_input_tip1_3));
                }
            } else {
                tipText.setText(StringResolver.resolve(PluginString.find_pwd_input_tip1_1));
            }
        }
    }

    /**
     * Returns its argument so callers can assign and use the name in one expression.
     */
    public static String setPendingName(FindPasswordInputDlg dlg, String name) {
        dlg.pendingName = name;
        return name;
    }

    /**
     * Removes the bubble and clears the reference, so the next showTip rebuilds it from scratch.
     */
    private void hideTip() {
        if (this.tipLayout != null) {
            this.contentLayout.removeView(this.tipLayout);
            this.tipLayout = null;
        }
    }

    /**
     * Returns at once without touching any state if ViewUtils.checkNetwork reports no connection.
     * Each check that fails shows one tip and stops before the query starts.
     */
    public static void submitAccount(FindPasswordInputDlg dlg) {
        if (!ViewUtils.checkNetwork(dlg.mContext, StringResolver.resolve(PluginString.network_not_connected), dlg.themeDir)) {
            return;
        }
        String name = dlg.accountInput.getText().toString();
        // Resets any name left from an earlier attempt, even when validation then fails.
        dlg.pendingName = "";
        if (TextUtils.isEmpty(name)) {
            dlg.showTip(StringResolver.resolve(PluginString.serverret_account_empty));
        } else if (name.length() < 2 || name.length() > 100) {
            dlg.showTip(StringResolver.resolve(PluginString.serverret_account_length));
        } else {
            boolean valid = true;
            // Input that ViewUtils classifies as a phone number must be exactly 11 chars and then
            // pass ViewUtils.isValidPhoneNumber.
            if (ViewUtils.isPhoneNumber(name)) {
                if (name.length() != 11) {
                    dlg.showTip(StringResolver.resolve(PluginString.serverret_account_length));
                    valid = false;
                } else if (!ViewUtils.isValidPhoneNumber(name)) {
                    dlg.showTip(StringResolver.resolve(PluginString.serverret_account_format_wronge));
                    valid = false;
                }
            } else {
                // Non-phone names follow the same rules as updateRegisterHint: mail addresses up
                // to 100 chars, other names up to 14 chars with none of the eight special
                // characters. For example, a 15-char plain name gets reg_name_too_long formatted
                // with 14.
                AppLog.debug("FindPasswordInputDlg", (new StringBuilder()).append("to check username +++++++ ").append(name).toString());
                if (TextUtils.isEmpty(name)) {
                    dlg.showTip(StringResolver.resolve(PluginString.reg_name_empty));
                    valid = false;
                } else if (name.length() < minNameLength) {
                    dlg
                            .showTip(String.format(StringResolver.resolve(PluginString.reg_name_too_short), new Object[]{minNameLength}));
                    valid = false;
                } else if (Pattern.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$", name)) {
                    if (name.length() > 100) {
                        dlg
                                .showTip(String.format(StringResolver.resolve(PluginString.reg_mail_too_long), new Object[]{Integer.valueOf(100)}));
                        valid = false;
                    }
                } else if (name.length() > 14) {
                    dlg
                            .showTip(String.format(StringResolver.resolve(PluginString.reg_name_too_long), new Object[]{Integer.valueOf(14)}));
                    valid = false;
                } else if (containsSpecialChars(name)) {
                    dlg
                            .showTip(StringResolver.resolve(PluginString.reg_name_with_special));
                    valid = false;
                }
            }
            if (!valid) {
                return;
            }
            // Requires setManualLoginProgress to have been called first, since progress is used
            // directly. The keyboard is hidden before the overlay appears, and the task runs with
            // no parameters.
            ViewUtils.hideSoftInput(dlg.activity);
            dlg.progress.show("正在验证...");
            (new PhoneQueryTask(dlg)).execute(new Void[0]);
        }
    }

    public static boolean setNameValid(FindPasswordInputDlg dlg, boolean valid) {
        dlg.nameValid = valid;
        return valid;
    }

    /**
     * Scans the chars in order and returns true at the first of eight characters: double quote, %,
     * &, single quote, <, =, > or ^. Returns false for an empty string.
     */
    private static boolean containsSpecialChars(String s) {
        boolean isContains = false;
        char[] chars = s.toCharArray();
        char[] array = chars;
        int length = array.length;
        int index = 0;

        while (true) {
            if (index >= length) {
                return isContains;
            }

            char c = array[index];
            switch (c) {
                case '\"':
                case '%':
                case '&':
                case '\'':
                case '<':
                case '=':
                case '>':
                case '^':
                    isContains = true;
                    return isContains;
            }

            ++index;
        }
    }

    public static Activity getActivity(FindPasswordInputDlg dlg) {
        return dlg.activity;
    }

    /**
     * Compares the last 11 chars of the given number with the last 11 chars of the device number.
     * For example, +8612345678901 and 12345678901 both reduce to 12345678901 and match. A null or
     * shorter value on either side gives false.
     */
    public static boolean isSamePhoneNumber(FindPasswordInputDlg dlg, String number) {
        boolean same = false;
        if (!TextUtils.isEmpty(number) && number.length() >= 11) {
            number = number.substring(number.length() - 11, number.length());
            String localPhoneNumber = ViewUtils.getLocalPhoneNumber(dlg.mContext);
            if (!TextUtils.isEmpty(localPhoneNumber) && localPhoneNumber.length() >= 11)
                same = localPhoneNumber.substring(localPhoneNumber.length() - 11, localPhoneNumber.length()).equals(number);
        }
        return same;
    }

    public static void hideErrorTip(FindPasswordInputDlg dlg) {
        dlg.hideTip();
    }

    public static void showErrorTip(FindPasswordInputDlg dlg, String message) {
        dlg.showTip(message);
    }

    public static Button getNextButton(FindPasswordInputDlg dlg) {
        return dlg.submitButton;
    }

    public static ImageView getBackButton(FindPasswordInputDlg dlg) {
        return dlg.backButton;
    }

    public static LoginCallback3 getActionListener(FindPasswordInputDlg dlg) {
        return dlg.callback;
    }

    public static TextView getHelpView(FindPasswordInputDlg dlg) {
        return dlg.tip2Text;
    }

    public static TextView getOtherWayView(FindPasswordInputDlg dlg) {
        return dlg.tipText;
    }

    /**
     * getQueryContext, getDialogContext and getHostContext all return the View's own context,
     * which is the host activity passed to super.
     */
    public static Context getQueryContext(FindPasswordInputDlg dlg) {
        return dlg.mContext;
    }

    public static ManualLoginProgress getProgressView(FindPasswordInputDlg dlg) {
        return dlg.progress;
    }

    public static Context getDialogContext(FindPasswordInputDlg dlg) {
        return dlg.mContext;
    }

    public static String getThemeDir(FindPasswordInputDlg dlg) {
        return dlg.themeDir;
    }

    public static String getPendingName(FindPasswordInputDlg dlg) {
        return dlg.pendingName;
    }

    public static boolean isNameValid(FindPasswordInputDlg dlg) {
        return dlg.nameValid;
    }

    public static Context getHostContext(FindPasswordInputDlg dlg) {
        return dlg.mContext;
    }

    public static Intent getIntent(FindPasswordInputDlg dlg) {
        return dlg.intent;
    }

    /** The phone number found for the account (PhoneQueryTask), to which the code is sent. */
    public static String getPhoneNumber(FindPasswordInputDlg dlg) {
        return dlg.phoneNumber;
    }

    public static void setPhoneNumber(FindPasswordInputDlg dlg, String number) {
        dlg.phoneNumber = number;
    }

    /** Strips spaces and the country prefix, keeping the last 11 digits. */
    public static String formatPhoneNumber(FindPasswordInputDlg dlg, String number) {
        // Removes every space and every +86 occurrence, then keeps the last 11 chars when longer.
        // For example, +86 123 4567 8901 becomes 12345678901. A null number throws a
        // NullPointerException.
        String digits = number.replace(" ", "").replace("+86", "");
        return digits.length() > 11 ? digits.substring(digits.length() - 11) : digits;
    }

    /** True when the code goes to this device's own number, so it can be read from the SMS. */
    public static boolean isSmsWaitCost(FindPasswordInputDlg dlg) {
        // Delegates to isSamePhoneNumber, so it returns false until setPhoneNumber has stored a
        // number of at least 11 chars.
        return isSamePhoneNumber(dlg, dlg.phoneNumber);
    }

    /**
     * Hides this view, hides the progress overlay if one was set, and removes any tip bubble so a
     * later show starts without a stale error.
     */
    @Override
    public final void execute2() {
        setVisibility(View.GONE);
        if (this.progress != null)
            this.progress.execute2();
        hideTip();
    }

    /**
     * Always clears the input first. It then prefills from the find_pwd_account entry, if present
     * and non-empty, and puts the caret at the end. For example, the value abc leaves the
     * selection at 3.
     */
    public final void show(Map values) {
        setVisibility(View.VISIBLE);
        this.accountInput.setText("");
        if (values != null) {
            // The map is raw and the value is cast to String, so a non-string value under this key
            // throws a ClassCastException.
            String str = (String) values.get("find_pwd_account");
            if (!TextUtils.isEmpty(str)) {
                this.accountInput.setText(str);
                int i = str.length();
                Selection.setSelection(this.accountInput.getText(), i);
            }
        }
        this.accountInput.requestFocus();
    }

    /**
     * Must be called before the first submit. The overlay is only stored here; adding it to a view
     * hierarchy is left to the caller.
     */
    public void setManualLoginProgress(ManualLoginProgress progress) {
        this.progress = progress;
    }
}
