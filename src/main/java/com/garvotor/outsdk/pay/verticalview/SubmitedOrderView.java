/*
 * Builds, in code, a hidden confirmation panel for a submitted order: a ScrollView holds a padded
 * vertical content column containing an info icon with a title, an order-number row and a tip
 * text. refreshBindPhone checks CurrentUser for a bound phone; if none is found, it rebuilds a
 * phone-binding block at the end of the content column, and in both cases it makes the panel
 * visible. setChangeUi fills in or hides the order-number row and stores the status and amount in
 * PaySharedPrefs. The panel starts GONE, and refreshBindPhone is the only method here that shows
 * it; the binding block field stays null until that method first builds one.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.SmsBindResultListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneManager;

public class SubmitedOrderView extends LinearLayout {
    /**
     * Vertical column inside the scroll view; refreshBindPhone adds its binding block to it and
     * removes it again.
     */
    private LinearLayout contentLayout;
    /**
     * Row holding the order-number label and value; setChangeUi hides it when the value is none.
     */
    private LinearLayout orderNumLayout;
    private TextView orderNumText;
    // 绑定手机的layout
    private LinearLayout bindPhoneLayout;
    private Activity activity;
    /**
     * Used only to pass on to each BindPhoneManager that refreshBindPhone creates.
     */
    private Intent intent;
    private LoadResource resourceLoader;

    private SubmitedOrderView(Context context) {
        super(context);
    }

    public SubmitedOrderView(Activity activity, Intent intent) {
        this(activity);
        this.intent = intent;
        this.activity = activity;
        this.resourceLoader = LoadResource.getInstance(activity);
        // Hidden at start; refreshBindPhone is what shows it.
        setVisibility(View.GONE);
        ScrollView scrollView = new ScrollView(this.activity);
        // Fill-viewport stretches the content column to at least the scroll view's height, so the
        // weighted main column below has spare height to take.
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        this.addView(scrollView);

        // 25dp padding on the sides and 35dp at the top and bottom of the content.
        int hora = Utils.dip2px(this.activity, 25);
        int vert = Utils.dip2px(this.activity, 35);
        this.contentLayout = new LinearLayout(this.activity);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.contentLayout.setLayoutParams(contentParams);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.contentLayout.setPadding(hora, vert, hora, vert);
        scrollView.addView(contentLayout);

        LinearLayout mainLayout = new LinearLayout(this.activity);
        // Zero height with weight 1 makes this column take whatever height the content column has
        // left after any binding block.
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0,
                1.0F);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(mainLayout);

        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleRowParams.bottomMargin = Utils.dip2px(this.activity, 5);

        LinearLayout titleRow = new LinearLayout(this.activity);
        titleRow.setLayoutParams(titleRowParams);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(titleRow);

        ImageView infoImage = new ImageView(this.activity);
        infoImage.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.activity, 25),
                Utils.dip2px(this.activity, 25)));
        infoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        infoImage.setBackgroundDrawable(this.resourceLoader.getResourceDrawable("qihoo_info.png"));
        titleRow.addView(infoImage);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = Utils.dip2px(this.activity, 8);

        TextView titleText = new TextView(this.activity);
        titleText.setLayoutParams(titleParams);
        String submitText = OutRes.getString(OutRes.string.order_submitted);
        titleText.setText(submitText);
        titleText.setTextColor(0xFF000000);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 16.0F));
        titleRow.addView(titleText);

        // These params, with their 15dp top margin, are used again by the tip text below.
        LinearLayout.LayoutParams orderNumParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        orderNumParams.topMargin = Utils.dip2px(this.activity, 15);

        this.orderNumLayout = new LinearLayout(this.activity);
        this.orderNumLayout.setLayoutParams(orderNumParams);

        mainLayout.addView(this.orderNumLayout);

        LinearLayout.LayoutParams orderNumLabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        orderNumLabelParams.leftMargin = Utils.dip2px(this.activity, 35);

        TextView orderNumLabel = new TextView(this.activity);
        orderNumLabel.setLayoutParams(orderNumLabelParams);
        orderNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
        orderNumLabel.setTextColor(0xFF4B4B47);
        String orderNumString = OutRes.getString(OutRes.string.order_num);
        orderNumLabel.setText(orderNumString);
        this.orderNumLayout.addView(orderNumLabel);

        // The value text gets no explicit params and stays empty until setChangeUi sets it.
        this.orderNumText = new TextView(this.activity);
        this.orderNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
        this.orderNumText.setTextColor(0xFFFF6600);
        this.orderNumLayout.addView(this.orderNumText);

        TextView tipText = new TextView(this.activity);
        // Reuses the order-number params, so the tip gets the same 15dp top margin.
        tipText.setLayoutParams(orderNumParams);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
        tipText.setTextColor(0xFF4B4B47);
        String tipString = OutRes.getString(OutRes.string.order_submitted_tip);
        tipText.setText(tipString);
        // Adds 3.4 px plus 1.2 times the normal line height between lines.
        tipText.setLineSpacing(3.4F, 1.2F);
        mainLayout.addView(tipText);
    }

    // 隐藏绑定手机的layout
    public final void hideBindPhone() {
        // Does nothing until refreshBindPhone has built a binding block.
        if (this.bindPhoneLayout != null) {
            this.bindPhoneLayout.setVisibility(View.GONE);
        }
    }

    public final void refreshBindPhone() {
        // A phone counts as bound only when CurrentUser reports the check done and the phone
        // number is non-empty; otherwise the binding block is rebuilt from scratch.
        if (CurrentUser.isCheckedUserPhone() && !TextUtils.isEmpty(CurrentUser.getUserPhone())) {
            // 已经完成手机绑定，不需要刷新
            hideBindPhone();
        } else {
            // 未完成手机绑定
            if (this.bindPhoneLayout != null) {
                // The old block is removed first, so repeated calls leave one block in the column
                // rather than a stack of them.
                this.contentLayout.removeView(this.bindPhoneLayout);
            }

            LinearLayout.LayoutParams bindPhoneParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            bindPhoneParams.topMargin = Utils.dip2px(this.activity, 20);
            // Full width with a 20dp top margin; it is added last, below the weighted main column.
            bindPhoneParams.gravity = Gravity.CENTER_HORIZONTAL;

            this.bindPhoneLayout = new LinearLayout(this.activity);
            this.bindPhoneLayout.setId(PayViewId.PAY_SUCCESS_BINDPHONE_VIEW_ID.ordinal());
            this.bindPhoneLayout.setOrientation(LinearLayout.VERTICAL);
            this.bindPhoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            this.bindPhoneLayout.setLayoutParams(bindPhoneParams);
            this.contentLayout.addView(this.bindPhoneLayout);

            View dotView = new View(this.activity);
            dotView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(
                    this.activity, 1)));
            this.resourceLoader.loadRepeatBackgroundDrawable(dotView, "qib_balance_dot.png");
            this.bindPhoneLayout.addView(dotView);

            LinearLayout.LayoutParams bindViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // A fresh BindPhoneManager is created on every rebuild; its view comes from
            // createView(3), and it is given an SmsBindResultListener that holds this panel.
            BindPhoneManager bindPhoneManager = new BindPhoneManager(this.activity, this.intent);
            View bindPhoneView = bindPhoneManager.createView(3);
            bindPhoneManager.onVerifyResult(new SmsBindResultListener(this));
            this.bindPhoneLayout.addView(bindPhoneView, bindViewParams);
        }
        // Runs in both branches, so the panel is shown even when the binding block was only
        // hidden.
        setVisibility(View.VISIBLE);
    }

    /**
     * The literal none hides the order-number row; any other value, null included, makes the row
     * visible and is set as the number.
     */
    public void setChangeUi(String status, String money, String orderNumStr) {
        try {
            if ("none".equals(orderNumStr)) {
                this.orderNumLayout.setVisibility(View.GONE);
            } else {
                this.orderNumLayout.setVisibility(View.VISIBLE);
                this.orderNumText.setText(orderNumStr);

            }
            // Both prefs writes run after the UI step; an exception anywhere is printed and
            // logged, not rethrown, and a failure in the UI step skips both writes.
            PaySharedPrefs.setPaySuccessStatus(this.activity, status);
            PaySharedPrefs.setPayMoney(this.activity, money);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.debug("SubmitedOrderView", "setChangeUi exception");
        }
    }
}
