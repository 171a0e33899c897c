/*
 * Lets the keyboard's done key submit the login form, checking the security code or the password
 * field before calling doLogin.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class EditorActionListener3 implements TextView.OnEditorActionListener {
    final LoginInputDialog dialog;

    public EditorActionListener3(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        Logger.debug("LoginInputDialog", "actionId = " + actionId);
        // Only IME_ACTION_DONE (6) and IME_NULL (0) are handled. Any other action returns false so
        // the framework processes it as usual.
        if (actionId != 6 && actionId != 0) {
            return false;
        }
        // When a security code is required, an empty code does nothing at all, and the password
        // field is not checked on this path.
        if (LoginInputDialog.isSecurityCodeRequired(this.dialog)) {
            if (!TextUtils.isEmpty(LoginInputDialog.getSecurityCodeText(this.dialog))) {
                Logger.debug("LoginInputDialog", "验证码登录");
                LoginInputDialog.doLogin(this.dialog, true);
            }
        } else if (TextUtils.isEmpty(LoginInputDialog.getPwdEdit(this.dialog).getText().toString())) {
            LoginInputDialog.getErrorTip(this.dialog).setVisibility(0);
            LoginInputDialog.getErrorTip(this.dialog).setText(ResourceLookup.getString(PluginString.pay_username_or_password_null));
        } else {
            Logger.debug("LoginInputDialog", "密码登录");
            LoginInputDialog.doLogin(this.dialog, true);
        }
        // True consumes the action even when validation failed and only the error tip was shown.
        return true;
    }
}
