/*
 * Receives the remote account name list, logs it together with the time taken since the load
 * started, and reorders it before storing it as the dialog's account list.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import java.util.LinkedList;

public final class LoginFlowCallback implements StringArrayCallback {
    final LoginInputDialog dialog;

    public LoginFlowCallback(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(String[] userList) {
        Logger.debug("LoginInputDialog", "LoadRemoteNames cost=" + (System.currentTimeMillis() - LoginInputDialog.getLoadStartTime(this.dialog)));
        Logger.debug("LoginInputDialog", "userList=");
        if (userList != null) {
            for (String user : userList) {
                if (user != null) {
                    Logger.debug("LoginInputDialog", user);
                } else {
                    Logger.debug("LoginInputDialog", "null");
                }
            }
        }else{
            Logger.debug("LoginInputDialog", "list null");
        }
        String phoneToAdd = null;
        LinkedList linkedList = new LinkedList();
        // the phone account is moved to the end of the list
        if (userList != null && userList.length > 0) {
            // Walking backwards reverses the order: input [a, b, p], with p matching the local
            // phone, becomes [b, a] here and [b, a, p] after the append below.
            for (int i = userList.length - 1; i >= 0; i--) {
                if (SdkSession.isPhoneAccount(LoginInputDialog.getLocalPhone(this.dialog), userList[i])) {
                    // If several entries match, each match overwrites the last. Only the earliest
                    // match in the input survives, and the other matches are dropped.
                    phoneToAdd = userList[i];
                } else {
                    linkedList.add(userList[i]);
                }
            }
        }
        if (!TextUtils.isEmpty(phoneToAdd)) {
            linkedList.add(phoneToAdd);
            Logger.debug("LoginInputDialog", "add phone account " + phoneToAdd);
        }
        // A null or empty input still passes an empty list here, not null.
        this.dialog.setAccountList(linkedList);
    }
}
