/*
 * Editor-action listener that calls requestSmsCode when the action id is 6 or 0 and the phone
 * field holds text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

public final class PhoneEditorActionListener implements TextView.OnEditorActionListener{
    final UseOtherPhoneNumRegDialog dialog;
    public PhoneEditorActionListener(UseOtherPhoneNumRegDialog pnumDialog) {
        dialog = pnumDialog;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == 6 || actionId == 0) {
            if(!TextUtils.isEmpty(UseOtherPhoneNumRegDialog.getPhoneEdit(dialog).getText().toString())) {
                UseOtherPhoneNumRegDialog.requestSmsCode(dialog);
            }
        }
        // Returning false leaves the action unconsumed, so the framework's default handling still
        // runs.
        return false;
    }
}
