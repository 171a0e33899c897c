/*
 * Ends the phone-number dialog flow by reporting a null result through the host activity's
 * callback and then finishing the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class CloseClickListener2
implements View.OnClickListener {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public CloseClickListener2(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
    }

    /**
     * The cast requires the host activity to implement ActivityInitInterface, or the click throws
     * ClassCastException.
     */
    public final void onClick(View view) {
        ((ActivityInitInterface)this.dialog.activity).execCallback(null);
        this.dialog.activity.finish();
    }
}
