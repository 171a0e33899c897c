/*
 * Builds and shows a modal AlertDialog whose title ends with the typed name, and routes the
 * confirm and cancel buttons to the public callback; the constructor keeps only the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;

/** Asks the user to confirm the user name typed on the post screen before it is set for good. */
public final class UserNameConfirmDialog {
    /**
     * Read when a button is clicked, not when show runs, so it may be set after show; left null,
     * both buttons just close the dialog.
     */
    public ConfirmDialogCallback callback;
    private final Activity activity;

    public UserNameConfirmDialog(Activity activity, Intent intent) {
        this.activity = activity;
    }

    public final void show(final String userName) {
        // Not cancelable, so back or an outside touch cannot close it and the user must pick a
        // button; the title is the user_name_is text followed directly by the name, with no
        // separator added.
        new AlertDialog.Builder(activity)
                .setTitle(OutRes.getString(OutRes.string.user_name_is) + userName)
                .setMessage(OutRes.getString(OutRes.string.set_user_name_note))
                .setCancelable(false)
                .setPositiveButton(OutRes.getString(OutRes.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // userName is captured from the show call, so each dialog confirms exactly
                        // the name it displayed.
                        if (callback != null) callback.onConfirm(userName);
                    }
                })
                .setNegativeButton(OutRes.getString(OutRes.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.onCancel();
                    }
                }).show();
    }
}
