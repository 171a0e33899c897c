/*
 * Builds and fills a hidden payment-success screen as a vertical layout. A scrolling column holds
 * a header row with an icon and product text, then account, amount, rate and order-number lines.
 * setChangeUi fills those lines from two intents and records the result in PaySharedPrefs.
 * refreshBindPhoneView makes the screen visible, first adding a phone-binding section when the
 * current user has no checked phone number. setResult hands a result to the host activity's
 * callback and closes it.
 */
package com.garvotor.outsdk.pay.verticalview;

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
import android.view.ViewGroup;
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
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayHelper;
import com.qihoo.gamecenter.sdk.plugin.PaySuccessSmsBindListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.BindPhoneManager;

public class PaySuccessView extends LinearLayout {
    /**
     * Activity passed to the constructor, used as the context for every child view and for the pay
     * preferences; getActivity exposes it.
     */
    private Activity activity;
    /**
     * Launch intent; setChangeUi reads the "rate" extra from it, and refreshBindPhoneView passes
     * it to BindPhoneManager.
     */
    private Intent intent;
    private TextView amountText;
    private TextView accountText;
    private TextView orderNumText;
    private TextView exchangedText;
    private TextView rateText;
    /**
     * Null until the first refreshBindPhoneView call that needs binding, so hideBindPhoneView
     * checks it for null.
     */
    private LinearLayout bindPhoneLayout;
    private LoadResource loadResource;
    /**
     * Column inside the scroll view; the bind-phone section is added to it after the weighted info
     * block.
     */
    private LinearLayout contentLayout;

    public PaySuccessView(Activity activity, Intent intent) {
        // Delegates to the private Context constructor so super(context) runs before the fields
        // below are set.
        this(activity);
        this.activity = activity;
        this.intent = intent;
        loadResource = LoadResource.getInstance(activity);
        // Starts hidden; only refreshBindPhoneView makes the whole view visible.
        setVisibility(View.GONE);

        // 创建内容容器
        ScrollView scrollView = new ScrollView(this.activity);
        // Fill-viewport lets the content column stretch to at least the screen height, so its
        // weighted child can take the leftover space.
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addView(scrollView);

        int contentPadding = Utils.dip2px(this.activity, 25);
        int contentVerticalPadding = Utils.dip2px(this.activity, 35);
        contentLayout = new LinearLayout(this.activity);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setPadding(contentPadding, contentVerticalPadding,
                contentPadding, contentVerticalPadding);
        scrollView.addView(contentLayout);

        // 添加标签
        LinearLayout view = new LinearLayout(this.activity);
        // Zero height with weight 1 makes the info block take the column's spare height, which
        // pushes a later bind-phone section toward the bottom.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        view.setOrientation(VERTICAL);
        contentLayout.addView(view);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = Utils.dip2px(this.activity, 5);

        LinearLayout successLayout = new LinearLayout(this.activity);
        successLayout.setLayoutParams(layoutParams);
        successLayout.setGravity(Gravity.CENTER_VERTICAL);
        successLayout.setOrientation(LinearLayout.HORIZONTAL);
        view.addView(successLayout);

        ImageView iv = new ImageView(this.activity);
        iv.setLayoutParams(new LinearLayout.LayoutParams(
                Utils.dip2px(this.activity, 28),
                Utils.dip2px(this.activity, 28)));
        iv.setScaleType(ScaleType.FIT_CENTER);
        // The drawable is loaded by file name through LoadResource rather than from an Android
        // resource id.
        iv.setBackgroundDrawable(loadResource.getResourceDrawable("qihoo_pay_sucess.png"));
        successLayout.addView(iv);

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dip2px(this.activity, 8);

        exchangedText = new TextView(this.activity);
        exchangedText.setLayoutParams(layoutParams);
        exchangedText.setTextColor(0xFF39AD33);
        exchangedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 16));
        // Adds 3.4 extra pixels per line and multiplies line height by 1.2, which spaces long
        // product names over several lines.
        exchangedText.setLineSpacing(3.4f, 1.2f);
        exchangedText.setGravity(Gravity.CENTER_VERTICAL);
        successLayout.addView(exchangedText);

        // One params object is shared by the account, amount, rate and order views, so changing
        // its margins later changes all four.
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.dip2px(this.activity, 15);
        layoutParams.leftMargin = Utils.dip2px(this.activity, 38);

        accountText = new TextView(this.activity);
        accountText.setLayoutParams(layoutParams);
        accountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        accountText.setTextColor(0xFF4B4B47);
        view.addView(accountText);

        amountText = new TextView(this.activity);
        amountText.setLayoutParams(layoutParams);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        amountText.setTextColor(0xFF4B4B47);
        view.addView(amountText);

        rateText = new TextView(this.activity);
        rateText.setLayoutParams(layoutParams);
        rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        rateText.setTextColor(0xFF4B4B47);
        // Hidden by default; setChangeUi shows it only when the exchange ratio is not the default
        // one.
        rateText.setVisibility(View.GONE);
        view.addView(rateText);

        orderNumText = new TextView(this.activity);
        orderNumText.setLayoutParams(layoutParams);
        orderNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        orderNumText.setTextColor(0xFF4B4B47);
        view.addView(orderNumText);
    }

    private PaySuccessView(Context context) {
        super(context);
    }

    /**
     * 隐藏绑定手机界面
     */
    public final void hideBindPhoneView() {
        if (null != bindPhoneLayout) {
            bindPhoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新绑定手机界面
     */
    public final void refreshBindPhoneView() {
        // A phone counts as bound only if it has been checked and the stored number is non-empty;
        // otherwise the section is rebuilt.
        if (CurrentUser.isCheckedUserPhone()
                && !TextUtils.isEmpty(CurrentUser.getUserPhone())) {
            hideBindPhoneView();
        } else {
            // Removing the old section before building a new one keeps repeated refreshes from
            // stacking duplicate sections.
            if (null != bindPhoneLayout) {
                contentLayout.removeView(bindPhoneLayout);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = Utils.dip2px(activity, 20);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            bindPhoneLayout = new LinearLayout(activity);
            // The enum ordinal serves as the view id, so the section can be found by that id.
            bindPhoneLayout.setId(PayViewId.PAY_SUCCESS_BINDPHONE_VIEW_ID.ordinal());
            bindPhoneLayout.setOrientation(LinearLayout.VERTICAL);
            bindPhoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bindPhoneLayout.setLayoutParams(layoutParams);
            contentLayout.addView(bindPhoneLayout);

            View dotLine = new View(activity);
            dotLine.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 1)));
            // The dot image is applied as a repeating background to draw a one-pixel dotted
            // divider.
            loadResource.loadRepeatBackgroundDrawable(dotLine,
                    "qib_balance_dot.png");
            bindPhoneLayout.addView(dotLine);

            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 页面
            BindPhoneManager manager = new BindPhoneManager(activity, intent);
            View bindPhoneView = manager.createView(3);
            // 监听绑定结果
            manager.onVerifyResult(new PaySuccessSmsBindListener(this));
            bindPhoneLayout.addView(bindPhoneView, layoutParams);
        }
        // 显示充值成功界面
        setVisibility(VISIBLE);
    }

    /**
     * 拼接UI
     *
     * @param schemeIntent 吊起界面携带参数
     * @param money        支付的人民币面额
     * @param num          订单号
     * @param isDefaultCom 是否默认兑换比例
     * @param payType      支付类型
     */
    public void setChangeUi(Intent schemeIntent, String money, String num,
                            boolean isDefaultCom, GarvoTorType payType) {
        // Any exception in the body is only logged; views set before the failure keep their new
        // text and the preferences are not written.
        try {
            float inputRate = 0.0f;
            // The rate extra comes from the launch intent, not from schemeIntent; when it is
            // absent inputRate stays 0.
            String srate = intent.getStringExtra("rate");
            if (null != intent && srate != null) {
                inputRate = Float.valueOf(srate.trim());
            } else {
                inputRate = 0.0f;
            }
            // The money string is passed through Utils.retriveDigit and parsed as an int; a result
            // that isn't a valid int throws and lands in the catch.
            int am = Integer.parseInt(Utils.retriveDigit(money));
            int rate = 0;
            if (inputRate > 0.0f) {
                // Integer division comes first, so hundredths are truncated before the rate is
                // applied: money 1050 with rate 10.0 gives 10 * 10.0 = 100.
                rate = (int) ((am / 100) * inputRate);
                SdkLog.debug("PaySuccessView", "rate=" + rate + "inputRate="
                        + inputRate + "amount=" + am);
            } else {
                // With no positive rate from the intent, the pay type's own rate field is used in
                // the same formula.
                rate = (int) ((am / 100) * payType.rate);
                SdkLog.debug("PaySuccessView", "rate=" + rate + "getRate="
                        + payType.rate + "amount=" + am);
            }
            // Whole amount shown to the user, truncated the same way, e.g. 1050 becomes 10.
            int amount = am / 100;

            exchangedText.setText(OutRes.getString(string.you_has_exchanged)
                    + schemeIntent.getStringExtra("product_name"));

            accountText.setText(OutRes.getString(string.account)
                    + schemeIntent.getStringExtra("app_user_name"));

            if (!isDefaultCom) {
                rateText.setText(OutRes.getString(string.product_entry) + rate);
                rateText.setVisibility(View.VISIBLE);
            } else {
                rateText.setVisibility(View.GONE);
            }

            // The literal "none" is the marker for having no order number, which hides that line.
            if ("none".equals(num)) {
                orderNumText.setVisibility(View.GONE);
            } else {
                orderNumText.setVisibility(View.VISIBLE);
                orderNumText.setText(OutRes.getString(string.order_num) + num);
            }

            String payment = String.format(OutRes.getString(string.payment_amount_with_money), amount);

            SpannableString ss = new SpannableString(payment);
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFF06B00);
            // Colours from index 5 up to but not including the last character, so the formatted
            // text must be at least six characters; otherwise setSpan throws and the catch handles
            // it.
            ss.setSpan(span, 5, payment.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            amountText.setText(ss);
            // Preferences are written only after all the text has been set, so a failed format
            // leaves them unchanged.
            PaySharedPrefs.setPaySuccessStatus(activity, payType.bankCode);
            PaySharedPrefs.setPayMoney(activity, money);
        } catch (Exception ex) {
            ex.printStackTrace();
            SdkLog.error("PaySuccessView", "setChangeUi exception");
        }
    }

    /**
     * 返回给应用的交易结果并关闭界面
     *
     * @param activity 当前界面
     */
    public void setResult(Activity activity) {
        ((ActivityInitInterface) activity)
                .execCallback(PayHelper.buildPayResult(0));
        // The callback runs before finish(), so the host gets the result while the activity is
        // still alive; an activity that does not implement ActivityInitInterface throws
        // ClassCastException at the cast.
        activity.finish();
    }

    /**
     * Static accessor returning the activity the given view was built with.
     */
    public static Activity getActivity(PaySuccessView paySuccessView) {
        return paySuccessView.activity;
    }
}
