/*
 * Starts a payment when the pay button of a pay template view is clicked. It updates the pay
 * state, records the chosen bank code in the security stats, then either routes the payment by
 * bank code or shows an amount error. The zfb, 360bi, MOBILE_PAYPALM and MOBILE_UNPAY codes call
 * their own pay methods. Any other code goes to a bank card submit, but only when the template is
 * a card type and the card input validates.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplPayClickListener implements View.OnClickListener {
    final PayTplView tplView;

    private PayTplPayClickListener(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    public PayTplPayClickListener(PayTplView payTplView, byte b) {
        this(payTplView);
    }

    @Override
    public final void onClick(View view) {
        if (PayTplView.readPayState(tplView) != 0) {
            PayTplView.markPayStarted(tplView);
        }
        String str = tplView.payTpl.bankCode;
        SecurityStatManager.getInstance(PayTplView.getActivity(tplView)).addStateParam(PayStatCodes.getPayTypeSubCode(str), "1");
        // validateAmount() reports true when the custom amount is not acceptable
        if (PayTplView.isFixedMode(tplView) || !PayTplView.getDefineMoneyView(tplView).isAmountEdited()) {
            // Reached in fixed mode or when the amount was not edited; an edited custom amount
            // takes the error toasts at the end instead.
            long payAmountOf = PayTplView.calcPayAmount(tplView);
            SdkLog.debug("PayTplView", "Pay Money " + payAmountOf);
            // An amount of 0 or less stops here with a wrong-amount toast, and nothing is written
            // to the intent.
            if (payAmountOf <= 0) {
                ToastUtil.show2Bottom(PayTplView.getActivity(tplView), OutRes.getString(OutRes.string.wrong_custom_amount));
                return;
            }
            // The amount and bank code are written to the intent before any pay method below is
            // called.
            PayTplView.getIntent(tplView).putExtra("pay_amount", String.valueOf(payAmountOf));
            PayTplView.getIntent(tplView).putExtra("bank_code", str);
            SdkLog.debug("PayTplView", "bank code = " + str);
            if ("zfb".equalsIgnoreCase(str)) {
                PayTplView.payWithAlipay(tplView);
            } else if ("360bi".equalsIgnoreCase(str)) {
                PayTplView.payWithRemoteContainer(tplView);
            } else if ("MOBILE_PAYPALM".equalsIgnoreCase(str)) {
                PayTplView.payWithPaypalm(tplView);
            } else if ("MOBILE_UNPAY".equalsIgnoreCase(str)) {
                PayTplView.payWithUnpay(tplView);
            } else {
                // str is reused here for the template type, and below for the encrypted password.
                str = tplView.payTpl.tpl;
                if (("card".equalsIgnoreCase(str) || "jcard".equalsIgnoreCase(str)) && PayTplView.getInputCardView(tplView).validateCardNoAndPwd()) {
                    String b = PayTplView.getInputCardView(tplView).getEncryptedCardNum();
                    str = PayTplView.getInputCardView(tplView).getEncryptedPassword();
                    // obj is non-null when either the encrypted card number or the encrypted
                    // password is non-empty, and only then is the bank pay submitted.
                    Object obj = ((b == null || b.length() == 0) && (str == null || str.length() == 0)) ? null : 1;
                    if (obj != null) {
                        PayTplView.submitBankPay(tplView, b, str);
                    }
                }
            }
        } else if ("MOBILE_UNPAY".equalsIgnoreCase(str)) {
            // maxMoney is divided by 100 for display, so 500000 shows as 5000.
            ToastUtil.show2Bottom(PayTplView.getActivity(tplView), String.format(OutRes.getString(OutRes.string.unpay_error_amount), new Object[]{Integer.valueOf(tplView.payTpl.maxMoney / 100)}));
        } else {
            ToastUtil.show2Bottom(PayTplView.getActivity(tplView), OutRes.getString(OutRes.string.wrong_custom_amount));
        }
    }
}
