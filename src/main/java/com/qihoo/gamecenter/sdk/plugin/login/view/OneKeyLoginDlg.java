/*
 * Builds the one-key login panel as a vertical LinearLayout 320 dp wide and runs the login paths
 * started from it. The constructor first checks whether a token stored in the session belongs to
 * this device, then builds a top card holding the one-key button and a bottom bar holding Weibo
 * and other-account buttons. All four clickable views share one OneKeyClickListener. One-key login
 * either queues a task with the stored token on the injected PluginLayer or starts SMS phone
 * verification. Weibo login authorizes first and then queues a bind-and-login task. The agent,
 * input dialog and progress view are injected by setters after construction and must be set before
 * the login paths run.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.LoginUtils2;
import com.qihoo.gamecenter.sdk.plugin.SmsRegister;
import com.qihoo.gamecenter.sdk.plugin.LoginConfig;
import com.qihoo.gamecenter.sdk.plugin.UserHistory;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.OneKeyClickListener;
import com.qihoo.gamecenter.sdk.plugin.OneKeyLoginCallback;
import com.qihoo.gamecenter.sdk.plugin.PhoneVerifyCallback;
import com.qihoo.gamecenter.sdk.plugin.AuthResultRunnable;
import com.qihoo.gamecenter.sdk.plugin.UserInfoModifyCallback;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.PluginLayer;
import com.qihoo.gamecenter.sdk.plugin.Modify360UserInfoTask;
import com.qihoo.gamecenter.sdk.plugin.BindAccountInfo;
import com.qihoo.gamecenter.sdk.plugin.WeiboUserInfo;
import com.qihoo.gamecenter.sdk.plugin.WeiboLoginResultListener;
import com.qihoo.gamecenter.sdk.plugin.WeiboLoginUtil;
import com.qihoo.gamecenter.sdk.plugin.WeiboAuthHelper;
import com.qihoo.gamecenter.sdk.plugin.AuthCallback;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ResultCallback4;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.SdkSession;

import org.json.JSONObject;

public class OneKeyLoginDlg extends LinearLayout implements ActionCallback3, AuthCallback {
    /**
     * Host activity: it supplies the view context, runs UI-thread callbacks and is passed to Weibo
     * authorization.
     */
    private Activity activity;
    /**
     * Queue for login tasks; it stays null until setAccountAgent is called.
     */
    private PluginLayer accountAgent = null;
    private View.OnClickListener clickListener = new OneKeyClickListener(this);
    private LoginInputDialog loginInputDlg = null;
    /**
     * The three local* fields stay null unless the stored token JSON names this device;
     * hasLocalAccount requires all three to be non-empty.
     */
    private String localUserId = null;
    private String localToken = null;
    private String localAccount = null;
    private RelativeLayout oneKeyButton = null;
    private TextView otherAccountButton = null;
    private TextView weiboButton = null;
    /**
     * Receives the result of the task that doOneKeyLogin queues with the stored token.
     */
    private ResultCallback4 loginCallback = new OneKeyLoginCallback(this);
    /**
     * Read from the launch intent; it picks the logo image and the no-game wording of the main
     * tip.
     */
    private boolean notInGame = false;
    private ImageView closeButton = null;
    private ManualLoginProgress loginProgress = null;
    private boolean showCloseIcon = true;
    private String packageName = null;
    private ResourceLoader resourceLoader = null;
    private Intent intent = null;
    private LoginCallback3 loginListener = null;
    /**
     * Package-visible so classes in this package can reach the Weibo helper directly.
     */
    WeiboAuthHelper weiboAgent = new WeiboAuthHelper();

    /**
     * The intent may be null, in which case the defaults apply: notInGame false and showCloseIcon
     * true.
     */
    public OneKeyLoginDlg(Activity context, String packageName, Intent intent, LoginCallback3 loginListener) {
        super(context);
        this.activity = context;
        this.packageName = packageName;
        this.intent = intent;
        this.loginListener = loginListener;
        if (this.intent != null) {
            this.notInGame = this.intent.getBooleanExtra("not_in_game", false);
            this.showCloseIcon = this.intent.getBooleanExtra("login_show_close_icon", true);
        }
        this.resourceLoader = ResourceLoader.getInstance(this.activity);
        String deviceId = LoginUtils2.getDeviceId(this.activity);
        if (!TextUtils.isEmpty(deviceId)) {
            String aid = "";
            // Stored token JSON: key "i" holds the device it was issued to, "a" the account and
            // "t" the token.
            JSONObject json = SdkSession.getLocalTokenJson();
            if (json != null) {
                try {
                    // If "i" is missing, aid stays empty, the equality check below fails and no
                    // local account is recorded.
                    aid = json.getString("i");
                } catch (Exception e) {
                    AppLog.error("OneKeyLoginDlg", "loginByLocalDevicetToken Exception 1!", e);
                }
                // the stored token is only usable when it was issued to this device
                if (!TextUtils.isEmpty(aid) && deviceId.equals(aid)) {
                    this.localUserId = deviceId;
                    try {
                        // A missing "a" or "t" leaves that field null. For example, if "a" is
                        // present and "t" is missing, localAccount is set but localToken is null,
                        // so hasLocalAccount returns false and the panel treats the device as
                        // having no stored login.
                        this.localAccount = json.getString("a");
                        this.localToken = json.getString("t");
                    } catch (Exception e2) {
                        AppLog.error("OneKeyLoginDlg", "loginByLocalDevicetToken Exception 2!", e2);
                    }
                }
            }
        }
        // Height -2 is WRAP_CONTENT, so the panel takes the height of its two children: 138 dp
        // plus 62 dp, 200 dp in all. Gravity 17 is CENTER and orientation 1 is VERTICAL.
        setLayoutParams(new RelativeLayout.LayoutParams(SdkSession.dipToPx(this.activity, 320.0f), -2));
        setGravity(17);
        setOrientation(1);
        Activity ctx = this.activity;
        RelativeLayout onekeyContainer = new RelativeLayout(ctx);
        this.resourceLoader.setBackground(onekeyContainer, "login_onekey_bg_t.9.png", this.packageName);
        // Outside a game the top of the card shows a 136x15 dp logo; inside a game it shows a
        // 152x14 dp title image instead. Both use rule 14, CENTER_HORIZONTAL.
        if (this.notInGame) {
            TextView logoTextView = new TextView(ctx);
            int bottomMargin = SdkSession.dipToPx(this.activity, 12.0f);
            int bottomMargin2 = SdkSession.dipToPx(this.activity, 18.0f);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(SdkSession.dipToPx(this.activity, 136.0f), SdkSession.dipToPx(this.activity, 15.0f));
            logoTextView.setLayoutParams(rp);
            rp.addRule(14, -1);
            rp.topMargin = bottomMargin;
            rp.bottomMargin = bottomMargin2;
            this.resourceLoader.setBackground(logoTextView, "login_logo.png", this.packageName);
            onekeyContainer.addView(logoTextView);
        } else {
            TextView titleTextView = new TextView(ctx);
            int leftMargin = SdkSession.dipToPx(this.activity, 12.0f);
            int bottomMargin3 = SdkSession.dipToPx(this.activity, 18.0f);
            RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(SdkSession.dipToPx(this.activity, 152.0f), SdkSession.dipToPx(this.activity, 14.0f));
            titleTextView.setLayoutParams(rp2);
            rp2.addRule(14, -1);
            rp2.topMargin = leftMargin;
            rp2.bottomMargin = bottomMargin3;
            this.resourceLoader.setBackground(titleTextView, "login_onekey_title.png", this.packageName);
            onekeyContainer.addView(titleTextView);
        }
        // Rules 11 and 10 pin the close icon to the parent's top-right corner. The padding shrinks
        // the image inside the 42x37 dp touch area.
        if (this.showCloseIcon) {
            this.closeButton = new ImageView(ctx);
            int leftMargin2 = SdkSession.dipToPx(ctx, 16.0f);
            int rightMargin = SdkSession.dipToPx(ctx, 16.0f);
            int topMargin = SdkSession.dipToPx(ctx, 13.0f);
            int bottomMargin4 = SdkSession.dipToPx(ctx, 12.0f);
            this.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            this.closeButton.setPadding(leftMargin2, topMargin, rightMargin, bottomMargin4);
            RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(SdkSession.dipToPx(this.activity, 42.0f), SdkSession.dipToPx(this.activity, 37.0f));
            this.closeButton.setLayoutParams(rp3);
            rp3.addRule(11, -1);
            rp3.addRule(10, -1);
            rp3.topMargin = 0;
            rp3.rightMargin = 0;
            // The normal and pressed images give the icon its press feedback.
            this.resourceLoader.setStateImages(this.closeButton, "close_btn_normal.png", "close_btn_press.png", null, this.packageName);
            onekeyContainer.addView(this.closeButton);
        }
        // The one-key button is 270x60 dp, centred horizontally (rule 14) and kept 20 dp above the
        // card's bottom (rule 12).
        this.oneKeyButton = new RelativeLayout(ctx);
        int margin = SdkSession.dipToPx(this.activity, 20.0f);
        RelativeLayout.LayoutParams rp4 = new RelativeLayout.LayoutParams(SdkSession.dipToPx(this.activity, 270.0f), SdkSession.dipToPx(this.activity, 60.0f));
        rp4.addRule(14, -1);
        rp4.addRule(12, -1);
        rp4.bottomMargin = margin;
        this.oneKeyButton.setLayoutParams(rp4);
        this.resourceLoader.setBackground(this.oneKeyButton, "login_onekey_button.9.png", this.packageName);
        ImageView cellphoneImg = new ImageView(ctx);
        int margin2 = SdkSession.dipToPx(this.activity, 16.0f);
        // Rule 15 centres the phone icon vertically within the button.
        RelativeLayout.LayoutParams rp5 = new RelativeLayout.LayoutParams(SdkSession.dipToPx(this.activity, 20.0f), SdkSession.dipToPx(this.activity, 28.0f));
        rp5.addRule(15, -1);
        rp5.leftMargin = margin2;
        rp5.rightMargin = margin2;
        this.resourceLoader.setImage(cellphoneImg, "login_onekey_cellphone.png", this.packageName);
        this.oneKeyButton.addView(cellphoneImg, rp5);
        ImageView lineImg = new ImageView(ctx);
        int rightMargin2 = SdkSession.dipToPx(this.activity, 16.0f);
        // The 52 dp left margin places the 2 dp separator just right of the 16 dp + 20 dp phone
        // icon.
        int leftMargin3 = SdkSession.dipToPx(this.activity, 52.0f);
        RelativeLayout.LayoutParams rp6 = new RelativeLayout.LayoutParams(SdkSession.dipToPx(this.activity, 2.0f), SdkSession.dipToPx(this.activity, 30.0f));
        rp6.addRule(15, -1);
        rp6.leftMargin = leftMargin3;
        rp6.rightMargin = rightMargin2;
        this.resourceLoader.setBackground(lineImg, "login_onekey_separator.9.png", this.packageName);
        this.oneKeyButton.addView(lineImg, rp6);
        TextView onekeyTip = new TextView(ctx);
        onekeyTip.setIncludeFontPadding(false);
        // Unit 1 is dp, so the text scales with density. setTextColor(-1) below makes it white.
        onekeyTip.setTextSize(1, 16.0f);
        if (this.notInGame) {
            onekeyTip.setText(StringResolver.getString(PluginString.login_onekey_first_title_nogame));
        } else {
            onekeyTip.setText(StringResolver.getString(PluginString.login_onekey_first_title));
        }
        onekeyTip.setTextColor(-1);
        int topMargin2 = SdkSession.dipToPx(this.activity, 12.0f);
        // The 67 dp left margin clears the icon and separator. The two tips stack at top margins
        // of 12 dp and 33 dp.
        int leftMargin4 = SdkSession.dipToPx(this.activity, 67.0f);
        RelativeLayout.LayoutParams rp7 = new RelativeLayout.LayoutParams(-2, -2);
        rp7.leftMargin = leftMargin4;
        rp7.topMargin = topMargin2;
        this.oneKeyButton.addView(onekeyTip, rp7);
        TextView onekeyTip2 = new TextView(ctx);
        onekeyTip2.setIncludeFontPadding(false);
        onekeyTip2.setTextSize(1, 12.0f);
        // The second line of the tip depends on whether a usable stored token was found above,
        // which is why token parsing runs before the view is built.
        if (hasLocalAccount()) {
            onekeyTip2.setText(StringResolver.getString(PluginString.login_onekey_second_title2));
        } else {
            onekeyTip2.setText(StringResolver.getString(PluginString.login_onekey_second_title));
        }
        onekeyTip2.setTextColor(Color.parseColor("#ffe1c6"));
        int topMargin3 = SdkSession.dipToPx(this.activity, 33.0f);
        int leftMargin5 = SdkSession.dipToPx(this.activity, 67.0f);
        RelativeLayout.LayoutParams rp8 = new RelativeLayout.LayoutParams(-2, -2);
        rp8.leftMargin = leftMargin5;
        rp8.topMargin = topMargin3;
        this.oneKeyButton.addView(onekeyTip2, rp8);
        onekeyContainer.addView(this.oneKeyButton);
        // The top card is fixed at 320x138 dp. The one-key button sits inside it, aligned to the
        // bottom.
        addView(onekeyContainer, SdkSession.dipToPx(this.activity, 320.0f), SdkSession.dipToPx(this.activity, 138.0f));
        RelativeLayout bottomLayout = new RelativeLayout(ctx);
        this.resourceLoader.setBackground(bottomLayout, "login_onekey_bg_b.9.png", this.packageName);
        RelativeLayout.LayoutParams rp9 = new RelativeLayout.LayoutParams(-2, -2);
        // The Weibo and other-account entries sit side by side, split by a 2x24 dp divider with 18
        // dp margins on each side.
        LinearLayout accountLayout = new LinearLayout(ctx);
        accountLayout.setGravity(17);
        accountLayout.setLayoutParams(rp9);
        this.weiboButton = new TextView(ctx);
        this.weiboButton.setIncludeFontPadding(false);
        this.weiboButton.setTextSize(1, 14.0f);
        this.weiboButton.setTextColor(Color.parseColor("#666666"));
        this.weiboButton.setCompoundDrawablePadding(SdkSession.dipToPx(this.activity, 6.0f));
        this.weiboButton.setGravity(17);
        this.weiboButton.setText(StringResolver.getString(PluginString.login_onekey_weibo_account));
        this.resourceLoader.setTextIcon(this.weiboButton, "login_onekey_sina_account.png", null, this.packageName);
        ImageView accountLine = new ImageView(ctx);
        LinearLayout.LayoutParams rp10 = new LinearLayout.LayoutParams(SdkSession.dipToPx(this.activity, 2.0f), SdkSession.dipToPx(this.activity, 24.0f));
        rp10.leftMargin = SdkSession.dipToPx(this.activity, 18.0f);
        rp10.rightMargin = SdkSession.dipToPx(this.activity, 18.0f);
        accountLine.setLayoutParams(rp10);
        this.resourceLoader.setBackground(accountLine, "login_onekey_account_seperator.9.png", this.packageName);
        this.otherAccountButton = new TextView(ctx);
        this.otherAccountButton.setIncludeFontPadding(false);
        this.otherAccountButton.setTextSize(1, 14.0f);
        if (this.notInGame) {
            this.otherAccountButton.setText(StringResolver.getString(PluginString.login_onekey_other_account));
        } else {
            this.otherAccountButton.setText(StringResolver.getString(PluginString.login_onekey_other_account));
        }
        this.otherAccountButton.setTextColor(Color.parseColor("#666666"));
        this.otherAccountButton.setCompoundDrawablePadding(SdkSession.dipToPx(this.activity, 6.0f));
        this.otherAccountButton.setGravity(17);
        this.resourceLoader.setTextIcon(this.otherAccountButton, "login_onekey_other_account.png", null, this.packageName);
        accountLayout.addView(this.weiboButton);
        accountLayout.addView(accountLine);
        accountLayout.addView(this.otherAccountButton);
        bottomLayout.addView(accountLayout);
        bottomLayout.setGravity(17);
        addView(bottomLayout, SdkSession.dipToPx(this.activity, 320.0f), SdkSession.dipToPx(this.activity, 62.0f));
        // One listener serves every button, so it has to tell the clicked view apart; the static
        // getters below let it do that.
        this.otherAccountButton.setOnClickListener(this.clickListener);
        this.weiboButton.setOnClickListener(this.clickListener);
        // closeButton exists only when showCloseIcon is true, hence the null check.
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(this.clickListener);
        }
        this.oneKeyButton.setOnClickListener(this.clickListener);
    }

    /**
     * These static accessors give classes holding a dialog reference access to its private fields.
     */
    public static TextView getOtherAccountButton(OneKeyLoginDlg dlg) {
        return dlg.otherAccountButton;
    }

    public static LoginCallback3 getLoginListener(OneKeyLoginDlg dlg) {
        return dlg.loginListener;
    }

    public static ImageView getCloseButton(OneKeyLoginDlg dlg) {
        return dlg.closeButton;
    }

    public static Activity getActivity(OneKeyLoginDlg dlg) {
        return dlg.activity;
    }

    public static RelativeLayout getOneKeyButton(OneKeyLoginDlg dlg) {
        return dlg.oneKeyButton;
    }

    public static TextView getWeiboButton(OneKeyLoginDlg dlg) {
        return dlg.weiboButton;
    }

    public static LoginInputDialog getLoginInputDlg(OneKeyLoginDlg dlg) {
        return dlg.loginInputDlg;
    }

    public static ManualLoginProgress getLoginProgress(OneKeyLoginDlg dlg) {
        return dlg.loginProgress;
    }

    /**
     * Both this getter and getDialogContext return the View's own mContext, which is the activity
     * passed to the constructor.
     */
    public static Context getHostContext(OneKeyLoginDlg dlg) {
        return dlg.mContext;
    }

    public static Context getDialogContext(OneKeyLoginDlg dlg) {
        return dlg.mContext;
    }

    public static Intent getIntent(OneKeyLoginDlg dlg) {
        return dlg.intent;
    }

    /**
     * Returns true only when the device id, account and token were all read from a stored token
     * that matches this device.
     */
    private boolean hasLocalAccount() {
        return (TextUtils.isEmpty(this.localUserId) || TextUtils.isEmpty(this.localAccount) || TextUtils.isEmpty(this.localToken)) ? false : true;
    }

    /**
     * Returns at once, doing nothing further, when checkNetwork reports no connection.
     */
    public static void doOneKeyLogin(OneKeyLoginDlg dlg) {
        boolean isLogined = false;
        AppLog.debug("OneKeyLoginDlg", "doOnekeyLogin Entry!");
        if (!SdkSession.checkNetwork(dlg.mContext, StringResolver.getString(PluginString.network_not_connected), dlg.packageName)) {
            AppLog.debug("OneKeyLoginDlg", "net work inavailable return");
            return;
        }
        // a token stored for this device logs in directly; otherwise the phone number is verified
        if (dlg.hasLocalAccount()) {
            String userName = dlg.localAccount;
            String userId = dlg.localUserId;
            String token = dlg.localToken;
            ResultCallback4 callback = dlg.loginCallback;
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                // Prefills the input dialog with the stored account and an empty password so that
                // it shows the account being logged in.
                if (dlg.loginInputDlg != null) {
                    dlg.loginInputDlg.setUserNameTextAndRealPwdText(userName, "");
                }
                // The listener is notified before the task is queued, so any UI the host shows for
                // code 4 comes up ahead of the login result.
                dlg.loginListener.onResult(4, null);
                LoginConfig config = new LoginConfig();
                LoginConfig.setSdkVersion("4");
                config.setUserName(userName);
                // The device id and token travel in the config's game-name and avatar-url fields.
                // Login type 5 marks this path, and loginCallback gets the result.
                config.setGameName(userId);
                config.setAvatarUrl(token);
                config.markStarted();
                config.setLoginType(5);
                // accountAgent must already have been set through setAccountAgent; it is used here
                // without a null check.
                dlg.accountAgent.addTask(callback, config, false);
            }
            // Set whenever a local account exists, so phone verification is skipped even if the
            // inner check fails.
            isLogined = true;
        }
        if (!isLogined) {
            dlg.verifyPhoneNumber(true);
        }
    }

    /**
     * With showProgress true, loginProgress must already be set. The result of the verification
     * arrives in a PhoneVerifyCallback bound to this dialog.
     */
    private void verifyPhoneNumber(boolean showProgress) {
        if (showProgress) {
            this.loginProgress.show("正在验证手机号...");
        }
        PhoneVerifyCallback callback = new PhoneVerifyCallback(this);
        new SmsRegister().verifyPhone(this.mContext, this.intent, callback);
    }

    /**
     * Same verification with no progress message; it only calls verifyPhoneNumber(false).
     */
    public static void verifyPhoneNumberSilently(OneKeyLoginDlg dlg) {
        dlg.verifyPhoneNumber(false);
    }

    /**
     * Entry point for the Weibo button. Without a network connection it only logs. Otherwise it
     * shows progress and starts authorization, whose result arrives in onAuthComplete.
     */
    public static void doWeiboLogin(OneKeyLoginDlg dlg) {
        if (!SdkSession.checkNetwork(dlg.mContext, StringResolver.getString(PluginString.network_not_connected), dlg.packageName)) {
            AppLog.debug("OneKeyLoginDlg", "net work inavailable return");
        } else if (dlg.weiboAgent != null) {
            // loginProgress must be set before this point. The progress stays up until the
            // authorization result is handled.
            dlg.loginProgress.show("正在验证微博...");
            dlg.weiboAgent.authorize(dlg.activity, dlg);
        }
    }

    @Override
    public final void onAuthComplete(WeiboUserInfo userInfo) {
        this.activity.runOnUiThread(new AuthResultRunnable(this, userInfo));
    }

    /**
     * Passes activity results on to the Weibo helper, since authorization that goes through
     * another activity reports back this way.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.weiboAgent != null) {
            this.weiboAgent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Prepares the host window and then makes the panel visible (0 is VISIBLE).
     */
    public final void show() {
        SdkSession.prepareWindow(this.activity);
        setVisibility(0);
    }

    @Override
    public final void execute2() {
        setVisibility(8);
        if (this.loginProgress != null) {
            this.loginProgress.execute2();
        }
    }

    /**
     * The agent is required before doOneKeyLogin or loginWithWeiboAccount runs, since both queue
     * tasks on it.
     */
    public void setAccountAgent(PluginLayer agent) {
        this.accountAgent = agent;
    }

    public void setLogininputDlg(LoginInputDialog dlg) {
        this.loginInputDlg = dlg;
    }

    public void setManualLoginProgress(ManualLoginProgress loginProgress) {
        this.loginProgress = loginProgress;
    }

    /**
     * Logs in with a Weibo account already mapped to the given qid. It sets up the input dialog
     * for a manual, type-6 login and tells the listener with code 4 and progress parameters built
     * from the Weibo profile.
     */
    public static void loginWithWeiboAccount(OneKeyLoginDlg dlg, WeiboUserInfo userInfo, String qid) {
        if (dlg.loginInputDlg != null) {
            dlg.loginInputDlg.setUserName(qid);
            dlg.loginInputDlg.setIsManualLogin(true);
            dlg.loginInputDlg.setLoginMethodType(6);
            String nickname = userInfo.screenName;
            String name = StringResolver.getString(PluginString.user_sinaweibo);
            dlg.loginInputDlg.setWellComUser(nickname, name);
        }
        dlg.loginListener.onResult(4, WeiboLoginUtil.buildProgressParams(userInfo));
        LoginConfig config = new LoginConfig();
        // Type 6 matches the method type set on the input dialog. The Weibo uid becomes the
        // ticket, and the profile's token JSON is sent as the cookie.
        config.setLoginType(6);
        config.markStarted();
        config.setTicket(userInfo.uid);
        String userKey = userInfo.toTokenJson();
        config.setCookie(userKey);
        config.setUserName(qid);
        LoginConfig.setSdkVersion("4");
        // Pairs the account with its Weibo profile so that the result listener can bind the two.
        BindAccountInfo info = new BindAccountInfo();
        info.qihooAccount = qid;
        info.weiboInfo = userInfo;
        // The user history, agent and result handler are read from loginInputDlg. The silent flag
        // is passed as true to the result listener.
        UserHistory history = dlg.loginInputDlg.getUserHistory();
        PluginLayer authAgent = dlg.loginInputDlg.getAccountAgent();
        boolean isSilent = true;
        dlg.accountAgent.addTask(new WeiboLoginResultListener(dlg.activity, dlg.loginInputDlg.getResultHandler(), authAgent, history, info, isSilent, dlg.loginInputDlg), config, false);
    }

    /**
     * Returns true only when a profile-completion task was started. In that case the
     * UserInfoModifyCallback carries the flow on.
     */
    public static boolean checkModify360UserInfos(OneKeyLoginDlg dlg, WeiboUserInfo userInfo, JSONObject json, String qid) {
        return dlg.checkAndModifyUserInfo(userInfo, json, qid);
    }

    // asks the user to complete the profile when the account has a generated name or no nickname
    private boolean checkAndModifyUserInfo(WeiboUserInfo userInfo, JSONObject json, String qid) {
        if (json == null) {
            return false;
        }
        try {
            // Any of the keys "username", "nickname" or "qid" missing throws, which is caught
            // below and gives false.
            String username = json.getString("username");
            String nickname = json.getString("nickname");
            String qidFromJson = json.getString("qid");
            // For example, username "360U12345" with nickname "Bob" starts the task and returns
            // true. Username "alice" with a non-empty nickname returns false, and nothing is
            // changed.
            boolean is360UserName = username.startsWith("360U");
            boolean nickNameEmpty = TextUtils.isEmpty(nickname);
            if (nickNameEmpty || is360UserName) {
                Modify360UserInfoTask modifyTask = new Modify360UserInfoTask(this.mContext, this.intent);
                // The task is told which of the two fields needs fixing. Its callback keeps the
                // qid passed in, while the task itself gets the qid from the JSON.
                modifyTask.modifyUserInfo(userInfo, is360UserName, nickNameEmpty, qidFromJson, new UserInfoModifyCallback(this, qid));
                return true;
            }
            return false;
        } catch (Exception e) {
            AppLog.error("OneKeyLoginDlg", "checkModify360UserInfos Exception!", e);
            return false;
        }
    }

    /**
     * Alias methods that forward to the accessors and actions above, giving callers a second set
     * of names for the same behavior.
     */
    public static Context getContext(OneKeyLoginDlg view) { return view.mContext; }
    public static boolean checkUserInfoAndModify(OneKeyLoginDlg dlg, WeiboUserInfo userInfo, JSONObject json, String qid) { return checkModify360UserInfos(dlg, userInfo, json, qid); }
    public static LoginInputDialog getLoginInputDialog(OneKeyLoginDlg dlg) { return getLoginInputDlg(dlg); }
    public static RelativeLayout getOneKeyLoginButton(OneKeyLoginDlg dlg) { return getOneKeyButton(dlg); }
    public static TextView getOtherLoginButton(OneKeyLoginDlg dlg) { return getOtherAccountButton(dlg); }
    public static TextView getWeiboLoginButton(OneKeyLoginDlg dlg) { return getWeiboButton(dlg); }
    public static Context getPluginContext(OneKeyLoginDlg dlg) { return getDialogContext(dlg); }
    public static void startOneKeyLogin(OneKeyLoginDlg dlg) { doOneKeyLogin(dlg); }
    public static void startWeiboLogin(OneKeyLoginDlg dlg) { doWeiboLogin(dlg); }
    public static void verifyPhoneSilently(OneKeyLoginDlg dlg) { verifyPhoneNumberSilently(dlg); }
}
