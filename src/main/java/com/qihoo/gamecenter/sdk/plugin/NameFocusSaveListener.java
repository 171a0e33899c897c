/*
 * When its view gains focus, it passes the current name text to handleNameInput and calls
 * switchClearButton with true, hiding the password clear button when the password is empty. When
 * its view loses focus, all clear buttons are hidden.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class NameFocusSaveListener implements View.OnFocusChangeListener {
    final RegisterName name;

    public NameFocusSaveListener(RegisterName register2) {
        name = register2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // String.valueOf turns a null Editable into "null" rather than throwing.
            String input = String.valueOf(RegisterName.getNameInput(name).getText());
            RegisterName.handleNameInput(name, input);
            RegisterName.switchClearButton(name, true);
            // 密码为空时隐藏清除密码按钮
            if (TextUtils.isEmpty(RegisterName.getPwdInput(name).getText().toString())) {
                RegisterName.getClearPwdButton(name).setVisibility(8);
                return;
            }
            return;
        }
        RegisterName.hideClearButtons(name);
    }
}
