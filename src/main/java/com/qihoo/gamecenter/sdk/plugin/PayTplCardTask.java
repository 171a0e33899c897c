/*
 * Handles the reply to a card payment submission for a pay template view. An error_code of 0 shows
 * the submitted order by its order_id. Codes 19 and 17 show a toast, while 18, 16, 15, 1014 and
 * any other code go to the pay operation's onPayError. Each error message starts with a prefix
 * built from the card type name and card number, followed by a code-specific resource text or the
 * server's error field. A null body does nothing, and hideProgressView hides the pay operation's
 * progress.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

import org.json.JSONObject;

public final class PayTplCardTask extends BaseTaskTermination {
    final PayTplView tplView;

    private PayTplCardTask(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    public PayTplCardTask(PayTplView payTplView, byte b) {
        this(payTplView);
    }

    @Override
    public final void callBack(String str, Context context) {
        super.callBack(str, context);
        JSONObject networkContentJson = getNetworkContentJson();
        if (networkContentJson != null) {
            String obj;
            // optInt returns 0 for a missing error_code, so such a reply takes the success branch,
            // and optString then gives "" as the order id.
            int optInt = networkContentJson.optInt("error_code");
            SdkLog.debug("PayTplView", "Pay Card ResultCode:" + optInt);
            if (optInt == 0) {
                obj = networkContentJson.optString("order_id");
                PayTplView.showSubmitedOrder(tplView, obj);
                String str2 = tplView.payTpl.bankCode;
                if (!"MOBILE_CARD".equalsIgnoreCase(str2)) {
                    "JCARD".equalsIgnoreCase(str2);
                }
                "QIHUCARD".equalsIgnoreCase(str2);
            } else if (optInt == 19) {
                // The prefix format takes two arguments, card type name and then card number;
                // optString gives "" for either one when it is missing.
                obj = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), new Object[]{networkContentJson.optString("card_type_name"), networkContentJson.optString("card_number")});
                // Code 19 only shows a toast; onPayError is not called for it.
                ToastUtil.show(PayTplView.getActivity(tplView), obj + OutRes.getString(OutRes.string.pay_errorcode_19), 0, 80);
            } else if (optInt == 18) {
                obj = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), new Object[]{networkContentJson.optString("card_type_name"), networkContentJson.optString("card_number")});
                // Unlike 16 and 15, code 18 appends the server's own error text instead of a
                // resource string.
                PayTplView.getPayOperation(tplView).onPayError(optInt, obj + networkContentJson.optString("error"));
            } else if (optInt == 17) {
                obj = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), new Object[]{networkContentJson.optString("card_type_name"), networkContentJson.optString("card_number")});
                ToastUtil.show(PayTplView.getActivity(tplView), obj + OutRes.getString(OutRes.string.pay_errorcode_17), 0, 80);
            } else if (optInt == 16) {
                obj = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), new Object[]{networkContentJson.optString("card_type_name"), networkContentJson.optString("card_number")});
                PayTplView.getPayOperation(tplView).onPayError(16, obj + OutRes.getString(OutRes.string.pay_errorcode_16));
            } else if (optInt == 15) {
                obj = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), new Object[]{networkContentJson.optString("card_type_name"), networkContentJson.optString("card_number")});
                PayTplView.getPayOperation(tplView).onPayError(15, obj + OutRes.getString(OutRes.string.pay_errorcode_15));
            } else if (optInt == 1014) {
                obj = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), new Object[]{networkContentJson.optString("card_type_name"), networkContentJson.optString("card_number")});
                PayTplView.getPayOperation(tplView).onPayError(104, obj + OutRes.getString(OutRes.string.pay_errorcode_1014));
            } else {
                obj = networkContentJson.optString("card_type_name");
                String optString = networkContentJson.optString("card_number");
                // Here the prefix is used only when both the card type name and the card number
                // are present. If card_number is missing, the message is just the server's error
                // text.
                if (TextUtils.isEmpty(obj) || TextUtils.isEmpty(optString)) {
                    obj = "";
                } else {
                    obj = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), new Object[]{networkContentJson.optString("card_type_name"), networkContentJson.optString("card_number")});
                }
                PayTplView.getPayOperation(tplView).onPayError(optInt, obj + networkContentJson.optString("error"));
            }
        }
    }

    @Override
    public final void hideProgressView() {
        PayTplView.getPayOperation(tplView).hideProgress();
    }
}
