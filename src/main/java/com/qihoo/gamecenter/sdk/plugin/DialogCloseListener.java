/*
 * Close-button handler that reports a null result to the hosting activity's callback and then
 * finishes that activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class DialogCloseListener implements View.OnClickListener {
    final VerifyPhoneNumberDialog dialog;

    public DialogCloseListener(VerifyPhoneNumberDialog d) {
        dialog = d;
    }

    public final void onClick(View view) {
        // The dialog's activity must implement ActivityInitInterface, or this cast throws
        // ClassCastException.
        ActivityInitInterface activity = (ActivityInitInterface) VerifyPhoneNumberDialog.getActivity(dialog);
        // The callback runs before finish, so the caller hears of the cancel while the activity is
        // still alive.
        activity.execCallback(null);
        VerifyPhoneNumberDialog.getActivity(dialog).finish();

    }
}
