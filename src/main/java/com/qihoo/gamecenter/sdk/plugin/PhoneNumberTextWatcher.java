/*
 * Text watcher on the phone field that shows the clear button while the field has text and hides
 * it when the field is empty; once the text is non-empty it also hides the dialog's error tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

public final class PhoneNumberTextWatcher implements TextWatcher{
    final UseOtherPhoneNumRegDialog dialog;
    final ImageView clearButton;

    public PhoneNumberTextWatcher(UseOtherPhoneNumRegDialog phoneNumRegDialog,
                                  ImageView clearImage) {
        dialog = phoneNumRegDialog;
        clearButton = clearImage;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(!TextUtils.isEmpty(charSequence)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable phone) {
        if(!TextUtils.isEmpty(phone)) {
            // Only non-empty text hides the tip, so emptying the field by typing leaves a shown
            // error in place; the clear button's own listener hides it.
            UseOtherPhoneNumRegDialog.hideErrorTip(dialog);
        }
    }
}
