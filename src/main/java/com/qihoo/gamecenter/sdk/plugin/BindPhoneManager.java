/*
 * Builds the bind-phone panel as one FrameLayout that stacks the phone-number view, the SMS-code
 * view and a shared progress view. It then moves between them as the views report states through
 * changeTo. createView must run before onVerifyResult or changeTo, since both use the views it
 * creates. The same listener goes on both steps, so the caller hears the result from whichever
 * step finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogLandscape;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayPopup;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyProgress;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPopup;

import java.util.Map;

/**
 * The bind-phone panel embedded in other screens (style 1 landscape, 2 popup, 3 inline): the
 * phone number step (state 2, sending the code 3) and the SMS code step (4, verifying 5).
 */
public final class BindPhoneManager implements ViewStateListener {
	private final Activity activity;
	private final Intent intent;
	private VerifyPhoneNumberDialogPayAdd phoneDlg;
	private VerifySMSCodeDialogPayAdd codeDlg;

	public BindPhoneManager(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public final View createView(int style) {
		// The insdk_version extra selects the skin handed to every view.
		String skin = intent.getStringExtra("insdk_version");
		FrameLayout container = new FrameLayout(activity);
		if (style == 1) {
			phoneDlg = new VerifyPhoneNumberDialogLandscape(activity, skin, intent, this);
		} else if (style == 2) {
			phoneDlg = new VerifyPhoneNumberDialogPayPopup(activity, skin, intent, this);
		} else {
			phoneDlg = new VerifyPhoneNumberDialogPayAdd(activity, skin, intent, this);
		}
		// Only style 2 gets the popup code view; styles 1, 3 and any other value use the inline
		// one.
		codeDlg = style == 2 ? new VerifySMSCodeDialogPopup(activity, skin, intent, this)
				: new VerifySMSCodeDialogPayAdd(activity, skin, intent, this);
		VerifyProgress progress = new VerifyProgress(activity, skin);
		phoneDlg.setVerifyProgress(progress);
		codeDlg.setVerifyProgress(progress);
		container.addView(phoneDlg);
		container.addView(codeDlg);
		container.addView(progress);
		// Style 3 starts with the phone view hidden too and the code view's chrome off; every
		// style starts with the code and progress views hidden.
		if (style == 3) {
			phoneDlg.hide();
			codeDlg.hideChrome();
		}
		codeDlg.hide();
		progress.hide();
		return container;
	}

	public final void onVerifyResult(BindCallback listener) {
		phoneDlg.addListener(listener);
		codeDlg.addListener(listener);
	}

	@Override
	public final void changeTo(int state, int viewId, Map params) {
		// Unknown states are ignored. State 4 dismisses the phone view rather than hiding it, and
		// passes the params from the phone step on to the code view.
		switch (state) {
		case 2:
			codeDlg.hide();
			phoneDlg.show();
			break;
		case 3:
			phoneDlg.requestSmsCode();
			break;
		case 4:
			phoneDlg.dismiss();
			codeDlg.bindPhoneData(params);
			break;
		case 5:
			codeDlg.sendSmsCode();
			break;
		default:
			break;
		}
	}
}
