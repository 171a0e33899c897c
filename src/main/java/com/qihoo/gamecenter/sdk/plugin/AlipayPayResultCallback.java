/*
 * Handles the server's reply to an order request, called back after the base class has run its own
 * callBack. The parsed JSON decides one of three outcomes: report an error to the payer's
 * listener, show the order-failed notice, or start the payment with the returned paydata. A
 * missing JSON body is treated as a lost connection and only shows a toast.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;

import org.json.JSONObject;

final class AlipayPayResultCallback extends BaseTaskTermination {
    final AlipayPayment payer;
    final String url;

    AlipayPayResultCallback(AlipayPayment alipayPayment, String resultUrl) {
        super();
        this.payer = alipayPayment;
        this.url = resultUrl;
    }

    @Override
    public final void callBack(String str, Context context) {
        super.callBack(str, context);
        SdkLog.debug(AlipayPayment.TAG, "Url: " + this.url + "\nAlipay Result --------------- " + str);
        JSONObject jSONObject = getNetworkContentJson();
        if (jSONObject != null) {
            int optInt = jSONObject.optInt("error_code");
            SdkLog.debug(AlipayPayment.TAG, "Alipay Result error_code --------------- " + optInt);
            // A nonzero error_code splits two ways: 400 and 4009909 go to payListener.onPayError
            // with the server's error text, while any other code, such as 500, shows the generic
            // order-failed notice.
            if (optInt != 0) {
                String optString = jSONObject.optString("error");
                if (optInt == 400) {
                    SdkLog.debug(AlipayPayment.TAG, String.valueOf("400:") + " errorcode=" + optInt + " errorMsg=" + optString);
                    this.payer.payListener.onPayError(optInt, optString);
                    return;
                } else if (optInt == 4009909) {
                    SdkLog.debug(AlipayPayment.TAG, String.valueOf("4009909:") + " errorcode=" + optInt + " errorMsg=" + optString);
                    this.payer.payListener.onPayError(optInt, optString);
                    return;
                } else {
                    AlipayPayment.showOrderFailed(this.payer);
                    return;
                }
            }
            String optString2 = jSONObject.optString("code");
            String optString3 = jSONObject.optString("paydata");
            // Success needs code equal to "success" and a nonempty paydata, so
            // {"code":"success","paydata":""} still counts as a failed order.
            if (!"success".equals(optString2) || TextUtils.isEmpty(optString3)) {
                AlipayPayment.showOrderFailed(this.payer);
                return;
            }
            AlipayPayment.payWithAlipay(this.payer, optString3);
        } else {
            ToastUtil.show(this.payer.activity, OutRes.getString(OutRes.string.network_not_connected), 0, 80);
        }
    }
}
