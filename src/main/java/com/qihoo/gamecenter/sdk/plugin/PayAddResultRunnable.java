/*
 * Completes the pay-add flow and is meant to run on the UI thread. It dismisses the progress
 * dialog, asks the state callback to switch to state 6, view 1, and then passes the server
 * response to the dialog's listeners under the key "result".
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

import java.util.HashMap;
import java.util.Map;

public final class PayAddResultRunnable implements Runnable {
    final VerifyPhoneNumberDialogPayAdd dialog;
    final String result;
    
    public PayAddResultRunnable(VerifyPhoneNumberDialogPayAdd d, String r) {
        dialog = d;
        result = r;
    }

    public final void run() {
        VerifyPhoneNumberDialogPayAdd.getProgress(dialog).dismiss();
        VerifyPhoneNumberDialogPayAdd.getCallback(dialog).changeTo(6, 1, null);
        
        // Listeners receive a fresh map that holds only the raw response string.
        Map params = new HashMap();
        params.put("result", result);
        dialog.notifyListeners(params);
    }
}
