/*
 * Handles verification-dialog actions. Code 65291 dismisses the dialog and calls callLaunchPay.
 * Code 65288 starts a VerifyCodeTask with the user id, the selected card's bindId and the amount,
 * and reports through VerifyCodeResultListener. Code 65287 enables the second button only while
 * the verify box code is valid.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.APayContainer;

public final class PayVerifyListener implements ViewActionListener {
	final PayDialog dialog;
	final APayContainer container;

	public PayVerifyListener(APayContainer payContainer, PayDialog payDialog) {
		this.container = payContainer;
		this.dialog = payDialog;
	}

	@Override
	public final void onViewAction(int resultCode, View view) {
		switch (resultCode) {
		case 65291:
			dialog.dismiss();
			APayContainer.callLaunchPay(container);
			break;

		case 65288:
			new VerifyCodeTask(container.activity, new VerifyCodeResultListener(this)).execute(new String[] { container.getQihooUserId(),
					APayContainer.getSelectedCard(container).bindId, String.valueOf(container.getAmount()) });
			break;

		case 65287:
			dialog.setSecondButtonEnabled(APayContainer.getSmsVerifyBox(container).isCodeValid());
			break;
		}
	}
}
