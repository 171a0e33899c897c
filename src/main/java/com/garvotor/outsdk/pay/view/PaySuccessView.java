/*
 * Builds a hidden, scrollable payment-result panel: a success icon and title, then account,
 * amount, optional bonus and order-number lines. setChangeUi fills those lines from the Intent
 * passed to it and the payment values, and stores the bank code and amount through PaySharedPrefs.
 * showBindPhoneView makes the panel visible, first appending a phone-binding section unless the
 * current user has a checked, non-empty phone. setResult passes PayHelper.buildPayResult(0) to the
 * host activity's callback and finishes it, so the host must implement ActivityInitInterface.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayHelper;
import com.qihoo.gamecenter.sdk.plugin.PaySuccessViewId;
import com.qihoo.gamecenter.sdk.plugin.PaySuccessBindCallback;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneManager;

public class PaySuccessView extends RelativeLayout {
    private Activity activity;
    /**
     * The Intent given to the constructor; setChangeUi reads "rate" from it, and the bind-phone
     * manager receives it. setChangeUi's own Intent parameter supplies the product and account
     * names.
     */
    private Intent intent;

    private LinearLayout contentLayout; // 内容布局。

    private TextView productNameView;
    private TextView accountView;
    private TextView amountView;
    private TextView rateView;
    private TextView orderNumView;

    /**
     * Stays null until the first showBindPhoneView, which replaces it on every call.
     */
    private LinearLayout bindPhoneLayout; // 绑定手机号

    private LoadResource resource;

    /**
     * Private and reached only through this(act) in the public constructor.
     */
    private PaySuccessView(Context context) {
        super(context);
    }

    public PaySuccessView(Activity act, Intent data) {
        this(act);

        this.activity = act;
        this.intent = data;

        resource = LoadResource.getInstance(act);

        // Hidden until showBindPhoneView runs.
        this.setVisibility(View.GONE);

        ScrollView parentView = new ScrollView(activity);
        parentView.setFillViewport(true);
        parentView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(parentView);

        int padding_w = Utils.dip2px(activity, 80);
        int padding_h = Utils.dip2px(activity, 20);

        contentLayout = new LinearLayout(activity);
        // FrameLayout params because ScrollView, the parent, is a FrameLayout.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setPadding(padding_w, padding_h, padding_w, padding_h);
        parentView.addView(contentLayout);

        // dopay success message layout
        LinearLayout msgLayout = new LinearLayout(activity);
        // Weight 1 lets the message block take the height left in contentLayout, placing a later
        // bind-phone section below it.
        msgLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        msgLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(msgLayout);

        // success icon + title
        LinearLayout.LayoutParams iconTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconTextParams.bottomMargin = Utils.dip2px(activity, 5);

        LinearLayout iconTextLayout = new LinearLayout(activity);
        iconTextLayout.setLayoutParams(iconTextParams);
        iconTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        iconTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        msgLayout.addView(iconTextLayout);

        ImageView pay_sucess = new ImageView(activity);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Utils.dip2px(activity, 25), Utils.dip2px(activity, 25));
        pay_sucess.setLayoutParams(iconParams);
        pay_sucess.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pay_sucess.setBackgroundDrawable(resource.getResourceDrawable("qihoo_pay_sucess.png"));
        iconTextLayout.addView(pay_sucess);

        // title
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.leftMargin = Utils.dip2px(activity, 8);

        productNameView = new TextView(activity);
        productNameView.setLayoutParams(lineParams);
        productNameView.setTextColor(0xFF39AD33);
        productNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 16));
        productNameView.setLineSpacing(3.4f , 1.2f);
        productNameView.setGravity(Gravity.CENTER_VERTICAL);
        iconTextLayout.addView(productNameView);

        // A fresh params object shared by the four detail lines, indented 36dp to sit past the
        // 25dp icon and its 8dp gap.
        lineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.topMargin = Utils.dip2px(activity, 2);
        lineParams.leftMargin = Utils.dip2px(activity, 36);

        // account
        accountView = new TextView(activity);
        accountView.setLayoutParams(lineParams);
        accountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        accountView.setTextColor(0xFF4B4B47);
        msgLayout.addView(accountView);

        // paymoney
        amountView = new TextView(activity);
        amountView.setLayoutParams(lineParams);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        amountView.setTextColor(0xFF4B4B47);
        msgLayout.addView(amountView);

        // rate
        rateView = new TextView(activity);
        rateView.setLayoutParams(lineParams);
        rateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        rateView.setTextColor(0xFF4B4B47);
        // Hidden until setChangeUi decides whether the bonus line applies.
        rateView.setVisibility(View.GONE);
        msgLayout.addView(rateView);

        // order number
        orderNumView = new TextView(activity);
        orderNumView.setLayoutParams(lineParams);
        orderNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 13.3f));
        orderNumView.setTextColor(0xFF4B4B47);
        msgLayout.addView(orderNumView);
    }

    public static Activity getActivity(final PaySuccessView view) {
        return view.activity;
    }

    /**
     * Does nothing if the bind section has never been built.
     */
    public final void hideBindPhoneView() {
        if (bindPhoneLayout != null) {
            bindPhoneLayout.setVisibility(View.GONE);
        }
    }

    public final void showBindPhoneView() {
        // Skips the section only when the phone check has been done and a phone number is present;
        // in every other case the section is rebuilt.
        if (CurrentUser.isCheckedUserPhone() && !TextUtils.isEmpty(CurrentUser.getUserPhone())) {
            hideBindPhoneView();
        } else {
            if (bindPhoneLayout != null) {
                // Removing the previous section first keeps repeated calls from stacking several
                // bind sections.
                contentLayout.removeView(bindPhoneLayout);
            }

            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParam.topMargin = Utils.dip2px(activity, 20);
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL;

            bindPhoneLayout = new LinearLayout(activity);
            bindPhoneLayout.setId(PaySuccessViewId.PAY_SUCCESS_BINDPHONE_VIEW_ID.ordinal());
            bindPhoneLayout.setOrientation(LinearLayout.VERTICAL);
            bindPhoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bindPhoneLayout.setLayoutParams(layoutParam);
            contentLayout.addView(bindPhoneLayout);

            View redshallow = new View(activity);
            redshallow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.dip2px(activity, 1)));
            resource.loadRepeatBackgroundDrawable(redshallow, "qib_balance_dot.png");
            bindPhoneLayout.addView(redshallow);

            int padding = Utils.dip2px(activity, 16);
            LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            viewParam.leftMargin = padding;
            viewParam.rightMargin = padding;
            viewParam.topMargin = padding;
            viewParam.bottomMargin = padding;

            BindPhoneManager manager = new BindPhoneManager(activity, intent);
            View bindPhone = manager.createView(3);
            // Bind results are delivered to a PaySuccessBindCallback that holds this view.
            manager.onVerifyResult(new PaySuccessBindCallback(this));

            bindPhoneLayout.addView(bindPhone, viewParam);
        }
        // Both branches end with the panel visible.
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception stops the remaining updates, is logged, and leaves the lines already set as
     * they are.
     */
    public void setChangeUi(Intent intent, String payMoney, String orderNum, boolean isTwoPay, GarvoTorType payType) {
        try {
            float rate = 0;
            String rateStr = this.intent.getStringExtra("rate");
            // A positive "rate" from the constructor's Intent overrides the payment type's own
            // rate.
            if(this.intent != null && rateStr != null) {
                rate = Float.valueOf(rateStr.trim()).floatValue();
            }

            // payMoney is cut down to its digits and parsed; non-numeric text throws and goes to
            // the catch below.
            int money = Integer.parseInt(Utils.retriveDigit(payMoney));
            int rateNum = 0;
            if(rate > 0) {
                // Division comes before multiplication, so the remainder is dropped. Example:
                // money 1099 with rate 2 gives (1099/100)*2 = 10*2 = 20.
                rateNum = (int) (money / 100 * rate);
                SdkLog.debug("PaySuccessView", "rate=" + rateNum + "inputRate=" + rate + "amount=" + money);
            } else {
                rateNum = (int) (money / 100 * payType.rate);
                SdkLog.debug("PaySuccessView", "rate=" + rateNum +"getRate=" + payType.rate + "amount=" + money);
            }

            // The displayed amount is money divided by 100 with integer division, so 1099 shows as
            // 10.
            money = money / 100;
            String product = intent.getStringExtra("product_name");
            productNameView.setText(OutRes.getString(OutRes.string.you_has_exchanged) + product);

            String account = intent.getStringExtra("app_user_name");
            accountView.setText(OutRes.getString(OutRes.string.account) + account);

            // The bonus line shows only when isTwoPay is false.
            if (!isTwoPay) {
                rateView.setText(OutRes.getString(OutRes.string.product_entry) + rateNum);
                rateView.setVisibility(View.VISIBLE);
            } else {
                rateView.setVisibility(View.GONE);
            }

            // The string "none" hides the order-number line.
            if("none".equals(orderNum)) {
                orderNumView.setVisibility(View.GONE);
            } else {
                orderNumView.setVisibility(View.VISIBLE);
                orderNumView.setText(OutRes.getString(OutRes.string.order_num) + orderNum);
            }

            String pay_amount = String.format(OutRes.getString(OutRes.string.payment_amount_with_money), money);
            SpannableString amountStr = new SpannableString(pay_amount);
            // Colors the text from index 5 up to, but not including, the last character. Formatted
            // text shorter than six characters makes setSpan throw, which ends the update in the
            // catch.
            amountStr.setSpan(new ForegroundColorSpan(0xFFF06B00), 5, pay_amount.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setText(amountStr);

            PaySharedPrefs.setPaySuccessStatus(activity, payType.bankCode);
            // Stores the raw payMoney string, not the divided display value.
            PaySharedPrefs.setPayMoney(activity, payMoney);

        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.error("PaySuccessView", "setChangeUi exception");
        }
    }

    /**
     * The activity must implement ActivityInitInterface or the cast throws; the callback runs
     * before finish closes the activity.
     */
    public void setResult(Activity activity) {
        ((ActivityInitInterface) activity).execCallback(PayHelper.buildPayResult(0));
        activity.finish();
    }
}
