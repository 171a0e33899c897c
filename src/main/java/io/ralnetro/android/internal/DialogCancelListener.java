/*
 * Reports onPlacementContentClose for the dialog's placement when the dialog is cancelled, which
 * is the path DialogActionListener.onClose takes before the dismiss listener runs.
 */
package io.ralnetro.android.internal;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final DialogContent content;
    final PlacementListenerDispatcher listener;

    DialogCancelListener(DialogContent content, PlacementListenerDispatcher listener) {
        this.content = content;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.listener.onPlacementContentClose(this.content.placement);
    }

}
