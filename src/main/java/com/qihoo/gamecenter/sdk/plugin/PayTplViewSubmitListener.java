/*
 * Handles the submit click of a PayTplView. It records the pay type in security stats. Outside
 * fixed mode, an edited custom amount stops the submit with a toast, and so does a computed amount
 * of zero or less. Otherwise it stores the amount and bank code in the intent and dispatches on
 * the pay type to a dedicated pay method. Remaining types with a card template validate the card
 * input and submit a bank pay with the encrypted card number and password.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.pay.verticalview.InputCardView;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplViewSubmitListener implements View.OnClickListener {
	final PayTplView tplView;
	
	private PayTplViewSubmitListener(PayTplView tplView) {
		this.tplView = tplView;
	}

	/**
	 * The byte argument is never read. It only selects this public overload.
	 */
	public PayTplViewSubmitListener(PayTplView tplView, byte marker) {
		this(tplView);
	}
	@Override
	public final void onClick(View v) {
		// Any nonzero pay state triggers markPayStarted before the checks below.
		if (PayTplView.readPayState(tplView) != 0) {
			PayTplView.markPayStarted(tplView);
		}
		String payType = tplView.payTpl.bankCode;
		// The stat is recorded on every click, even when the amount checks below stop the submit.
		SecurityStatManager.getInstance(PayTplView.getActivity(tplView)).addStateParam(PayStatCodes.getPayTypeSubCode(payType), "1");
		// Check custom amount
		if (!PayTplView.isFixedMode(tplView) && PayTplView.getDefineMoneyView(tplView).isAmountEdited()) {
			// Show wrong amount error
            if ("MOBILE_UNPAY".equalsIgnoreCase(payType)) {
                // maxMoney is divided by 100 with integer division before formatting. For example,
                // 50050 becomes 500.
                String text = String.format(OutRes.getString(OutRes.string.unpay_error_amount),
                        Integer.valueOf(tplView.payTpl.maxMoney / 100));
                ToastUtil.show2Bottom(PayTplView.getActivity(tplView), text);
            } else {
                String text = OutRes.getString(OutRes.string.wrong_custom_amount);
                ToastUtil.show2Bottom(PayTplView.getActivity(tplView), text);
            }
			// Returning here leaves the intent untouched and starts no payment.
			return;
		}
		// Check pay amount
        long payAmount = PayTplView.calcPayAmount(tplView);
		SdkLog.debug("PayTplView", "Pay Money " + payAmount);
		// The computed amount is checked separately, so fixed mode and unedited amounts still need
		// a positive value.
		if (payAmount <= 0) {
			// Show wrong amount error
			ToastUtil.show2Bottom(PayTplView.getActivity(tplView), OutRes
					.getString(OutRes.string.wrong_custom_amount));
			return;
		}
		
		// Amount and bank code are written to the intent before any pay method below runs.
		PayTplView.getIntent(tplView).putExtra("pay_amount", String.valueOf(payAmount));
		PayTplView.getIntent(tplView).putExtra("bank_code", payType);
		SdkLog.debug("PayTplView", "bank code = " + payType);
		// Pay type codes are matched ignoring case.
		if ("zfb".equalsIgnoreCase(payType)) {
            // Launch Alipay
            PayTplView.payWithAlipay(tplView);
		} else if ("360bi".equalsIgnoreCase(payType)) {
            PayTplView.payWithRemoteContainer(tplView);
        } else if ("MOBILE_PAYPALM".equalsIgnoreCase(payType)) {
            // Launch Paypalm
            PayTplView.payWithPaypalm(tplView);
        } else if ("MOBILE_UNPAY".equalsIgnoreCase(payType)) {
            PayTplView.payWithUnpay(tplView);
        } else if ("CREDIT_QUICKPAY".equalsIgnoreCase(payType)) {
            PayTplView.payWithCreditCard(tplView);
        } else {
			String payTpl = tplView.payTpl.tpl;
			// Only the card and jcard templates submit from here. Any other unmatched pay type
			// ends the click without action.
			if ("card".equalsIgnoreCase(payTpl) || "jcard".equalsIgnoreCase(payTpl)) {
				InputCardView inputCard = PayTplView.getInputCardView(tplView);
				// If validation fails, nothing is submitted from this listener.
				if (inputCard.validateCardNoAndPwd()) {
					// Do pay
					String cardNumber = inputCard.getEncryptedCardNum();
					String cardPassword = inputCard.getEncryptedPassword();
					// Submission is skipped only when both encrypted values are null or empty. One
					// non-empty value is enough to submit.
					boolean isPaymentInvalid = (cardNumber == null || cardNumber
							.length() == 0)
							&& (cardPassword == null || cardPassword.length() == 0);
					if (!isPaymentInvalid) {
						PayTplView.submitBankPay(tplView, cardNumber, cardPassword);
					}
				}
			}
		}		
	}

}
