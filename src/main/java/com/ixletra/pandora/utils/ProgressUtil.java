/*
 * Wraps ProgressDialog so callers can work with it in three steps. show builds an indeterminate,
 * cancelable dialog from string resources. setText puts new text and a new cancel listener on an
 * existing dialog. dismiss closes a dialog only while it is showing.
 */
package com.ixletra.pandora.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

    public static ProgressDialog show(Context context, int titleRes, int messageRes,
            DialogInterface.OnCancelListener cancelListener) {
        // The two true flags make the dialog indeterminate and cancelable, so a back press
        // dismisses it and calls cancelListener.
        return ProgressDialog.show(context, context.getString(titleRes), context.getString(messageRes),
                true, true, cancelListener);
    }

    /** Re-labels a dialog that may be null or already dismissed, and shows it again. */
    public static void setText(ProgressDialog dialog, String title, String message,
            DialogInterface.OnCancelListener cancelListener) {
        if (dialog == null) {
            return;
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Replacing the listener means a later cancel reaches only the new cancelListener, not the
        // one given to show.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public static void dismiss(ProgressDialog dialog) {
        // A null dialog or one that is no longer showing is left as it is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
