/*
 * Starts a payment. startPay stores the activity, result callback and progress listener in fields,
 * then asks AlipaySecureHelper whether the payment plugin is installed. If it is missing, the
 * bundled alipay_plugin.apk asset is copied to a temp path in the app's apks directory and an
 * AlipayInstallTask is run. If it is present, the temp copy is deleted and a PayOrderTask is
 * started with an AlipayPayResultCallback. payWithAlipay gives the order string to
 * GarvoTorMobileSecurePayer along with this instance's handler, and onPayFinished and
 * showOrderFailed read the fields that startPay sets, so startPay has to run first.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.RuntimeUtil;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.alipay.GarvoTorMobileSecurePayer;

import java.io.File;

public final class AlipayPayment {
	static String TAG = "GarvoTorAlipay";
	Activity activity;
	ResultCallback payCallback;
	PayExplainCallback payListener = null;
	/**
	 * Built when the object is created and given this instance, so it already exists before
	 * startPay sets the activity; payWithAlipay passes it to the payer.
	 */
	Handler handler = new AlipayResultHandler(this);

	static void showOrderFailed(AlipayPayment payment) {
		ToastUtil.show(payment.activity, OutRes.getString(OutRes.string.order_num_achieve_fail), 0, 80);
	}

	static void payWithAlipay(AlipayPayment payment, String orderInfo) {
		try {
			GarvoTorMobileSecurePayer payer = new GarvoTorMobileSecurePayer();
			SdkLog.debug(TAG, orderInfo);
			// When pay returns true, the current progress is hidden and a "pay on going" progress
			// is shown in its place; when it returns false, the progress is left as it is.
			if (payer.pay(orderInfo, payment.handler, payment.activity)) {
				payment.onPayFinished();
				payment.payListener.showProgress(OutRes.getString(OutRes.string.pay_on_going));
			}
		} catch (Exception e) {
			// Any exception from the payer hides the progress and shows the order-failed toast,
			// and is not passed on to the caller.
			e.printStackTrace();
			payment.onPayFinished();
			showOrderFailed(payment);
		}
	}

	/**
	 * Hides the progress only when a listener was set; an exception from hideProgress is printed
	 * and swallowed, so a caller inside a catch block goes on.
	 */
	final void onPayFinished() {
		try {
			if(payListener != null) {
				payListener.hideProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void startPay(Activity activity, final String url,ResultCallback payCallback,final PayExplainCallback payListener) {
		this.activity=activity;
		this.payCallback = payCallback;
		this.payListener = payListener;
		
		AlipaySecureHelper alipaySecureHelper = new AlipaySecureHelper(activity);
		alipaySecureHelper.listener = this.payListener;
		boolean isAlipayPluginExists = alipaySecureHelper.isAlipayInstalled();

		// 准备存放 APK 的目录并修改权限
		File file = alipaySecureHelper.context.getDir("apks", Context.MODE_WORLD_READABLE);
		RuntimeUtil.chmod("705", file.getAbsolutePath());

		String ALIPAY_PAYPLUGIN_APKNAME = "alipay_plugin.apk";

		// Both branches use this path: the install branch copies the asset here, and the installed
		// branch deletes any copy left from before.
		String tempFilePath = file.getAbsolutePath() + "/alipay_temp.apk";

		if (!isAlipayPluginExists) {
			alipaySecureHelper.listener.showProgress(OutRes.getString(OutRes.string.checking_safty_pay_ver));
			boolean copyApkFromAssetsOk = alipaySecureHelper.copyAssetToFile(
					alipaySecureHelper.context, ALIPAY_PAYPLUGIN_APKNAME,
					tempFilePath);
			SdkLog.debug("GarvoTorMobileSecurePayHelper",
					"copyApkFromAssetsOk=" + copyApkFromAssetsOk);
			AlipayInstallTask rinst = new AlipayInstallTask(alipaySecureHelper, copyApkFromAssetsOk, tempFilePath);
			rinst.execute();
		} else {
			new File(tempFilePath).delete();
		}
		
		// Tests the same flag as above, so the order task starts only when the plugin is already
		// installed; otherwise startPay ends after starting the install task.
		if (isAlipayPluginExists) {
			PayOrderTask rvio = new PayOrderTask(activity, 
					url, alipaySecureHelper, new AlipayPayResultCallback(this, url));
			rvio.startTask(payListener);
		} 
	}
}
