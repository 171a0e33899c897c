/*
 * Declares what a pay screen must implement so the pay form and channels can drive progress,
 * dialogs, the picker and the result views; it holds no state and sets no required order of calls.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

/**
 * What the pay form and the pay channels ask of the pay screen (the content view of either
 * orientation): progress, dialogs, the card-value picker, the pay-type list and the success view.
 */
public interface PayExplainCallback {
    /** A null message shows the waiting-for-recharge text. */
    void showProgress(String message);

    void hideProgress();

    /** Explain mode shows a title and a text, error mode a message that may close the screen. */
    void showPayResult(boolean explainMode, String message, String detail);

    /**
     * Reports a failure with a numeric code and a message, separately from the explain and error
     * modes of showPayResult.
     */
    void onPayError(int code, String message);

    void showCardMoney();

    void showPayBody();

    void resetPay();

    void onOrderSubmitted();

    void onPaySuccess(Intent intent, String amount, String orderId, boolean fixedMode, GarvoTorType payType);

    void updateBackLabel();

    void onPhoneBound();
}
