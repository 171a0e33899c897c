/*
 * Receives on its looper the raw result string that AlipayServiceWaiter posts with what == 1 and
 * pulls resultStatus, out_trade_no and success out of it by substring search. It calls
 * onPayFinished on the payer, then reports a success flag and trade number to payCallback.
 * Messages with any other code are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

final class AlipayResultHandler extends Handler {
    final AlipayPayment payer;

    AlipayResultHandler(AlipayPayment alipayPayment) {
        this.payer = alipayPayment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int i = message.what;
        switch (i) {
            case 1:
                String str = (String) message.obj;
                SdkLog.debug(AlipayPayment.TAG, str);
                boolean z = false;
                String str2 = null;
                try {
                    int indexOf = str.indexOf("resultStatus={");
                    // When a marker is missing, the marker text itself becomes the value, so the
                    // checks below fail; for example, only text holding resultStatus={9000}; and
                    // success="true" yields true.
                    String substring = indexOf >= 0 ? str.substring("resultStatus={".length() + indexOf, str.indexOf("};", "resultStatus={".length() + indexOf)) : "resultStatus={";
                    int indexOf2 = str.indexOf("out_trade_no=\"");
                    if (indexOf2 >= 0) {
                        str2 = str.substring("out_trade_no=\"".length() + indexOf2, str.indexOf("\"", "out_trade_no=\"".length() + indexOf2));
                    }
                    int indexOf3 = str.indexOf("success=\"");
                    String substring2 = indexOf3 >= 0 ? str.substring("success=\"".length() + indexOf3, str.indexOf("\"", "success=\"".length() + indexOf3)) : "success=\"";
                    if (substring.equals("9000") && substring2.equalsIgnoreCase("true")) {
                        z = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    z = false;
                    str2 = null;
                }
                SdkLog.debug(AlipayPayment.TAG, "isSuccess = " + z);
                SdkLog.debug(AlipayPayment.TAG, "tradeNo = " + str2);
                this.payer.onPayFinished();
                this.payer.payCallback.onResult(z, str2);
                return;
            default:
                return;
        }
    }
}
