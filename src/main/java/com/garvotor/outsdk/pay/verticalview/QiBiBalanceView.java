/*
 * Builds a balance row for a pay screen in code: a label, a spinning loading icon and a balance
 * text share one 28dp RelativeLayout, a refresh button sits at its right, and an optional dotted
 * divider follows below. show() starts the first query through loadBalance, which resets the
 * balance to the -999999999 marker, switches the row to its loading look and hands a signed
 * request URL to a new BalanceQueryTask. showBalanceState switches the row back to its idle look,
 * and hide() cancels the running task before hiding. The static accessors expose the private
 * balance, loading flag, widgets, listener and HTTP agent to outside code, including the task and
 * click listener created here, which are given this view.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.http.HttpServerAgent;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.QiBiBalanceClickListener;
import com.qihoo.gamecenter.sdk.plugin.BalanceQueryTask;
import com.qihoo.gamecenter.sdk.plugin.BalanceListener;

import java.util.TreeMap;

/**
 * 充值币余额的View
 */
public class QiBiBalanceView extends LinearLayout {
    // 充值币余额，默认-999999999
    private long balance = -999999999;
    /**
     * Set to true by show() after it triggers a load, so later show() calls skip reloading; only
     * clearLoading sets it back to false.
     */
    private boolean loading;

    private Activity activity;
    private String appKey;
    private TextView balanceText;
    private ImageView loadingIcon;
    private String userId;
    private Intent intent;
    private String privateKey;

    private BalanceListener queryListener;
    private HttpServerAgent httpAgent;
    private Button refreshButton;
    private LoadResource resourceLoader;

    /**
     * The most recent query started by loadBalance, null before the first one; hide() cancels it.
     */
    private AsyncTask balanceTask;

    private QiBiBalanceView(Context context) {
        super(context);
    }

    public QiBiBalanceView(Activity activity, Intent intent, boolean hideDivider) {
        // Chains to the private Context constructor so LinearLayout is set up before any field or
        // child is touched.
        this(activity);
        this.loading = false;
        this.activity = activity;
        this.intent = intent;
        this.appKey = Utils.getAppKey(activity);
        // The user id comes from an intent extra and is only read here, so a changed intent has no
        // effect after construction.
        this.userId = this.intent.getStringExtra("qihoo_user_id");
        this.privateKey = Utils.getPrivateKey(activity);

        this.resourceLoader = LoadResource.getInstance(this.activity);
        this.httpAgent = HttpServerAgentImpl.getInstance(this.activity);

        // 样式
        LinearLayout.LayoutParams qibivParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        qibivParams.setMargins(0, Utils.dip2px(this.activity, 5), 0, 0);
        this.setLayoutParams(qibivParams);
        this.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout qibiLayout = new RelativeLayout(this.activity);
        qibiLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils
                .dip2px(this.activity, 28)));
        this.addView(qibiLayout);

        // 余额标签文字
        RelativeLayout.LayoutParams qibiLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        qibiLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        qibiLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        TextView qibiLabel = new TextView(this.activity);
        qibiLabel.setLayoutParams(qibiLabelParams);
        // The label's id is the enum ordinal, so the loading icon and the balance text can both be
        // placed RIGHT_OF it; they share that slot, and loadBalance and showBalanceState keep only
        // one of them visible at a time.
        qibiLabel.setId(PayViewId.QIB_LABEL_ID.ordinal());
        qibiLabel.setText(OutRes.getString(OutRes.string.qib_balance_label));
        qibiLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 14.7f));
        qibiLabel.setTextColor(0xFF4B4B4B);
        qibiLayout.addView(qibiLabel);

        // 加载animation
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                Utils.dip2px(this.activity, 25), Utils.dip2px(this.activity, 25));
        loadingParams.rightMargin = Utils.dip2px(this.activity, 8);
        loadingParams.addRule(RelativeLayout.RIGHT_OF, PayViewId.QIB_LABEL_ID.ordinal());
        loadingParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        loadingIcon = new ImageView(this.activity);
        loadingIcon.setLayoutParams(loadingParams);
        // Starts GONE; loadBalance shows it and showBalanceState hides it again.
        loadingIcon.setVisibility(View.GONE);
        qibiLayout.addView(loadingIcon);

        // 余额
        RelativeLayout.LayoutParams balanceParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        balanceParams.setMargins(Utils.dip2px(this.activity, 5), 0, Utils.dip2px(this.activity, 5), 0);
        balanceParams.addRule(RelativeLayout.RIGHT_OF, PayViewId.QIB_LABEL_ID.ordinal());
        balanceParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        balanceText = new TextView(this.activity);
        balanceText.setLayoutParams(balanceParams);
        // Starts GONE with a placeholder of zero followed by the currency word, and stays hidden
        // until showBalanceState makes it visible.
        balanceText.setVisibility(View.GONE);
        String coinsString = OutRes.getString(OutRes.string.coin);
        balanceText.setText("0" + coinsString);
        balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 14.7f));
        balanceText.setTextColor(0xFFEE720E);
        qibiLayout.addView(balanceText);

        // 刷新按钮
        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(
                Utils.dip2px(this.activity, 48), Utils.dip2px(this.activity, 28));
        refreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        refreshParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        refreshButton = new Button(this.activity);
        refreshButton.setLayoutParams(refreshParams);
        refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        refreshButton.setTextColor(0xFF786E50);
        String flushString = OutRes.getString(OutRes.string.refresh);
        refreshButton.setText(flushString);
        // Starts GONE, and no method in this class changes that; getRefreshButton gives outside
        // code the button.
        refreshButton.setVisibility(GONE);
        refreshButton.setGravity(Gravity.CENTER);
        // The click listener is given this view.
        refreshButton.setOnClickListener(new QiBiBalanceClickListener(this));
        // 背景图片
        resourceLoader.loadViewBackgroundDrawable(refreshButton, "qib_refresh_btn_normal.9.png",
                "qib_refresh_btn_pressed.9.png", "qib_refresh_btn_disabled.9.png");
        qibiLayout.addView(refreshButton);

        // 分割横线图片
        if (!hideDivider) {
            // Only when hideDivider is false: a full-width view 1dp high, 10dp below the row, with
            // the dot image repeated as its background.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    Utils.dip2px(this.activity, 1));
            dotParams.topMargin = Utils.dip2px(this.activity, 10);
            View bgView = new View(this.activity);
            bgView.setLayoutParams(dotParams);
            resourceLoader.loadRepeatBackgroundDrawable(bgView, "qib_balance_dot.png");
            addView(bgView);
        }
    }

    /**
     * 更新余额视图
     */
    private void showBalanceState() {
        // Reverses each change loadBalance makes: the icon is hidden and its animation cleared,
        // the balance text shown, and the refresh button enabled again with its normal text
        // colour.
        loadingIcon.setVisibility(View.GONE);
        balanceText.setVisibility(View.VISIBLE);
        refreshButton.setEnabled(true);
        refreshButton.setTextColor(0xFF786E50);
        loadingIcon.clearAnimation();
    }

    /**
     * Makes the view visible but loads the balance only while loading is false; because loading is
     * then set to true, repeat calls just show the view until clearLoading resets the flag.
     */
    public final void show() {
        setVisibility(View.VISIBLE);
        if (!this.loading) {
            loadBalance(true);
        }
        this.loading = true;
    }

    /**
     * Cancels the running query with interruption allowed, then hides the view and resets the row
     * to its idle look, so the spinner is not left running while hidden.
     */
    public final void hide() {
        if (balanceTask != null) {
            balanceTask.cancel(true);
        }
        setVisibility(View.GONE);
        showBalanceState();
    }

    public final long getBalance() {
        return this.balance;
    }

    /**
     * True once a value other than the -999999999 marker is stored; loadBalance puts the marker
     * back at the start of every query, so this reads false until setBalance stores a result.
     */
    public final boolean hasBalance() {
        return this.balance != -999999999;
    }

    /**
     * 加载余额 ,先显示加载中动画，然后启动AsyncTask去获取网络数据
     */
    public final void loadBalance(boolean showToast) {
        // Reset before anything else, so getBalance and hasBalance report no balance for the whole
        // time the new query runs.
        this.balance = -999999999;
        resourceLoader.loadViewBackgroundDrawable(loadingIcon, "qihoo_loadingmotion.png");

        // Spins the icon about its own centre, 0 to 360 degrees every 1000 ms, repeating without
        // end (-1 is Animation.INFINITE) at constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingIcon.setAnimation(rotateAnimation);

        balanceText.setVisibility(View.INVISIBLE);
        // A disabled button takes no clicks, so the refresh button cannot start a second query
        // while this one runs; grey text marks that state.
        refreshButton.setEnabled(false);
        refreshButton.setTextColor(0xFF999999);
        loadingIcon.setVisibility(View.VISIBLE);

        // The listener, if one is set, hears about the refresh before the task starts.
        if (this.queryListener != null) {
            this.queryListener.onRefresh();
        }

        // Each call creates a new task and overwrites balanceTask without cancelling the old one,
        // so hide() can cancel only the newest.
        this.balanceTask = new BalanceQueryTask(this, showToast);
        AsyncTask task = this.balanceTask;
        String[] urls = new String[1];
        // TreeMap keeps the parameters sorted by key (app_key, sign_attr, user_id), so they reach
        // the signing helper in a fixed order.
        TreeMap paramMap = new TreeMap<String, String>();
        paramMap.put("app_key", this.appKey);
        paramMap.put("user_id", this.userId);
        paramMap.put("sign_attr", "1");
        // The query string is built by Utils.getSignedParams from these parameters and the private
        // key; this one URL is the task's only argument.
        urls[0] = "https://openapi.example/internal/pay_user_balance.json?"
                + Utils.getSignedParams(paramMap, this.privateKey);
        task.execute(urls);
    }

    public void setOnQueryListener(BalanceListener balanceListener) {
        queryListener = balanceListener;
    }

    /**
     * Stores the value and returns it; any value other than -999999999 makes hasBalance true.
     */
    public static long setBalance(QiBiBalanceView qibbv, long balance) {
        return qibbv.balance = balance;
    }

    public static HttpServerAgent getHttpAgent(QiBiBalanceView qibbv) {
        return qibbv.httpAgent;
    }

    /**
     * Clearing the flag lets the next show() start a fresh load; the method always returns false.
     */
    public static boolean clearLoading(QiBiBalanceView qibbv) {
        return qibbv.loading = false;
    }

    public static long readBalance(QiBiBalanceView qibbv) {
        return qibbv.balance;
    }

    public static TextView getBalanceText(QiBiBalanceView qibbv) {
        return qibbv.balanceText;
    }

    public static Activity getActivity(QiBiBalanceView qibbv) {
        return qibbv.activity;
    }

    /**
     * 更新余额视图
     */
    public static void updateBalanceState(QiBiBalanceView qibbv) {
        qibbv.showBalanceState();
    }

    public static Button getRefreshButton(QiBiBalanceView qibbv) {
        return qibbv.refreshButton;
    }

    public static BalanceListener getQueryListener(QiBiBalanceView qibbv) {
        return qibbv.queryListener;
    }

}
