/*
 * Ends the popup phone-number flow. It passes a null result to the host activity's callback and
 * then finishes the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPopup;

public final class ClosePopupListener
implements View.OnClickListener {
    final VerifyPhoneNumberDialogPopup popup;

    public ClosePopupListener(VerifyPhoneNumberDialogPopup verifyPhoneNumberDialogPopup) {
        this.popup = verifyPhoneNumberDialogPopup;
    }

    /**
     * The callback runs before finish(), so the result is delivered while the activity is still
     * alive.
     */
    public final void onClick(View view) {
        ((ActivityInitInterface)this.popup.activity).execCallback(null);
        this.popup.activity.finish();
    }
}
