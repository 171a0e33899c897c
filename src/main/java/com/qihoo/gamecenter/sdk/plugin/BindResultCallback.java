/*
 * Handles the server reply to a phone bind request made from the phone-number dialog. It parses
 * the map's "result" entry as JSON and branches on its errno. On success it shows a progress
 * message, records the number as the current user's phone, and hands listener notification to
 * VerifyPhoneNumberRetryTask one second later. Recognised failure codes and any other code reset
 * the dialog, dismiss the progress and show a matching tip before notifying listeners.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

import java.util.Map;

import org.json.JSONObject;

public final class BindResultCallback
implements BindCallback {
    final VerifyPhoneNumberDialogPayAdd dialog;
    /**
     * Milliseconds when the request started; used only to log elapsed time.
     */
    final long startTime;

    public BindResultCallback(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd, long startTime) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
        this.startTime = startTime;
    }

    @Override
    public final void onBindResult(Map map) {
        // Integer division truncates, so 2,999 ms logs as 2 seconds.
        Logger.debug("VerifyPhoneNumberDialog", "the used time: " + (System.currentTimeMillis() - this.startTime) / 1000);
        try {
            int errno = new JSONObject((String) map.get("result")).getInt("errno");
            Logger.debug("VerifyPhoneNumberDialog", "reg result code: " + Integer.toString(errno));
            if (errno == 0) {
                VerifyPhoneNumberDialogPayAdd.getProgress(this.dialog).show(ResourceLookup.getString(PluginString.verify_sms_code_progress));
                // The listeners are notified from the posted task after the progress is dismissed,
                // so the success message stays up for about one second first.
                VerifyPhoneNumberDialogPayAdd.getProgress(this.dialog).postDelayed(new VerifyPhoneNumberRetryTask(this, map), 1000L);
                CurrentUser.setUserPhone(this.dialog.phoneNumber);
                return;
            }
            // Each failure branch runs the same four steps and only the tip text differs.
            // Resetting first puts the dialog back to number entry before the tip is shown.
            if (errno == 9997) {
                this.dialog.resetToBindNewNumber();
                VerifyPhoneNumberDialogPayAdd.getProgress(this.dialog).dismiss();
                this.dialog.showTip(PluginMessageTable.getMessage(UiStringKey.verify_phone_number_request_timeout));
                this.dialog.notifyListeners(map);
                return;
            }
            if (errno == 1108) {
                this.dialog.resetToBindNewNumber();
                VerifyPhoneNumberDialogPayAdd.getProgress(this.dialog).dismiss();
                this.dialog.showTip(PluginMessageTable.getMessage(UiStringKey.verify_phone_number_phone_has_bind));
                this.dialog.notifyListeners(map);
                return;
            }
            if (errno == 1040) {
                this.dialog.resetToBindNewNumber();
                VerifyPhoneNumberDialogPayAdd.getProgress(this.dialog).dismiss();
                this.dialog.showTip(PluginMessageTable.getMessage(UiStringKey.verify_phone_number_account_has_bind));
                this.dialog.notifyListeners(map);
                return;
            }
            this.dialog.resetToBindNewNumber();
            VerifyPhoneNumberDialogPayAdd.getProgress(this.dialog).dismiss();
            this.dialog.showTip(PluginMessageTable.getMessage(UiStringKey.verify_phone_number_other_tip));
            this.dialog.notifyListeners(map);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            VerifyPhoneNumberDialogPayAdd.getProgress(this.dialog).dismiss();
            this.dialog.notifyListeners(map);
            return;
        }
    }
}
