/*
 * When the name field gains focus, it opens the soft keyboard, clears the tip if the field is
 * empty and calls switchClearButton with false. When it loses focus, all clear buttons are hidden.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class NameFocusChangeListener implements View.OnFocusChangeListener {
    final RegisterName name;

    public NameFocusChangeListener(RegisterName register2) {
        name = register2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Mode 4 is SOFT_INPUT_STATE_VISIBLE.
            RegisterName.getActivity(name).getWindow().setSoftInputMode(4);
            SdkSession.showSoftInput(RegisterName.getActivity(name), RegisterName.getNameInput(name));
            if (TextUtils.isEmpty(String.valueOf(RegisterName.getNameInput(name).getText()))) {
                RegisterName.dismissTip(name);
            }
            RegisterName.switchClearButton(name, false);
            // Hides the name clear button (8 is GONE) while the field is empty.
            if (TextUtils.isEmpty(RegisterName.getNameInput(name).getText().toString())) {
                RegisterName.getClearNameButton(name).setVisibility(8);
                return;
            }
            return;
        }
        RegisterName.hideClearButtons(name);
    }
}
