/*
 * Connects network change events to a NotOpenView. onNetworkChanged refreshes the view's switch
 * states only while the view is visible. unregisterReceiver detaches the broadcast receiver from
 * the activity, but only after a caller has set both public fields.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.IntentFilter;
import android.view.View;

import com.garvotor.outsdk.web.control.NetApnChangeReceiver;
import com.garvotor.outsdk.web.view.NotOpenView;

/**
 * 网络改变消息处理。
 * 
 */
public final class NetstateChangeController {

	private NotOpenView view;
	public Activity activity;
	public NetApnChangeReceiver receiver;
	public IntentFilter filter;

	/**
	 * 构造方法。
	 * 
	 * @param paramNotOpenView
	 *            UI界面
	 */
	public NetstateChangeController(NotOpenView paramNotOpenView) {
		this.view = paramNotOpenView;
	}

	/**
	 * 注销广播。
	 */
	public final void unregisterReceiver() {
		// Both fields are assigned from outside. Nulling receiver afterwards makes a second call a
		// no-op.
		if ((this.receiver != null) && (this.activity != null)) {
			this.activity.unregisterReceiver(this.receiver);
			this.receiver = null;
		}
	}

	/**
	 * 网络改变事件处理。
	 */
	public final void onNetworkChanged() {
		if ((this.view != null) && (this.view.getVisibility() == View.VISIBLE)) {
			this.view.updateSwitchStates();
			SdkLog.debug("NetstateChangeController", "onNetStateChange");
		}
	}
}
