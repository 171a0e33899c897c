/*
 * Starts a payment and keeps the state needed to check the return. startPay stores the activity
 * and listener, shows progress and runs an OrderRequestTask whose OrderCallback reads those
 * fields. The callback stores the merchant id in the static merchantId and sets
 * "is_waiting_for_unpay_return" in the activity's preferences. isWaitingForUnpayReturn reads and
 * clears that flag, and checkOrderMatch clears both the flag and the merchant id, so each return
 * is checked once.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

public class UnionPayManager {
    static final String TAG = UnionPayManager.class.getSimpleName();

    static String merchantId = "";

    /**
     * 支付意图
     */
    private Intent payIntent;
    /**
     * 当前activity
     */
    Activity activity;
    PayExplainCallback listener;

    private static void setWaitingForUnpayReturn(Activity activity, boolean val) {
    	activity.getPreferences(0).edit().putBoolean("is_waiting_for_unpay_return", val).commit();
    }

    public final static boolean isUnionPayInstalled() {
        boolean isLoad = false;
        try {
            // The payment library counts as installed when its UPOMP class can be loaded; any
            // other failure than ClassNotFoundException propagates.
            Class.forName("com.unionpay.upomp.bypay.util.UPOMP");
            isLoad = true;
        } catch (ClassNotFoundException e) {
            isLoad = false;
        }
        return isLoad;
    }

public static boolean isWaitingForUnpayReturn(Activity activity) {
    	// Read-once: the flag is reset to false before returning, so a second call gives false
    	// until a new order sets it again.
    	boolean isWaitingForUnpayReturn = activity.getPreferences(0).getBoolean("is_waiting_for_unpay_return", false);
        setWaitingForUnpayReturn(activity, false);
        return isWaitingForUnpayReturn;
    }

/**
     * 检查记录的商户号与本次回调的商户号是否一致
     * 
     * @param newerMerchantId 本次回调的订单号
     * @return 是否一致
     */
    public static boolean checkOrderMatch(Activity activity, String newerMerchantId) {
    	// The id is captured before merchantId is reset, so the comparison uses the value from
    	// this order.
    	String oldMerchantId = new String(merchantId);
        setWaitingForUnpayReturn(activity, false);
        merchantId = "";
        SdkLog.debug(TAG, "原始订单：" + oldMerchantId + ", 检测订单：" + newerMerchantId);

       // Both sides are trimmed and null counts as "": a stored " 123 " matches "123", and an
       // empty stored id matches null.
       return oldMerchantId.trim().equals(newerMerchantId == null ? "" : newerMerchantId.trim());
    }

    /**
     * 开始支付
     */
    public final void startPay(Activity activity, Intent intent, String orderId, PayExplainCallback listener) {
    	this.payIntent = intent;
        this.activity = activity;
        this.listener = listener;
        this.listener.showProgress("正在请求订单，请稍候...");
        // orderId is given to the callback as its url, which it only logs, and also as the task
        // parameter.
        new OrderRequestTask(this.activity, this.payIntent).execute(new OrderCallback(this, orderId), orderId);
    }
}
