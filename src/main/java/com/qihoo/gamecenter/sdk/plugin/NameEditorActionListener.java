/*
 * Submits the registration from the keyboard action once the needed field holds text. When the
 * security-code row is visible, the security-code field must be non-empty; otherwise the password
 * field must be.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class NameEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterName name;

    public NameEditorActionListener(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        boolean ret = false;
        Logger.debug("RegisterName", "actionId = " + actionId);
        // 6 and 0 are IME_ACTION_DONE and IME_ACTION_UNSPECIFIED. Both are consumed even when
        // nothing is submitted, and other actions are left to default handling.
        if (actionId == 6 || actionId == 0) {
            ret = true;
            // 0 is VISIBLE.
            if (RegisterName.getSecurityCodeRow(name).getVisibility() == 0) {
                // 显示验证码输入框时
                if (!TextUtils.isEmpty(RegisterName.getSecurityCodeInput(name).getText().toString())) {
                    RegisterName.submitRegister(name);
                    Logger.debug("RegisterName", "验证码登录");
                }
            } else {
                // 未显示验证码输入框时
                if (!TextUtils.isEmpty(RegisterName.getPwdInput(name).getText().toString())) {
                    RegisterName.submitRegister(name);
                    Logger.debug("RegisterName", "密码登录");
                }
            }
        }
        return ret;
    }
}
