/*
 * Click handler for the install dialog's cancel button; it keeps the helper but does nothing, so
 * the click only closes the dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.DialogInterface;

final class InstallCancelListener implements DialogInterface.OnClickListener {
    final AlipaySecureHelper helper;

    InstallCancelListener(AlipaySecureHelper alipaySecureHelper) {
        this.helper = alipaySecureHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
