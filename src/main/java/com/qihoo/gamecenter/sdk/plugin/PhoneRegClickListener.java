/*
 * Click handler shared by two buttons: the next button calls requestSmsCode, and the second-choice
 * button reports result code 2 with a null map to the dialog's callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

public final class PhoneRegClickListener implements View.OnClickListener{
    final UseOtherPhoneNumRegDialog dialog;
    public PhoneRegClickListener(UseOtherPhoneNumRegDialog useOtherPhoneNumRegDialog) {
        dialog = useOtherPhoneNumRegDialog;
    }
    @Override
    public final void onClick(View v) {
        if(UseOtherPhoneNumRegDialog.getNextButton(dialog) == v) {
            UseOtherPhoneNumRegDialog.requestSmsCode(dialog);
        } else if(UseOtherPhoneNumRegDialog.getSecondChoiceButton(dialog) == v &&
                UseOtherPhoneNumRegDialog.getCallback(dialog) != null) {
            UseOtherPhoneNumRegDialog.getCallback(dialog).onResult(2, null);
            return;
        }
    }
}
