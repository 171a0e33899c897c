/*
 * Handles a tap on the Wi‑Fi switch of a NotOpenView. The requested state is the opposite of the
 * view's wifiOn flag, and the system Wi‑Fi is switched only when it differs from that request. It
 * then shows a "please wait" toast and flips the view's flag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.web.view.NotOpenView;

/**
 * WiFi开关按钮事件处理。
 * 
 */
public final class WifiToggleClickListener implements View.OnClickListener {
	final NotOpenView view;

	/**
	 * 构造方法。
	 * 
	 * @param paramNotOpenView
	 *            UI界面
	 */
	private WifiToggleClickListener(NotOpenView paramNotOpenView) {
		this.view = paramNotOpenView;
	}

	public WifiToggleClickListener(NotOpenView paramNotOpenView,
			byte paramByte) {
		this(paramNotOpenView);
	}

	@Override
	public final void onClick(View paramView) {
		Context localContext = NotOpenView
				.getHostContext(this.view);
		boolean bool;
		// bool is the state being requested: true to enable and false to disable.
		if (!this.view.wifiOn) {
			bool = true;
		} else {
			bool = false;
		}
		// True only when the system state is the opposite of the request. For example, if wifiOn
		// is true and Wi‑Fi is enabled, it is disabled. If Wi‑Fi is already off, no call is made.
		if (ConnectionTools.isWifiEnabled2(localContext) == !bool)
			((WifiManager) localContext.getSystemService("wifi"))
					.setWifiEnabled(bool);
		// Uses the view's flag before toggling, so the text names the action requested.
		String str = this.view.wifiOn ? OutRes
				.getString(OutRes.string.turn_off) : OutRes
				.getString(OutRes.string.turn_on);

		ToastUtil.show(
				NotOpenView.getHostContext(this.view),
				String.format(
						OutRes.getString(OutRes.string.wait_for_wifi_opt),
						str), 0, Gravity.BOTTOM);
		// Flipped even when no system call was needed, keeping the view in line with the requested
		// state.
		NotOpenView.toggleWifi(this.view);
	}
}
