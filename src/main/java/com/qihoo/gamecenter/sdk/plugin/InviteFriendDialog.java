/*
 * Builds an invite confirmation popup from string resources: a title and message, a check box that
 * starts checked, a cancel button and an OK button. Pressing OK dismisses the dialog and passes
 * the check box state to the InviteResultListener, while cancel only dismisses.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class InviteFriendDialog extends PopupDialog {

	public InviteFriendDialog(Context context, InviteResultListener listener) {
		super(context);

		String alertTitle = null;
		String message = null;
		String description = null;
		String cancel = null;
		String ok = null;

		alertTitle = getContext().getString(ResourceIds.getStringId(context, "qihoo_alert_title"));
		message = getContext().getString(ResourceIds.getStringId(context, "qihoo_invite_friend_send_SMS_message"));
		description = getContext().getString(ResourceIds.getStringId(context, "qihoo_invite_friend_send_SMS_check"));
		cancel = getContext().getString(ResourceIds.getStringId(context, "qihoo_Cancel"));
		ok = getContext().getString(ResourceIds.getStringId(context, "qihoo_Ok"));

		addTitleAndMessage(alertTitle, message);
		
		// An empty string hides its control, so a blank check text leaves the box hidden and
		// unchecked.
		if (TextUtils.isEmpty(description)) {
			checkBox.setVisibility(View.GONE);
		} else {
			descriptionView.setText(description);
			checkBox.setVisibility(View.VISIBLE);
			setChecked(true);
		}

		if (TextUtils.isEmpty(cancel)) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setText(cancel);
			leftButton.setVisibility(View.VISIBLE);
			// Replaces the dismiss-only listener that PopupDialog installed.
			leftButton.setOnClickListener(new CancelClickListener(this));
		}

		InviteActionCallback callback = new InviteActionCallback(this, listener);
		// If the OK text is empty the button is hidden, and the listener is never called.
		if (TextUtils.isEmpty(ok)) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setText(ok);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new OkClickListener(this, callback));
		}
	}

}
