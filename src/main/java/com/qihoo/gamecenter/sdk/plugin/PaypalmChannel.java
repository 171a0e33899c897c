/*
 * Starts a pay flow. requestOrder stores the activity, intent and result listener, shows progress,
 * and fetches the order URL in an OrderRequestTask whose OrderCreateCallback calls back into the
 * static helpers here. requestOrder must run first, because showToast and startPaypalmPay read the
 * activity and resultListener it sets.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;

public class PaypalmChannel {
    static final String LOG_TAG = PaypalmChannel.class.getSimpleName();
    PayExplainCallback resultListener;
    Activity activity;
    private Intent intent;

    static void showToast(PaypalmChannel channel, OutRes.string text) {
        ToastUtil.show(channel.activity, OutRes.getString(text), Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    // 启动快捷支付插件，插件不存在时提示支付失败
    static void startPaypalmPay(PaypalmChannel channel, String orderInfo) {
        // The plugin is started in this app's package for a result with request code 1048577, so
        // its result comes back to the activity under that code.
        if (isPayPluginInstalled()) {
            Intent sdkIntent2 = new Intent();
            Bundle extras = new Bundle();
            sdkIntent2.setClassName(channel.activity.getPackageName(),
                    "cn.paypalm.jar.game360.InitialAct");
            extras.putString("bundle_orders", orderInfo);
            extras.putString("bundle_phone", "");
            sdkIntent2.putExtras(extras);
            channel.activity.startActivityForResult(sdkIntent2, 1048577);
        } else {
            ToastUtil.show(channel.activity, "支付失败", Toast.LENGTH_SHORT, Gravity.BOTTOM);
            SdkLog.debug(LOG_TAG,
                    "没有找到快捷支付插件");
        }
        // Progress is hidden on both paths, right after the plugin activity is launched or after
        // the failure toast.
        channel.resultListener.hideProgress();
    }

    static boolean isPayPluginInstalled() {
        try {
            // Only the presence of the class is checked; a ClassNotFoundException means the plugin
            // is absent.
            Class.forName("cn.paypalm.jar.game360.InitialAct");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public final void requestOrder(Activity activity, Intent intent,
                             String orderUrl, PayExplainCallback resultListener) {
        this.activity = activity;
        this.intent = intent;
        this.resultListener = resultListener;
        this.resultListener.showProgress(
                "正在请求订单，请稍候...");
        OrderRequestTask orderTask = new OrderRequestTask(
                this.activity, this.intent);
        // The URL goes both to the task as its request parameter and to the callback, which keeps
        // it for logging.
        orderTask.execute(
                new OrderCreateCallback(
                        this, orderUrl),
                new String[]{orderUrl});
    }
}
