/*
 * Handles the order-creation response for PaypalmChannel. On a successful order it hands the
 * returned pay data to the pay plugin launcher; otherwise it reports failure through a toast or
 * the channel's resultListener. The progress indicator is hidden on every path, either here or
 * inside startPaypalmPay.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;

import org.json.JSONObject;

final class OrderCreateCallback extends BaseTaskTermination {
    final String orderUrl;
    final PaypalmChannel launcher;

    OrderCreateCallback(PaypalmChannel launcher,
                        String orderUrl) {
        this.launcher = launcher;
        this.orderUrl = orderUrl;
    }

    @Override
    public final void callBack(String result, Context context) {
        super.callBack(result, context);
        JSONObject orderResult = this.getNetworkContentJson();
        SdkLog.debug(PaypalmChannel.LOG_TAG,
                "URL: " + orderUrl + "\nResponse:" + result);
        // A null JSON is treated as a network failure.
        if (orderResult != null) {
            int errorCode = orderResult.optInt("error_code");
            if (errorCode == 0) {
                String statusCode = orderResult.optString("code");
                String orderInfo = orderResult
                        .optString("paydata");
                // Success needs both a non-empty paydata string and a code equal to success,
                // ignoring case. Either one alone falls through to the generic order-failure
                // toast.
                if (!TextUtils.isEmpty(orderInfo)
                        && "success".equalsIgnoreCase(statusCode)) {
                    PaypalmChannel.startPaypalmPay(this.launcher, orderInfo);
                    SdkLog.debug(PaypalmChannel.LOG_TAG, "Order Infor: \n"
                            + orderInfo);
                } else {
                    PaypalmChannel.showToast(this.launcher,
                            OutRes.string.order_num_achieve_fail);
                    this.launcher.resultListener.hideProgress();
                }
            } else {
                this.launcher.resultListener.hideProgress();
                // Only these two error codes forward the server's error text to onPayError. Every
                // other non-zero code just shows the generic toast.
                if (errorCode == 400
                        || errorCode == 4009909) {
                    String errMsg = orderResult.optString("error");
                    this.launcher.resultListener.onPayError(errorCode,
                            errMsg);
                } else {
                    PaypalmChannel.showToast(this.launcher,
                            OutRes.string.order_num_achieve_fail);
                }
            }
        } else {
            PaypalmChannel.showToast(this.launcher,
                    OutRes.string.network_not_connected);
            this.launcher.resultListener.hideProgress();
        }
    }
}
