/*
 * Receives the bound-card query result. Whatever the result code, it dismisses the loading dialog
 * and leaves opening the pay dialog to PayDismissCallback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask.HttpListener;

final class PayHttpListener implements HttpListener {
    
    final PayActivityControl parent;

    PayHttpListener(PayActivityControl payActivityControl) {
        this.parent = payActivityControl;
    }

    @Override
    public final void onResult(int resultCode, String message, Object data) {
        LoadingDialogManager.INSTANCE.dismiss(new PayDismissCallback(this));
    }
}
