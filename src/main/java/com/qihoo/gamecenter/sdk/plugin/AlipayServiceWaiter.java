/*
 * Runs on a worker thread and drives one payment through the pay service held by
 * GarvoTorMobileSecurePayer. It waits for the service, registers the callback, calls pay with
 * payData, then unregisters and unbinds. It posts the result string, or the exception text on
 * failure, to replyHandler with what set to 1, where AlipayResultHandler parses it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.garvotor.outsdk.alipay.GarvoTorMobileSecurePayer;

public final class AlipayServiceWaiter implements Runnable {
    final int messageWhat;
    final String payData;
    final GarvoTorMobileSecurePayer payer;
    final Handler replyHandler;

    public AlipayServiceWaiter(GarvoTorMobileSecurePayer garvoTorMobileSecurePayer, String str, Handler handler) {
        this.payer = garvoTorMobileSecurePayer;
        this.payData = str;
        this.messageWhat = 1;
        this.replyHandler = handler;
    }

    @Override
    public final void run() {
        try {
            // Wait until the pay service has been bound
            synchronized (this.payer.lock) {
                // The wait is on the payer's lock, so the code that binds the service must set
                // alixPay and notify on that same lock.
                if (this.payer.alixPay == null) {
                    this.payer.lock.wait();
                }
            }
            this.payer.alixPay.registerCallback(this.payer.callback);
            String result = this.payer.alixPay.pay(this.payData);
            this.payer.started = false;
            this.payer.alixPay.unregisterCallback(this.payer.callback);
            this.payer.activity.getApplicationContext().unbindService(this.payer);
            Message message = new Message();
            message.what = this.messageWhat;
            message.obj = result;
            this.replyHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message2 = new Message();
            message2.what = this.messageWhat;
            message2.obj = e.toString();
            this.replyHandler.sendMessage(message2);
        }
    }
}
