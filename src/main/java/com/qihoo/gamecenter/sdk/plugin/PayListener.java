/*
 * Base callback for payment progress whose methods do nothing by default, so subclasses override
 * only what they need.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract class PayListener {

    public PayListener() {}

    public void onResult(PayStatus status, String orderId, String ticket) {}

    public void onStart() {}

}
