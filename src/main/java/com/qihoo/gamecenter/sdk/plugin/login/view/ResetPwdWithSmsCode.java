/*
 * Builds the password-reset panel used after an SMS verification code has been received. It shows
 * a title, the received code, a new-password field with a clear button, and a submit button,
 * stacked inside an inner RelativeLayout by BELOW rules keyed on ViewId ordinals. show(Map) fills
 * in the code, phone number and login account and resets the field. The submit listener calls
 * submitNewPassword, which checks the password locally and either shows an error tip or starts
 * ResetSmsCodeSubmitTask behind a progress indicator. The static accessors let the listener,
 * watcher, runnable and task classes, which are all given this view, reach its private state.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.qihoo.gamecenter.sdk.plugin.AccountUrls;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResetSmsCodeClearListener;
import com.qihoo.gamecenter.sdk.plugin.ResetSmsCodeClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResetSmsCodeEditorActionListener;
import com.qihoo.gamecenter.sdk.plugin.ResetSmsCodeFocusListener;
import com.qihoo.gamecenter.sdk.plugin.ResetSmsCodeShowViewRunnable;
import com.qihoo.gamecenter.sdk.plugin.ResetSmsCodeSubmitTask;
import com.qihoo.gamecenter.sdk.plugin.ResetSmsCodeTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

import java.util.Map;

/**
 * Through ActionCallback3, execute2 is the hook that hides this panel and passes the call on to
 * the attached progress view.
 */
public class ResetPwdWithSmsCode extends RelativeLayout implements ActionCallback3 {
    private Activity activity;
    private String themeName;
    private Intent intent;
    private LoginCallback3 callback;
    private ResourceLoader resourceLoader;
    /**
     * Stays null until setManualLoginProgress is called; submitNewPassword uses it without a null
     * check.
     */
    private ManualLoginProgress loginProgress;//添加进度条

    private RelativeLayout contentLayout;
    private TextView smsCodeView;
    private EditText newPwdInput;
    private Button startButton;
    /**
     * Holds the wrapper layout that showTip creates on first use and hideTip removes; null means
     * no tip is currently attached.
     */
    private View tipView;


    /**
     * These three values are replaced on every show call and are read back by the submit task
     * through the static getters.
     */
    private String smsCode;
    private String phoneNumber;
    private String loginAccount;
    //submit点击事件
    private OnClickListener submitClickListener = new ResetSmsCodeClickListener(this);

    /**
     * Builds the whole view tree right away, but smsCodeView stays empty until show supplies data.
     */
    public ResetPwdWithSmsCode(Activity activity, String themeName, Intent intent, LoginCallback3 callback) {
        super(activity);
        this.activity = activity;
        this.themeName = themeName;
        this.intent = intent;
        this.callback = callback;
        this.resourceLoader = ResourceLoader.getInstance(this.activity);
        setBackgroundDrawable(resourceLoader.getDrawable("login_bg.9.png", themeName));
        // The panel has a fixed width of 320dp; its height wraps the content.
        LayoutParams params = new LayoutParams(ViewUtils.dip2px(this.activity, 320.0f), LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        Activity layoutContext = activity;

        // The same 16dp converted value is reused for all four margins of the inner layout.
        int content_margin = ViewUtils.dip2px(layoutContext, 16.0f);
        LayoutParams params_content = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params_content.leftMargin = content_margin;
        params_content.rightMargin = content_margin;
        params_content.topMargin = content_margin;
        params_content.bottomMargin = content_margin;
        contentLayout = new RelativeLayout(layoutContext);
        contentLayout.setLayoutParams(params_content);
        addView(contentLayout);
        // This local variable points to the same object as the field, so views added here land in
        // the inner layout, not in this panel.
        RelativeLayout contentLayout = this.contentLayout;
        Activity viewContext = layoutContext;
        //添加title
        TextView resetpwdTitle = new TextView(viewContext);
        LayoutParams resetpwd_params = new LayoutParams(
                ViewUtils.dip2px(viewContext, 74.0f),
                ViewUtils.dip2px(viewContext, 16.0f));
        resetpwd_params.topMargin = ViewUtils.dip2px(viewContext, 24);
        resetpwd_params.bottomMargin = ViewUtils.dip2px(viewContext, 18);
        resetpwd_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        resetpwdTitle.setLayoutParams(resetpwd_params);
        // Ordinal-based ids must differ between siblings, because the later BELOW rules resolve
        // their anchors by these ids inside contentLayout.
        resetpwdTitle.setId(ViewId.RESET_PWD_TITLE_ID.ordinal());
        resetpwdTitle.setGravity(Gravity.CENTER);
        resetpwdTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        resetpwdTitle.setTextColor(Color.parseColor("#FF7F16"));
        resetpwdTitle.getPaint().setFakeBoldText(true);
        resourceLoader.applyDrawable(resetpwdTitle, "reset_pwd_title.png", this.themeName);
        contentLayout.addView(resetpwdTitle);

        //添加自动填入验证码布局
        RelativeLayout contentLayout2 = this.contentLayout;
        LayoutParams autogetcode_params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Puts the received-code row under the title by referring to the title's id.
        autogetcode_params.addRule(RelativeLayout.BELOW, ViewId.RESET_PWD_TITLE_ID.ordinal());
        LinearLayout auto_getcode_layout = new LinearLayout(viewContext);
        auto_getcode_layout.setLayoutParams(autogetcode_params);
        auto_getcode_layout.setOrientation(LinearLayout.HORIZONTAL);
        auto_getcode_layout.setId(ViewId.RESET_PWD_AUTO_GET_ID.ordinal());
        auto_getcode_layout.setGravity(Gravity.CENTER_VERTICAL);

        TextView tipTextView = new TextView(viewContext);
        tipTextView.setGravity(Gravity.CENTER_VERTICAL);
        tipTextView.setText(StringResolver.getString(PluginString.reset_pwd_sms_code_getted_txt));
        tipTextView.setTextColor(Color.BLACK);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        auto_getcode_layout.addView(tipTextView);


        // Starts with empty text; only show fills it, and only when the map contains a code.
        smsCodeView = new TextView(viewContext);
        smsCodeView.setGravity(Gravity.CENTER_VERTICAL);
        smsCodeView.setTextColor(Color.parseColor("#168fff"));
        smsCodeView.setText("");
        smsCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        auto_getcode_layout.addView(smsCodeView);
        contentLayout2.addView(auto_getcode_layout);

        //添加新密码输入框
        RelativeLayout contentLayout3 = this.contentLayout;
        LayoutParams newpwd_params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                ViewUtils.dip2px(viewContext, 47));
        // The password row goes under the code row, with a 14dp top gap that showTip relies on
        // when it places the tip.
        newpwd_params.addRule(RelativeLayout.BELOW, ViewId.RESET_PWD_AUTO_GET_ID.ordinal());
        newpwd_params.topMargin = ViewUtils.dip2px(viewContext, 14);
        LinearLayout newpwdlayout = new LinearLayout(viewContext);
        newpwdlayout.setLayoutParams(newpwd_params);
        newpwdlayout.setId(ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
        newpwdlayout.setGravity(Gravity.CENTER_VERTICAL);
        newpwdlayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams inputBoxLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inputBoxLayoutParams.weight = 1.0f;

        LinearLayout newPwdBox = new LinearLayout(viewContext);
        newPwdBox.setLayoutParams(inputBoxLayoutParams);
        // Zero width with weight 1 makes the EditText take whatever width is left after the label
        // and the clear button.
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editTextParams.weight = 1.0f;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newPwdBox.setOrientation(LinearLayout.HORIZONTAL);

        // Picks the Mdpi variant of the input-box nine-patch on mdpi screens and the default asset
        // on all others.
        boolean isMDPI = ViewUtils.isMdpi(viewContext);
        if (isMDPI) {
            resourceLoader.applyDrawable(newPwdBox, "Mdpi/input_box_.9.png", themeName);
        } else {
            resourceLoader.applyDrawable(newPwdBox, "input_box_.9.png", themeName);
        }
        newPwdBox.setPadding(ViewUtils.dip2px(viewContext, 5), 0, ViewUtils.dip2px(viewContext, 8), 0);
        newPwdBox.setGravity(Gravity.CENTER_VERTICAL);

        TextView loginAccoutTextView = new TextView(viewContext);
        loginAccoutTextView.setTextColor(Color.BLACK);
        loginAccoutTextView.setText(StringResolver.getString(PluginString.reset_pwd_newpwd_txt));
        loginAccoutTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        newPwdBox.addView(loginAccoutTextView, textParams);

        newPwdInput = new EditText(viewContext);
        newPwdInput.setTextColor(Color.BLACK);
        newPwdInput.setSingleLine(true);
        newPwdInput.setHintTextColor(Color.LTGRAY);
        newPwdInput.setHint(StringResolver.getString(PluginString.reset_pwd_newpwd_hint));
        newPwdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // A transparent background lets the surrounding input-box drawable show through behind the
        // text.
        newPwdInput.setBackgroundColor(0x0);
        newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
        newPwdInput.setPadding(ViewUtils.dip2px(this.activity, 10), 0, 0, 0);
        newPwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Caps input at 20 characters, the same upper bound that submitNewPassword checks.
        newPwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//只能输入20个字符
        newPwdInput.setOnEditorActionListener(new ResetSmsCodeEditorActionListener(this));
        newPwdInput.setOnFocusChangeListener(new ResetSmsCodeFocusListener(this, viewContext));
        newPwdBox.addView(newPwdInput, editTextParams);

        ImageView clearBtn = new ImageView(viewContext);
        resourceLoader.applyDrawable(clearBtn, "del.png", themeName);
        // The clear button starts out GONE; the text watcher added below is given this button.
        clearBtn.setVisibility(View.GONE);
        clearBtn.setOnClickListener(new ResetSmsCodeClearListener(this));
        LinearLayout.LayoutParams params_delete =
                new LinearLayout.LayoutParams(ViewUtils.dip2px(viewContext, 20), ViewUtils.dip2px(viewContext, 20));

        newPwdBox.addView(clearBtn, params_delete);

        // The watcher is added only after clearBtn exists, because its constructor needs the
        // button reference.
        newPwdInput.addTextChangedListener(new ResetSmsCodeTextWatcher(this, clearBtn));

        newpwdlayout.addView(newPwdBox);
        contentLayout3.addView(newpwdlayout);


        RelativeLayout con = contentLayout;
        //添加提交按钮
        Activity buttonContext = this.activity;
        LayoutParams startButtonParams ;
        startButtonParams = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Places the submit row under the password row, which makes it the last item in the
        // vertical stack.
        startButtonParams.addRule(RelativeLayout.BELOW, ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
        startButtonParams.topMargin = ViewUtils.dip2px(buttonContext, 16);
        LinearLayout startButtonLayout;
        startButtonLayout = new LinearLayout(buttonContext);
        startButtonLayout.setLayoutParams(startButtonParams);
        startButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        startButtonLayout.setGravity(Gravity.CENTER);
        startButtonLayout.setId(ViewId.RESET_PWD_START_GAME_ID.ordinal());

        startButton = new Button(buttonContext);
        LinearLayout.LayoutParams startGameButtonLayoutParams;
        startGameButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this.activity, 47));
        startButton.setLayoutParams(startGameButtonLayoutParams);
        startButton.setGravity(Gravity.CENTER);
        startButton.setTextColor(Color.WHITE);
        startButton.setText(StringResolver.getString(PluginString.reset_pwd_btn_txt));
        startButton.setOnClickListener(submitClickListener);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
        // Passes the normal drawable plus the pressed drawable for both of the other two states.
        resourceLoader.applyStateDrawables(startButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", themeName);
        startButtonLayout.addView(startButton);
        startButtonLayout.setPadding(0, 0, 0, ViewUtils.dip2px(buttonContext, 10));
        con.addView(startButtonLayout);

    }


    /**
     * 服务器错误码处理
     */
    public static String getServerErrorMessage(int errorCode, String defaultMessage) {
        // Codes not listed in the switch return defaultMessage unchanged, whatever was passed in.
        String result = defaultMessage;
        switch (errorCode) {
            case 1090:
                result = StringResolver.getString(PluginString.serverret_resetpwd_toomuch_times);
                break;
            case 1030:
                result = StringResolver.getString(PluginString.serverret_account_empty);
                break;
            case 1034:
                result = StringResolver.getString(PluginString.serverret_account_length);
                break;
            case 1036:
                result = StringResolver.getString(PluginString.serverret_account_not_exist);
                break;
            case 1350: //验证码为空
                result = StringResolver.getString(PluginString.serverret_smscode_empty);
                break;
            case 1351: //验证码错误
                result = StringResolver.getString(PluginString.serverret_smscode_wrong);
                break;
            case 1353: //短信验证码错误次数过多
                result = StringResolver.getString(PluginString.serverret_smscode_wrong_toomuch_times);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Like the other static getters, this exposes a private field to the helper classes, which
     * only hold a reference to the view.
     */
    public static EditText getPwdInput(ResetPwdWithSmsCode view) {
        return view.newPwdInput;
    }

    public static void forwardTip(ResetPwdWithSmsCode view, String string) {
        view.showTip(string);
    }

    /**
     * The tip is created lazily: if one already exists, only its text is replaced; otherwise a new
     * wrapper and text view are added to contentLayout.
     */
    private void showTip(String string) {
        if (tipView != null) {
            // Looks up the inner TextView by the id given to it when the tip was created.
            TextView tip_tv = (TextView) tipView.findViewById(10001);
            tip_tv.setText(string);
        } else {
            Activity activity = this.activity;
            RelativeLayout tip_layout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // ABOVE the password row with a bottom margin of -14dp. RelativeLayout sets the bottom
            // to rowTop − (rowTopMargin + bottomMargin) = rowTop − (14 − 14) = rowTop, so the tip
            // sits in the 14dp gap with its bottom edge on the row's top edge.
            params.addRule(RelativeLayout.ABOVE, ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
            params.bottomMargin = ViewUtils.dip2px(mContext, -14);
            contentLayout.addView(tip_layout, params);

            // This text view is never moved into tipView; tipView holds the wrapper, and later
            // calls reach the text only through id 10001.
            TextView tip_tv = new TextView(activity);
            tip_tv.setId(10001);
            tip_tv.setText(string);
            tip_tv.setTextColor(Color.parseColor("#e46052"));
            resourceLoader.applyDrawable(tip_tv, "tip_bg.9.png", themeName);
            tip_tv.setPadding(4, 0, 4, 0);
            tip_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tip_layout.addView(tip_tv, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The text view starts INVISIBLE and is handed to a runnable posted on its own queue,
            // so that code runs after the current layout pass.
            tip_tv.setVisibility(INVISIBLE);
            tip_tv.post(new ResetSmsCodeShowViewRunnable(this,tip_tv));
            // Saving the wrapper here makes later calls take the update branch instead of stacking
            // another tip.
            tipView = tip_layout;
        }
    }


    /**
     * Does nothing when there is no tip, so calling it repeatedly or before any tip was shown is
     * harmless.
     */
    private void hideTip() {
        if (tipView != null) {
            contentLayout.removeView(tipView);
            tipView = null;
        }
    }


    /**
     * Checks run in order: empty input, missing code, length, weak password. Each failure except
     * the missing code shows a tip and returns. Example: "abc" has length 3, which is below 6, so
     * the too-short message is formatted with 6 and the task is not started.
     */
    public static void submitNewPassword(ResetPwdWithSmsCode view) {
        String pwdNew = view.newPwdInput.getText().toString();
        if (TextUtils.isEmpty(pwdNew)) {
            // A fixed literal tip rather than a PluginString lookup.
            view.showTip("请输入新密码");
            return;
        }
        // Returns without any tip when show did not get a "smscode" entry.
        if(view.smsCode==null){
            return;
        }
        //密码规则检查
        if (!TextUtils.isEmpty(pwdNew)) {
            // 1.检测密码长度
            if (pwdNew.length() < 6) {
                // The resource string is treated as a format pattern, and the minimum length 6 is
                // filled into it.
                view.showTip(String.format(
                        StringResolver.getString(PluginString.reg_pwd_too_short),
                        6));
                return;
            }
            // Example: a 21-character value would be rejected here with 20 formatted into the
            // message.
            if (pwdNew.length() > 20) {
                view.showTip(String.format(
                        StringResolver.getString(PluginString.reg_pwd_too_long),
                        20));
                return;
            }

            // 2.检测密码是否为弱密码
            boolean isWeakPassword = AccountUrls.isWeakPassword(pwdNew);
            if (isWeakPassword) {
                view.showTip(StringResolver.getString(PluginString.reg_pwd_poor));
                return;
            }
        }


        // Hides the keyboard before the progress view appears, so the keyboard does not cover it
        // while the task runs.
        ViewUtils.hideSoftInput(view.activity);
        // 显示进度条
        view.loginProgress.show("正在设置新密码...");
        // A new task instance is created for each submission; it reads the password, code, phone
        // and account back through the static getters.
        new ResetSmsCodeSubmitTask(view).execute();
    }


    public static Activity getActivity(ResetPwdWithSmsCode view) {
        return view.activity;
    }

    public static Button getStartButton(ResetPwdWithSmsCode view) {
        return view.startButton;
    }

    /**
     * Hides the panel, forwards the call to the progress view if one is set, and removes any tip,
     * so the next show starts without an old error message.
     */
    @Override
    public final void execute2() {
        setVisibility(GONE);
        if (loginProgress != null) {
            loginProgress.execute2();
        }
        hideTip();
    }

    public static Context getViewContext(ResetPwdWithSmsCode view) {
        return view.mContext;
    }

    /**
     * The map must not be null, and its values must be Strings or the casts throw. If "smscode" is
     * missing, the field becomes null but smsCodeView keeps its previous text.
     */
    public final void show(Map data) {
        setVisibility(VISIBLE);
        smsCode = (String) data.get("smscode");
        if (smsCode != null) {
            smsCodeView.setText(smsCode);
        }
        // Phone number and login account are stored as given, including null when a key is absent.
        phoneNumber= (String) data.get("phone_number");
        loginAccount= (String) data.get("login_account");
        // Clears the previous entry and moves focus into the field, which also sends the text
        // change to the watcher that manages the clear button.
        newPwdInput.setText("");
        newPwdInput.requestFocus();

    }

    public static String getPhoneNumber(ResetPwdWithSmsCode view) {
        return view.phoneNumber;
    }

    public static String getSmsCode(ResetPwdWithSmsCode view) {
        return view.smsCode;
    }

    /**
     * Must be called before any submission; execute2 tolerates a null value here, but
     * submitNewPassword does not.
     */
    public void setManualLoginProgress(ManualLoginProgress loginProgress) {
        this.loginProgress = loginProgress;
    }

    public static ManualLoginProgress getLoginProgress(ResetPwdWithSmsCode view){
        return view.loginProgress;
    }
    public static String getLoginAccount( ResetPwdWithSmsCode view){
        return view.loginAccount;
    }
    public static Intent getIntent( ResetPwdWithSmsCode view){
        return view.intent;
    }
    public static LoginCallback3 getCallback( ResetPwdWithSmsCode view){
        return view.callback;
    }

    /**
     * Static wrapper so the helper classes can remove the tip through the private hideTip.
     */
    public static void dismissTip(ResetPwdWithSmsCode view) {
        view.hideTip();
    }
}
