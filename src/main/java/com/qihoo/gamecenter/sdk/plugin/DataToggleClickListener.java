/*
 * Handles a tap on the mobile data switch of a NotOpenView. While airplane mode is on, it only
 * shows a toast and stops. Otherwise it asks ConnectionTools for the opposite of the view's
 * mobileDataOn state and shows a "please wait" toast. The toast uses the turn-off text while the
 * view says data is on, and the turn-on text while it says data is off.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.web.view.NotOpenView;

public final class DataToggleClickListener implements View.OnClickListener {
	final NotOpenView view;

	private DataToggleClickListener(NotOpenView view) {
		this.view = view;
	}

	public DataToggleClickListener(NotOpenView view, byte paramByte) {
		this(view);
	}

    @Override
    public final void onClick(View view) {

        final String mode = Settings.System.getString(
                NotOpenView.getHostContext(this.view).getContentResolver(),
                "airplane_mode_on");
        // The system setting holds "1" while airplane mode is on. In that case no connectivity
        // call is made.
        if (mode.equals("1")) {
            ToastUtil.show(NotOpenView.getHostContext(this.view),
                    OutRes.getString(OutRes.string.flight_mode_forbid_data), 0,
                    Gravity.BOTTOM);
            return;
        }
        final boolean flag = ConnectionTools
                .setMobileDataEnabled(
                        NotOpenView.getHostContext(this.view),
                        !this.view.mobileDataOn);
        // Computed from the view's state before any toggle, so it names the action that was
        // requested.
        final String tips = this.view.mobileDataOn ? OutRes
                .getString(OutRes.string.turn_off) : OutRes
                .getString(OutRes.string.turn_on);

        ToastUtil.show(NotOpenView.getHostContext(this.view), String
                .format(OutRes
                .getString(OutRes.string.wait_for_data_connect),
                        tips), 0, Gravity.BOTTOM);
        // flag is true only when setMobileDataEnabled caught an exception and opened the settings
        // screen. Only then is the view's data switch state flipped.
        if (flag) {
            NotOpenView.toggleMobileData(this.view);
            return;
        }
    }
}
