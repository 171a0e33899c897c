/*
 * Runs after the invite dialog's OK button dismisses it and reports the check box state to the
 * listener; with a null listener it does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class InviteActionCallback implements ActionCallback4 {

	final InviteFriendDialog dialog;

	final InviteResultListener resultListener;

	InviteActionCallback(InviteFriendDialog dialog, InviteResultListener resultListener) {
		this.dialog = dialog;
		this.resultListener = resultListener;
	}

	@Override
	public final void onAction() {
		if (resultListener != null) {
			resultListener.onResult(dialog.isChecked());
		}
	}

}
