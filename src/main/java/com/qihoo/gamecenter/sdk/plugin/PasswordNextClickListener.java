/*
 * Handles the next-step tap on the current-password page. A password that is still non-empty after
 * trimming clears and hides the password tip and switches the view to state 2. An empty or
 * whitespace-only password shows the cannot-be-empty tip and leaves the state unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

/** 输入当前手机密码 */
final class PasswordNextClickListener implements View.OnClickListener {
    final CurrentPasswordPage page;

    PasswordNextClickListener(CurrentPasswordPage page) {
        this.page = page;
    }

    public final void onClick(View view) {
        // For input made only of spaces, trim gives an empty string, so the else branch runs.
        if(!TextUtils.isEmpty(BindPhoneView.getPasswordEdit(this.page.view7).getText().toString().trim())) {
            BindPhoneView.setPasswordTip(this.page.view7, (String)null);
            BindPhoneView.hidePasswordTipsOf(this.page.view7);
            BindPhoneView.switchStateOf(this.page.view7, 2);
        } else {
            BindPhoneView.setPasswordTip(this.page.view7, BindPhoneView.getOutString(string.bind_phone_password_cannot_empty));
            BindPhoneView.showPasswordTipsOf(this.page.view7);
        }
    }
}
