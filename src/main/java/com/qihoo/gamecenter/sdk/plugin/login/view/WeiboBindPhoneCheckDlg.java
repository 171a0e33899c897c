/*
 * Builds and drives a fixed-size prompt that offers to bind a Weibo account to a phone account.
 * The constructor lays out a title, an icon, two tips, a bind button and a close image inside a
 * RelativeLayout, and one click listener serves both the button and the close image. The account
 * agent, login input dialog and progress view are injected afterwards through setters. show()
 * parses the Weibo info from an extras map, and doOnkeyBind() checks the network, shows the
 * progress and starts the bind task. startWeiboBind() fills the login input dialog and queues a
 * Weibo login task, and the static helpers take the dialog as a parameter so outside classes can
 * reach its private state.
 */
package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ActionCallback3;
import com.qihoo.gamecenter.sdk.plugin.BindAccountInfo;
import com.qihoo.gamecenter.sdk.plugin.LoginCallback3;
import com.qihoo.gamecenter.sdk.plugin.LoginConfig;
import com.qihoo.gamecenter.sdk.plugin.PluginLayer;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.TryBindCellUserByWeiboTask;
import com.qihoo.gamecenter.sdk.plugin.UserHistory;
import com.qihoo.gamecenter.sdk.plugin.ViewId;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.plugin.WeiboBindPhoneCheckCallback;
import com.qihoo.gamecenter.sdk.plugin.WeiboBindPhoneCheckClickListener;
import com.qihoo.gamecenter.sdk.plugin.WeiboLoginResultListener;
import com.qihoo.gamecenter.sdk.plugin.WeiboLoginUtil;
import com.qihoo.gamecenter.sdk.plugin.WeiboUserInfo;
import com.qihoo.gamecenter.sdk.plugin.AppLog;

import java.util.Map;

public class WeiboBindPhoneCheckDlg extends LinearLayout implements ActionCallback3 {

    private Activity activity;
    /**
     * Task queue for the login step, set only through setAccountAgent; startWeiboBind calls
     * addTask on it, so it must be set before that runs.
     */
    private PluginLayer accountAgent = null;
    private Intent intent;
    /**
     * Set through setLoginInputDlg; startWeiboBind fills it and reads its account manager, login
     * controller and login callback.
     */
    private LoginInputDialog loginInputDialog = null;
    private LoginCallback3 resultCallback;
    /**
     * Filled by show() from the extras map; it stays null until a non-empty "weibo_info" value
     * arrives, and doOnkeyBind passes whatever it holds to the bind task.
     */
    private WeiboUserInfo weiboInfo;
    /**
     * Set through setManualLoginProgress; doOnkeyBind calls show on it, so it must be set before a
     * bind starts.
     */
    private ManualLoginProgress loginProgress;
    private ImageView closeView;
    private String themeName;
    private Button bindButton;
    /**
     * This single instance, built with this dialog, is attached to both the bind button and the
     * close view.
     */
    private OnClickListener clickListener = new WeiboBindPhoneCheckClickListener(this);
    private ResourceLoader skinLoader;

    public WeiboBindPhoneCheckDlg(Context context, String theme, Intent login_intent, LoginCallback3 callback) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity; the activity is
        // used for sizes, the resource loader, the bind task and the login listener.
        activity = (Activity) context;
        intent = login_intent;
        themeName = theme;
        resultCallback= callback;
        skinLoader = ResourceLoader.getInstance(activity);
        // The outer view is 320 dp wide with wrapped height; the inner layout added at the end is
        // fixed at 320 x 234 dp.
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils.dpToPx(activity, 320f),
                LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);
        Activity ctx = this.activity;

        RelativeLayout mainView = new RelativeLayout(ctx);
        skinLoader.setViewBackground(mainView, "login_bg.9.png", themeName);

        // title
        ImageView title = new ImageView(ctx);
        // Later siblings use these same ViewId ordinals in their BELOW rules, forming the vertical
        // chain title, icon, tip, second tip, button; changing an id here breaks that chain.
        title.setId(ViewId.WEIBOPHONE_BIND_CHECK_TITLE.ordinal());
        RelativeLayout.LayoutParams txtparams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(ctx, 92f),
                ViewUtils.dpToPx(ctx, 16f));
        txtparams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        txtparams.topMargin = ViewUtils.dpToPx(ctx, 22f);
        txtparams.bottomMargin = ViewUtils.dpToPx(ctx, 20f);
        skinLoader.setViewBackground((View) title, "phone_bind_weibo_title.png", themeName);
        title.setLayoutParams(txtparams);
        mainView.addView(title);

        // icon
        ImageView weiboIcon = new ImageView(ctx);
        weiboIcon.setId(ViewId.WEIBOPHONE_BIND_CHECK_ICON.ordinal());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(ctx, 95f),
                ViewUtils.dpToPx(ctx, 23f));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.BELOW,
                ViewId.WEIBOPHONE_BIND_CHECK_TITLE.ordinal());
        iconParams.bottomMargin = ViewUtils.dpToPx(ctx, 20f);
        skinLoader.setViewBackground((View) weiboIcon, "phone_bind_weibo.png", themeName);
        weiboIcon.setLayoutParams(iconParams);
        mainView.addView(weiboIcon);

        // text
        TextView tv = new TextView(ctx);
        tv.setId(ViewId.WEIBOPHONE_BIND_CHECK_TIP.ordinal());
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setText(StringResolver.getString(PluginString.weibophone_bind_tip));
        RelativeLayout.LayoutParams txtparams2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtparams2.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        txtparams2.addRule(RelativeLayout.BELOW,
                ViewId.WEIBOPHONE_BIND_CHECK_ICON.ordinal());
        txtparams2.bottomMargin = ViewUtils.dpToPx(ctx, 6f);
        tv.setLayoutParams(txtparams2);
        mainView.addView(tv);

        TextView tv2 = new TextView(ctx);
        tv2.setId(ViewId.WEIBOPHONE_BIND_CHECK_TIP2.ordinal());
        tv2.setTextColor(Color.parseColor("#999999"));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv2.setText(StringResolver.getString(PluginString.weibophone_bind_tip2));
        RelativeLayout.LayoutParams txtparams3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtparams3.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        txtparams3.addRule(RelativeLayout.BELOW,
                ViewId.WEIBOPHONE_BIND_CHECK_TIP.ordinal());
        txtparams3.bottomMargin = ViewUtils.dpToPx(ctx, 10f);
        tv2.setLayoutParams(txtparams3);
        mainView.addView(tv2);

        // The button gets no id because nothing is placed below it; it ends the vertical chain.
        bindButton = new Button(ctx);
        bindButton.setTextColor(Color.parseColor("#ffffff"));
        bindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        bindButton.setText(StringResolver
                .getString(PluginString.weibophone_bind_onkeybind));
        RelativeLayout.LayoutParams btnparams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(ctx, 130f),
                ViewUtils.dpToPx(ctx, 36f));
        btnparams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        btnparams.addRule(RelativeLayout.BELOW,
                ViewId.WEIBOPHONE_BIND_CHECK_TIP2.ordinal());
        skinLoader.setStateBackground(bindButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png",
                themeName);
        bindButton.setLayoutParams(btnparams);
        bindButton.setOnClickListener(clickListener);
        mainView.addView(bindButton);

        // close view
        closeView = new ImageView(activity);
        int right = ViewUtils.dpToPx(activity, 16);
        int right2 = ViewUtils.dpToPx(activity, 16);
        int top = ViewUtils.dpToPx(activity, 13);
        int bottom = ViewUtils.dpToPx(activity, 12);
        closeView.setScaleType(ImageView.ScaleType.FIT_XY);
        closeView.setPadding(right,top,right2,bottom);
        RelativeLayout.LayoutParams mLayoutParms = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(activity, 42),
                ViewUtils.dpToPx(activity, 37));
        // The params object is attached before its rules are set; the rules still take effect
        // because the view holds this same object.
        closeView.setLayoutParams(mLayoutParms);
        // -1 is the value of RelativeLayout.TRUE, so the close view is pinned to the top-right
        // corner, with both margins set to zero below.
        mLayoutParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        mLayoutParms.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        mLayoutParms.topMargin = 0;
        mLayoutParms.rightMargin = 0;

        skinLoader.setStateBackground(closeView, "close_btn_normal.png", "close_btn_press.png", null,
                themeName);
        closeView.setOnClickListener(clickListener);
        mainView.addView(closeView);

        addView(mainView, ViewUtils.dpToPx(activity, 320f),
                ViewUtils.dpToPx(activity, 234f));
    }

    /**
     * Static accessors give code outside the class the private bind button, close view and
     * progress view of a given dialog.
     */
    public static Button getPositiveButton(WeiboBindPhoneCheckDlg dlg) {
        return dlg.bindButton;
    }

    public static ImageView getNegativeButton(WeiboBindPhoneCheckDlg dlg) {
        return dlg.closeView;
    }

    public static ManualLoginProgress getProgress(WeiboBindPhoneCheckDlg dlg) {
        return dlg.loginProgress;
    }

    public void setAccountAgent(PluginLayer agent) {
        this.accountAgent = agent;
    }

    public void setLoginInputDlg(LoginInputDialog dialog) {
        loginInputDialog = dialog;
    }

    public void setManualLoginProgress(ManualLoginProgress progress) {
        loginProgress = progress;
    }

    /**
     * A null map or an empty "weibo_info" leaves any earlier weiboInfo in place; the soft keyboard
     * is hidden before the prompt becomes visible.
     */
    public final void show(Map extras) {
        if (extras != null) {
            String weiboInfoJson = (String) extras.get("weibo_info");
            if (!TextUtils.isEmpty(weiboInfoJson)) {
                weiboInfo = new WeiboUserInfo(weiboInfoJson);
            }
        }
        ViewUtils.hideSoftInput(activity);
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public final void execute2() {
        // Hides the prompt first, then forwards the same call to the progress view when one was
        // injected.
        this.setVisibility(View.GONE);
        if (loginProgress != null) {
            loginProgress.execute2();
        }
    }

    /**
     * Requires setLoginInputDlg and setAccountAgent to have been called, since both are used after
     * the null check. The input dialog gets the phone as user name and method type 6, progress is
     * reported with code 4, and a LoginConfig is queued with a WeiboLoginResultListener. That
     * config has login type 6, the Weibo uid as ticket and the token JSON as cookie, and the
     * listener holds a BindAccountInfo pairing the phone with the Weibo info.
     */
    public static void startWeiboBind(
            WeiboBindPhoneCheckDlg dlg, WeiboUserInfo info, String phone) {
        if (dlg.loginInputDialog != null) {
            dlg.loginInputDialog.setUserName(phone);
            dlg.loginInputDialog.setIsManualLogin(true);
            dlg.loginInputDialog.setIsLocalPhone(true);
            dlg.loginInputDialog.setLoginMethodType(6);
            dlg.loginInputDialog.setWellComUser(info.screenName, StringResolver.getString(PluginString.user_sinaweibo));
        }

        dlg.resultCallback.onResult(4, WeiboLoginUtil.buildProgressParams(info));

        LoginConfig config = new LoginConfig();
        config.setLoginType(6);
        config.markStarted();
        config.setTicket(info.uid);
        config.setCookie(info.toTokenJson());
        config.setUserName(phone);
        // Called on the class rather than on config, so this version value is not tied to this one
        // config object.
        LoginConfig.setSdkVersion("4");
        BindAccountInfo bai = new BindAccountInfo();
        bai.qihooAccount = phone;
        bai.weiboInfo = info;
        UserHistory history = dlg.loginInputDialog.getAccountManager();
        PluginLayer recommender = dlg.loginInputDialog.getLoginController();
        dlg.accountAgent.addTask(new WeiboLoginResultListener(dlg.activity, dlg.loginInputDialog.createLoginCallback(), recommender, history, bai, true, dlg.loginInputDialog), config, false);
    }

    /** The bind button binds this weibo to the phone; closing goes back to the login form. */
    public static void handleChoice(WeiboBindPhoneCheckDlg dlg, boolean bind) {
        // A bind choice always starts a first-time bind, with isRebind false; any other choice
        // reports code 2 with no data to the login callback.
        if (bind) {
            doOnkeyBind(dlg, false);
        } else {
            dlg.resultCallback.onResult(2, null);
        }
    }

    /**
     * If the network check fails, the method only logs and returns, leaving the dialog unchanged.
     * Otherwise it shows the progress and starts the bind task, whose outcome goes to a
     * WeiboBindPhoneCheckCallback built with this dialog. isRebind selects the progress text and
     * is also passed on to the task.
     */
    public static void doOnkeyBind(WeiboBindPhoneCheckDlg dlg, boolean isRebind) {
        AppLog.debug("Plugin.WeiboBindPhoneCheckDlg", "doOnkeyBind Entry!");
        boolean isNetworkOk = ViewUtils.checkNetwork(dlg.mContext,
                StringResolver.getString(PluginString.network_not_connected),
                dlg.themeName);
        if (!isNetworkOk) {
            AppLog.debug("Plugin.WeiboBindPhoneCheckDlg", "net work inavailable return");
        }else{
            String strMsg = StringResolver.getString(PluginString.weibophone_bind_running);
            if (isRebind) {
                strMsg = StringResolver.getString(PluginString.weibophone_bind_running2);
            }
            // The progress is shown before the task starts, so it is already visible while the
            // request runs.
            dlg.loginProgress.show(strMsg);
            new TryBindCellUserByWeiboTask(dlg.activity, dlg.intent)
                    .bind(dlg.weiboInfo, isRebind,
                            new WeiboBindPhoneCheckCallback(dlg));
        }
    }

}
