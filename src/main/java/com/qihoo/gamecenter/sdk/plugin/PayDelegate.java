/*
 * Single entry point for a payment. startPay stores the context, intent, request and listener in
 * shared fields that the credit-pay callbacks read later, calls onStart, and launches the card
 * payment task for the credit quick-pay bank code. Each call overwrites these fields, so results
 * go to the latest listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

public enum PayDelegate {
	INSTANCE;

    Context context;
    private Intent intent;
    PayListener listener;
    static final String TAG = PayDelegate.class.getSimpleName();
    GarvoTorType payRequest;

    public void startPay(Context context, Intent intent, GarvoTorType payRequest, String[] params, PayListener listener) {
        this.intent = intent;
        this.context = context;
        this.payRequest = payRequest;
        this.listener = listener;

        // Only a null listener is rejected, and by then the other arguments have already been
        // stored.
        if (this.listener == null) {
            throw new IllegalArgumentException("@PayDelegate: pay listener can't be null!");
        } else {
            this.listener.onStart();
            
        	// The match ignores case, so any capitalization of the credit quick-pay code starts
        	// the card task.
        	if("CREDIT_QUICKPAY".equalsIgnoreCase(this.payRequest.bankCode)){
        		long startTime = System.currentTimeMillis();
        		SdkLog.debug(TAG, "Credit Card Pay Begin: " + startTime);
        		new CreditCardPayTask(this.context, new CreditPayListener(this, startTime), this.intent).execute(params);
        	}
        	
        }

    }

}
