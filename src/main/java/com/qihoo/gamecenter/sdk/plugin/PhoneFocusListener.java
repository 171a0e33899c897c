/*
 * Focus listener that, when the phone field gains focus, sets the host activity window's
 * soft-input mode to 4 and asks the input method manager to show the keyboard for that field;
 * losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

public final class PhoneFocusListener implements View.OnFocusChangeListener{
    final UseOtherPhoneNumRegDialog dialog;
    final Context context;

    public PhoneFocusListener(UseOtherPhoneNumRegDialog useOtherPhoneNumRegDialog, Context context) {
        dialog = useOtherPhoneNumRegDialog;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            UseOtherPhoneNumRegDialog.getHostActivity(dialog).getWindow().setSoftInputMode(4);
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, in which case only the window mode is changed.
            if(imm != null) {
                imm.showSoftInput(UseOtherPhoneNumRegDialog.getPhoneEdit(dialog),
                        InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
