/*
 * Handles the install dialog's confirm button by sending a VIEW intent with the package-archive
 * type for the downloaded file, which hands it to the system installer, and then logs the path.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
    final String apkPath;
    final Context context;
    final AlipaySecureHelper helper;

    InstallConfirmListener(AlipaySecureHelper alipaySecureHelper, String str, Context context2) {
        this.helper = alipaySecureHelper;
        this.apkPath = str;
        this.context = context2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in does not have to be an
        // Activity.
        intent.addFlags(268435456);
        intent.setDataAndType(Uri.parse("file://" + this.apkPath), "application/vnd.android.package-archive");
        this.context.startActivity(intent);
        SdkLog.debug("GarvoTorMobileSecurePayHelper", "showInstallConfirmDialog: apkPath=" + this.apkPath);
    }
}
