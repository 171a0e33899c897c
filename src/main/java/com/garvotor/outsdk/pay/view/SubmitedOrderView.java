/*
 * Builds a results panel shown after an order is submitted: a scrolling vertical column with an
 * icon-and-title row, an order-number row that can be hidden, and a tip line. The public
 * constructor builds the fixed part and leaves the whole view GONE. updateBindPhoneView later
 * either hides the phone-binding block or rebuilds it at the bottom of the column, and both paths
 * make the panel visible. setChangeUi fills in the order number and saves the status and amount
 * through PaySharedPrefs. The activity, intent and resource loader stay in fields because the
 * phone-binding rebuild uses them after construction.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneManager;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.SmsBindResultListener2;

/**
 * 已提交订单。
 */
public class SubmitedOrderView extends RelativeLayout {

    /**
     * Used as the context for every child view, and passed to BindPhoneManager and PaySharedPrefs.
     */
    private Activity activity;
    // 订单号
    private LinearLayout orderNumLayout;
    private TextView orderNumText;
    // 绑定手机
    private LinearLayout bindPhoneLayout;
    // 最外层的容器
    private LinearLayout contentLayout;

    // 绑定手机
    private Intent intent;
    // 获取渲染工具
    private LoadResource loadResource;

    /**
     * Chains to the private Context constructor so the RelativeLayout superclass is set up first.
     * The fields are then assigned before any child is built, because the layout steps below read
     * this.activity and loadResource.
     */
    public SubmitedOrderView(Activity activity, Intent intent) {
        this(activity);
        this.intent = intent;
        this.activity = activity;
        loadResource = LoadResource.getInstance(activity);

        // Starts hidden; in this class only updateBindPhoneView makes it visible.
        setVisibility(GONE);
        ScrollView scrollView = new ScrollView(this.activity);
        // Fill-viewport stretches the column to at least the screen height, so the weighted flag
        // block below has leftover space to take.
        scrollView.setFillViewport(true);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, here and in every layout param below.
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        addView(scrollView);

        // 80dp side padding and 20dp top and bottom padding, converted to pixels for the screen
        // density.
        int padCenter = Utils.dip2px(this.activity, 80);
        int topHor = Utils.dip2px(this.activity, 20);
        // 主布局
        contentLayout = new LinearLayout(this.activity);
        // FrameLayout params, because ScrollView is a FrameLayout subclass.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setPadding(padCenter,topHor,padCenter,topHor);
        scrollView.addView(contentLayout);

        // 成功标志
        LinearLayout flagLayout = new LinearLayout(this.activity);
        // Height 0 with weight 1 lets this block take all vertical space left over after any
        // phone-binding block, which pushes that block to the bottom.
        flagLayout.setLayoutParams(new LinearLayout.LayoutParams(-2,0,1));
        flagLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(flagLayout);

        LinearLayout flagLayout2 = new LinearLayout(this.activity);
        flagLayout2.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
        flagLayout2.setGravity(Gravity.CENTER_VERTICAL);
        flagLayout2.setOrientation(LinearLayout.HORIZONTAL);
        flagLayout.addView(flagLayout2);

        ImageView qihooIcon = new ImageView(this.activity);
        qihooIcon.setLayoutParams(new RelativeLayout.LayoutParams(
                Utils.dip2px(this.activity, 25),
                Utils.dip2px(this.activity, 25)));
        qihooIcon.setScaleType(ScaleType.FIT_CENTER);
        qihooIcon.setBackgroundDrawable(loadResource.getResourceDrawable("qihoo_info.png"));
        flagLayout2.addView(qihooIcon);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2,-2);
        lp2.leftMargin = Utils.dip2px(this.activity, 8.0F);
        TextView flogText = new TextView(this.activity);
        flogText.setLayoutParams(lp2);
        flogText.setText(OutRes.getString(OutRes.string.order_submitted));
        flogText.setTextColor(0xFF000000);
        flogText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 16));
        flagLayout2.addView(flogText);

        LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams(-2, -2);
        // One params object is shared by orderNumLayout and tipText, so a change here moves both.
        lp15.topMargin = Utils.dip2px(this.activity, 15);

        // 订单号布局
        orderNumLayout = new LinearLayout(this.activity);
        orderNumLayout.setLayoutParams(lp15);
        flagLayout.addView(orderNumLayout);

        LinearLayout.LayoutParams lp35 = new LinearLayout.LayoutParams(-2, -2);
        // A 35dp indent is close to the 25dp icon plus its 8dp gap, so the label lines up roughly
        // under the title text.
        lp35.leftMargin = Utils.dip2px(this.activity, 35);

        // 订单号
        TextView orderNumKeyText = new TextView(this.activity);
        orderNumKeyText.setLayoutParams(lp35);
        orderNumKeyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
        orderNumKeyText.setTextColor(0xFF4B4B47);
        orderNumKeyText.setText(OutRes.getString(OutRes.string.order_num));
        orderNumLayout.addView(orderNumKeyText);

        // 订单号值
        orderNumText = new TextView(this.activity);
        // Stays empty until setChangeUi supplies a number.
        orderNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
        orderNumText.setTextColor(0xFFFF6600);
        orderNumLayout.addView(orderNumText);

        // 提示
        TextView tipText = new TextView(this.activity);
        tipText.setLayoutParams(lp15);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3F));
        tipText.setTextColor(0xFF4B4B47);
        tipText.setText(OutRes.getString(OutRes.string.order_submitted_tip));
        flagLayout.addView(tipText);
    }

    /**
     * Used only through this() from the public constructor.
     */
    private SubmitedOrderView(Context context) {
        super(context);
    }

    /**
     * 隐藏绑定手机模块
     * */
    public final void hideBindPhoneView() {
        // bindPhoneLayout exists only after updateBindPhoneView has taken its else branch; before
        // that, this call does nothing.
        if (bindPhoneLayout != null)
            bindPhoneLayout.setVisibility(View.GONE);
    }

    /**
     * 更新绑定手机状态
     * */
    public final void updateBindPhoneView() {
        // The binding block is skipped only when the phone is both checked and non-empty; any
        // other case rebuilds it.
        if (CurrentUser.isCheckedUserPhone() && !TextUtils.isEmpty(CurrentUser.getUserPhone()))   {
            hideBindPhoneView();
        } else {
            // Removes the previous block first so repeated calls do not stack copies inside
            // contentLayout.
            if (bindPhoneLayout != null)
                contentLayout.removeView(bindPhoneLayout);

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1,-2);
            contentParams.topMargin = Utils.dip2px(this.activity, 20);
            contentParams.gravity = Gravity.CENTER_HORIZONTAL;
            bindPhoneLayout = new LinearLayout(this.activity);
            bindPhoneLayout.setId(PayViewId.PAY_SUCCESS_BINDPHONE_VIEW_ID.ordinal());
            bindPhoneLayout.setOrientation(LinearLayout.VERTICAL);
            bindPhoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bindPhoneLayout.setLayoutParams(contentParams);
            contentLayout.addView(bindPhoneLayout);

            View servicePointView = new View(this.activity);
            servicePointView.setLayoutParams(new LinearLayout.LayoutParams(-1,Utils.dip2px(this.activity, 1)));
            // A full-width divider 1dp tall, filled by repeating a dot image.
            loadResource.loadRepeatBackgroundDrawable(servicePointView, "qib_balance_dot.png");
            bindPhoneLayout.addView(servicePointView);

            LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams(-1,-2);
            BindPhoneManager bindPhoneManager = new BindPhoneManager(activity,intent);
            View bindPhoneView = bindPhoneManager.createView(3);
            // The result listener is given this panel and is registered before the view is
            // attached.
            bindPhoneManager.onVerifyResult(new SmsBindResultListener2(this));
            bindPhoneLayout.addView(bindPhoneView,bindParams);
        }
        // Runs on both branches, so this call is what reveals the panel.
        setVisibility(View.VISIBLE);
    }

    public void setChangeUi(String status, String money, String orderNum) {
        try {
            // The literal "none" hides the whole row; any other value is shown as the number.
            if ("none".equals(orderNum)) {
                orderNumLayout.setVisibility(GONE);
            } else {
                orderNumLayout.setVisibility(VISIBLE);
                orderNumText.setText(orderNum);
            }

            // These saves run after the UI update, so an exception there skips both saves; the
            // catch logs it, and the caller never sees it.
            PaySharedPrefs.setPaySuccessStatus(activity, status);
            PaySharedPrefs.setPayMoney(activity, money);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.debug("SubmitedOrderView", "setChangeUi exception");
        }
    }

}
