/*
 * Builds the fixed-amount payment panel from an Intent. The payable amount, product name and user
 * name are read from its extras once, in the constructor, and laid out inside a padded background.
 * Below that sit a card tips area and a denomination row. updateForBank shows both only for the
 * two card bank codes, and otherwise hides them and sets the selection to 0. The denomination
 * label holds the chosen face value as text: setSelectedValue writes it with a yuan suffix, and
 * getSelectedValue reads it back multiplied by 100. Clicks on the card icon and on the label go to
 * listener objects that receive this view and reach the ViewActionListener through getListener.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayExplainCallback;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;
import com.qihoo.gamecenter.sdk.plugin.FixedPayButtonClickListener2;
import com.qihoo.gamecenter.sdk.plugin.FixedPayConfirmClickListener;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;

public class FixedPayView extends LinearLayout {
    private Activity activity;
    private LoadResource loadResource;
    private Intent intent;
    /**
     * Raw amount extra, parsed once in the constructor and never updated afterwards; getAmount
     * returns it unchanged.
     */
    private long amount;
    /**
     * Starts GONE. Within this class only updateForBank changes its visibility, always together
     * with denominationLayout.
     */
    private LinearLayout cardTipsLayout;
    /**
     * The selection state lives only in this label's text. getSelectedValue parses the text back,
     * so whatever is displayed is what gets returned.
     */
    private TextView selectedValueView = null;
    /**
     * Null until setListener is called; the click listeners read it through getListener, so a
     * click before that sees null.
     */
    private ViewActionListener listener;
    private LinearLayout denominationLayout;
    /**
     * Assigned only through setPayTplOperationChanges, which ignores null. It is public, so other
     * code may also read or replace it directly.
     */
    public PayExplainCallback operationChanges = null;

    /**
     * All child views are created here in a fixed order, top to bottom. Extras are read only at
     * this point, so later changes to the Intent are not reflected.
     */
    public FixedPayView(Activity activity, Intent intent) {
        super(activity);
        this.activity = activity;
        this.intent = intent;
        loadResource = LoadResource.getInstance(this.activity);
        // The "amount" extra is treated as fen (hundredths of a yuan). The label at line 71 shows
        // it in yuan with any fraction kept, so 1050 displays as 10.5.
        amount = Utils.toLong(this.intent.getStringExtra("amount")); // 充值金额

        // The root fills the parent's width and wraps its height; its three vertical children are
        // the background block, the tips block and the denomination row.
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        String productName = this.intent.getStringExtra("product_name");// 商品名称
        String appUserName = this.intent.getStringExtra("app_user_name");// 用户名称

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.dip2px(this.activity, 5), 0, 0);
        LinearLayout backgroundLayout = new LinearLayout(this.activity);
        backgroundLayout.setLayoutParams(params);
        loadResource.loadViewBackgroundDrawable(backgroundLayout, "qihoo_zhifu_bg.9.png");
        backgroundLayout.setOrientation(LinearLayout.VERTICAL);
        // Horizontal padding of 16 dp keeps the amount row and the product row inset from the
        // nine-patch edges.
        backgroundLayout.setPadding(Utils.dip2px(this.activity, 16), 0, Utils.dip2px(this.activity, 16), 0);
        addView(backgroundLayout);

        LayoutParams amountTipParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        amountTipParams.topMargin = Utils.dip2px(this.activity, 5);
        RelativeLayout amountLayout = new RelativeLayout(this.activity);
        amountLayout.setLayoutParams(amountTipParams);
        backgroundLayout.addView(amountLayout);

        LayoutParams amountTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView amountValueText = new TextView(this.activity);
        amountValueText.setLayoutParams(amountTextParams);
        // BigDecimal.valueOf(amount, 2) moves the decimal point two places left.
        // stripTrailingZeros then drops zero fraction digits, and toPlainString prevents exponent
        // output: 1000 would otherwise print as 1E+1 after stripping, but here gives "10", and 5
        // gives "0.05".
        amountValueText.setText(String.format(OutRes.getString(string.payment_amount_with_money), BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString()));
        amountValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 16.7f));
        amountValueText.setTextColor(0xffef420d);
        amountLayout.addView(amountValueText);

        // mContext is the View's own context, which is the activity passed to super. The 17×19 dp
        // icon is pinned to the right edge of the amount row, so it sits opposite the left-aligned
        // amount text.
        RelativeLayout.LayoutParams phoneCardParams = new RelativeLayout.LayoutParams(Utils.dip2px(mContext, 17), Utils.dip2px(mContext, 19));
        phoneCardParams.rightMargin = Utils.dip2px(mContext, 10);
        phoneCardParams.topMargin = Utils.dip2px(mContext, 5);
        phoneCardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageButton phoneCardButton = new ImageButton(this.activity);
        phoneCardButton.setLayoutParams(phoneCardParams);
        loadResource.loadViewBackgroundDrawable(phoneCardButton, "qihoo_xianpei.png");
        // The listener receives both this view and the button, so it can reach getListener and the
        // clicked view.
        phoneCardButton.setOnClickListener(new FixedPayButtonClickListener2(this, phoneCardButton));
        amountLayout.addView(phoneCardButton);

        LayoutParams productParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        productParams.setMargins(0, Utils.dip2px(this.activity, 5), 0, Utils.dip2px(this.activity, 10));
        LinearLayout productLayout = new LinearLayout(this.activity);
        productLayout.setLayoutParams(productParams);
        productLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroundLayout.addView(productLayout);

        LayoutParams productNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the product name take whatever width the user name leaves. A long product
        // name is then cut in the middle rather than pushing the user name out.
        productNameParams.weight = 1;
        TextView productNameText = new TextView(this.activity);
        productNameText.setLayoutParams(productNameParams);
        productNameText.setText(String.format(OutRes.getString(string.payment_product_name), productName));
        productNameText.setSingleLine();
        productNameText.setEllipsize(TruncateAt.MIDDLE);
        productNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        productNameText.setTextColor(0xff4b4b47);
        productLayout.addView(productNameText);

        LayoutParams userNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int marginLeft = Utils.dip2px(this.activity, 30);
        userNameParams.setMargins(marginLeft, 0, 0, 0);
        TextView userNameText = new TextView(this.activity);
        userNameText.setLayoutParams(userNameParams);
        // Caps the user name's width at 12 ems before middle ellipsizing applies.
        userNameText.setMaxEms(12); //最大显示字符数
        userNameText.setSingleLine();
        userNameText.setEllipsize(TruncateAt.MIDDLE);
        userNameText.setText(String.format(OutRes.getString(string.payment_user_name), appUserName));
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        userNameText.setTextColor(0xff4b4b47);
        productLayout.addView(userNameText);


        LayoutParams paramsCardTips = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        paramsCardTips.setMargins(0, Utils.dip2px(activity, 10), Utils.dip2px(activity, 8), Utils.dip2px(activity, 10));
        cardTipsLayout = new LinearLayout(this.activity);
        cardTipsLayout.setLayoutParams(paramsCardTips);
        cardTipsLayout.setOrientation(LinearLayout.VERTICAL);
        // Hidden until updateForBank sees one of the card bank codes.
        cardTipsLayout.setVisibility(View.GONE);
        addView(cardTipsLayout);

        LayoutParams tipsTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView tipsText = new TextView(this.activity);
        tipsText.setLayoutParams(tipsTextParams);
        // The id is the enum's ordinal, so findViewById with that ordinal on an ancestor returns
        // this text view.
        tipsText.setId(PayViewId.PAY_TIPS_ID.ordinal());
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 12.0f));
        tipsText.setTextColor(0xff4b4b47);
        tipsText.setGravity(Gravity.CENTER_VERTICAL);
        tipsText.setLineSpacing(Utils.dip2px(this.activity, 5), 1.0f);
        tipsText.setText(OutRes.getString(string.pay_mobile_card_tips)); //default text
        cardTipsLayout.addView(tipsText);


        denominationLayout = new LinearLayout(this.activity);
        // A fixed 32 dp row. Unlike cardTipsLayout it starts visible, so the default value shows
        // until updateForBank runs.
        denominationLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, Utils.dip2px(this.activity, 32)));
        denominationLayout.setOrientation(LinearLayout.HORIZONTAL);
        denominationLayout.setGravity(Gravity.CENTER);
        addView(denominationLayout);

        TextView denominationTip = new TextView(this.activity);
        denominationTip.setText(OutRes.getString(string.denomination_tip));
        denominationTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        denominationTip.setTextColor(0xff4b4b47);
        denominationLayout.addView(denominationTip);

        selectedValueView = new TextView(this.activity);
        // Zero width with weight 1 makes the value label fill the rest of the row after the tip
        // text.
        selectedValueView.setLayoutParams(new LayoutParams(0, LayoutParams.FILL_PARENT, 1));
        // Default selection, read by getSelectedValue if neither setSelectedValue nor
        // updateForBank has run yet.
        selectedValueView.setText("10元");
        selectedValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
        selectedValueView.setTextColor(0xff4b4b47);
        selectedValueView.setGravity(Gravity.CENTER_VERTICAL);
        loadResource.loadViewBackgroundDrawable(selectedValueView, "dropdown_normal.9.png", "dropdown_pressed.9.png", "dropdown_normal.9.png");
        selectedValueView.setPadding(Utils.dip2px(this.activity, 7), 0, 0, 0);
        selectedValueView.setGravity(Gravity.CENTER_VERTICAL);
        // Tapping the value label is handled by FixedPayConfirmClickListener, which is given this
        // view.
        selectedValueView.setOnClickListener(new FixedPayConfirmClickListener(this));
        denominationLayout.addView(selectedValueView);
    }

    // Accessor used by the click listener classes
    public static ViewActionListener getListener(FixedPayView view) {
        // Static form of the getter; it returns null until setListener has been called.
        return view.listener;
    }

    /**
     * Get selected value
     *
     * @return value
     */
    public final long getSelectedValue() {
        // Stays 0 when the label is empty or when reading or parsing it throws, so callers get 0
        // rather than an exception.
        long selectedValue = 0l;
        try {
            String text = String.valueOf(selectedValueView.getText());
            if (!TextUtils.isEmpty(text)) {
                // Multiplies the parsed yuan by 100, reversing the division in updateForBank; a
                // label parsed as 50 returns 5000.
                selectedValue = Utils.toLong(text) * 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLog.debug("FixedPayView", "getSelectedValue =" + selectedValue);
        return selectedValue;
    }

    /**
     * Update for bank
     *
     * @param payOrderInfo Pay info obj
     */
    public final void updateForBank(GarvoTorType payOrderInfo) {
        // payOrderInfo must not be null. A null bankCode is handled, because the comparisons below
        // call equalsIgnoreCase on the constants.
        String bankCode = payOrderInfo.bankCode;
        SdkLog.debug("FixedPayView", "bank code = " + bankCode);
        if ("MOBILE_CARD".equalsIgnoreCase(bankCode) || "QIHUCARD".equalsIgnoreCase(bankCode)) {
            // Integer division turns the stored hundredths into whole yuan and drops the
            // remainder: 5050 becomes 50, and anything below 100 becomes 0.
            long savedPayMoney = PaySharedPrefs.getPayMoney(mContext) / 100;
            String savedPayType = PaySharedPrefs.getPaySuccessStatus(mContext);
            SdkLog.debug("FixedPayView", ">>savedPayType = " + savedPayType + ", savedPayMoney=" + savedPayMoney + ", getCardMoney=" + payOrderInfo.getPayTypeCode());
            // The saved amount is reused only when it is positive and the saved success type
            // matches the current bank code, ignoring case. Otherwise the order's own pay type
            // code becomes the selection, so switching between the two card types does not carry
            // over the other's amount.
            if (savedPayMoney <= 0L || !bankCode.equalsIgnoreCase(savedPayType)) {
                setSelectedValue(payOrderInfo.getPayTypeCode());
            } else {
                setSelectedValue(String.valueOf(savedPayMoney));
            }
            cardTipsLayout.setVisibility(View.VISIBLE);
            denominationLayout.setVisibility(View.VISIBLE);
        } else {
            // For any other bank code the label is set to 0 plus the yuan suffix, and both
            // card-only blocks are hidden.
            setSelectedValue("0");
            cardTipsLayout.setVisibility(View.GONE);
            denominationLayout.setVisibility(View.GONE);
        }
    }


    public final void setListener(ViewActionListener viewActionListener) {
        this.listener = viewActionListener;
    }

    /**
     * Returns the raw extra value in hundredths, the same unit getSelectedValue returns, not the
     * yuan shown on screen.
     */
    public final long getAmount() {
        return amount;
    }

    public void setPayTplOperationChanges(PayExplainCallback opChanges) {
        // A null argument is ignored, so once a callback is set it cannot be cleared through this
        // method.
        if (null != opChanges) {
            operationChanges = opChanges;
        }
    }

    /**
     * 设置选中的面值以及文字处理
     *
     * @param selectedValue 面值
     */
    public void setSelectedValue(String selectedValue) {
        // Null values are ignored, as is a call before the label exists. An empty string is also
        // ignored, so the previous text stays.
        if (selectedValue != null && selectedValueView != null) {
            if (!TextUtils.isEmpty(selectedValue)) {
                // The yuan resource string is appended only when it appears nowhere in the value:
                // "30" becomes "30" plus the suffix, and a value already containing it is shown
                // unchanged.
                if (selectedValue.indexOf(OutRes.getString(string.yuan)) == -1) {
                    selectedValue = selectedValue + OutRes.getString(string.yuan);
                }
                selectedValueView.setText(selectedValue);
            }
        }
    }
}
