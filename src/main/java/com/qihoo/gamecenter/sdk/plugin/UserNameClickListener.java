/*
 * Validates a new user name when the next-step button of SetUserNameState is tapped. The trimmed
 * name is checked against a fixed sequence of rules, and the first rule that fails sets a tip on
 * view3, shows it and stops. A name that passes every rule is stored in the bind info's intent
 * under bpi_new_user_name, and the view switches to state 4.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import java.util.Locale;

final class UserNameClickListener implements View.OnClickListener {
    final SetUserNameState controller;

    UserNameClickListener(SetUserNameState state) {
        this.controller = state;
    }

    public final void onClick(View view) {
        String userName = BindPhoneView.getUserNameEdit(this.controller.view3).getText().toString().trim();
        if(TextUtils.isEmpty(userName)) {
            BindPhoneView.setUserNameTip(this.controller.view3, BindPhoneView.getOutString(string.reg_name_empty));
            BindPhoneView.showUserNameTipsOf(this.controller.view3);
        } else {
            if(AccountUtils.hasSpecialChar(userName)) {
                BindPhoneView.setUserNameTip(this.controller.view3, BindPhoneView.getOutString(string.reg_name_with_special));
                BindPhoneView.showUserNameTipsOf(this.controller.view3);
                return;
            }

            // The name is non-empty at this point. For example, 12345 is rejected here, while
            // a1234 passes.
            if(TextUtils.isDigitsOnly(userName)) {
                BindPhoneView.setUserNameTip(this.controller.view3, BindPhoneView.getOutString(string.reg_name_only_digit));
                BindPhoneView.showUserNameTipsOf(this.controller.view3);
                return;
            }

            // Uppercasing with the default locale makes the prefix check case-insensitive, so a
            // lowercase form of the prefix is rejected too.
            if(userName.toUpperCase(Locale.getDefault()).startsWith("360U")) {
                BindPhoneView.setUserNameTip(this.controller.view3, BindPhoneView.getOutString(string.reg_name_start_360U));
                BindPhoneView.showUserNameTipsOf(this.controller.view3);
                return;
            }

            // Length counts UTF-16 chars after trimming: ab passes and a fails. The limits 2 and
            // 14 are also formatted into the messages.
            if(userName.length() < 2) {
                BindPhoneView.setUserNameTip(this.controller.view3, String.format(BindPhoneView.getOutString(string.reg_name_too_short), new Object[]{Integer.valueOf(2)}));
                BindPhoneView.showUserNameTipsOf(this.controller.view3);
                return;
            }

            if(userName.length() > 14) {
                BindPhoneView.setUserNameTip(this.controller.view3, String.format(BindPhoneView.getOutString(string.reg_name_too_long), new Object[]{Integer.valueOf(14)}));
                BindPhoneView.showUserNameTipsOf(this.controller.view3);
                return;
            }

            // The last check; it reuses the special-character message.
            if(!AccountUtils.isQucUserNameWithoutChinese(userName)) {
                BindPhoneView.setUserNameTip(this.controller.view3, BindPhoneView.getOutString(string.reg_name_with_special));
                BindPhoneView.showUserNameTipsOf(this.controller.view3);
                return;
            }

            // Any earlier tip is cleared before the name is stored.
            BindPhoneView.setUserNameTip(this.controller.view3, (String)null);
            BindPhoneView.hideUserNameTipsOf(this.controller.view3);
            BindPhoneView.getBindInfo(this.controller.view3).intent.putExtra("bpi_new_user_name", userName);
            BindPhoneView.switchStateOf(this.controller.view3, 4);
        }

    }
}
