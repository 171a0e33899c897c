/*
 * Checks in the background whether the package at apkPath needs a newer build and, if the helper
 * returns an update URL, downloads that build to the same path. Back on the UI thread it hides the
 * helper's progress, changes the file mode and shows an install dialog. The dialog's confirm
 * button passes the file to InstallConfirmListener, and its cancel button goes to
 * InstallCancelListener. The helper's listener must be set before the task finishes, because
 * onPostExecute calls it unconditionally.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.RuntimeUtil;

final class AlipayInstallTask extends AsyncTask {
    final String apkPath;
    final boolean fromArchive;
    final AlipaySecureHelper helper;

    AlipayInstallTask(AlipaySecureHelper alipaySecureHelper, boolean z, String str) {
        this.helper = alipaySecureHelper;
        this.fromArchive = z;
        this.apkPath = str;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        PackageInfo packageInfo;
        // When fromArchive is false no version is read, so getUpdateUrl sends its request with no
        // version field.
        if (this.fromArchive) {
            packageInfo = this.helper.context.getPackageManager().getPackageArchiveInfo(this.apkPath, 128);
        } else {
            packageInfo = null;
        }
        String updateUrl = this.helper.getUpdateUrl(packageInfo);
        if (!TextUtils.isEmpty(updateUrl)) {
            this.helper.downloadApk(updateUrl, this.apkPath);
        }
        return null;
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object obj) {
        this.helper.listener.hideProgress();
        RuntimeUtil.chmod("604", this.apkPath);
        AlipaySecureHelper alipaySecureHelper = this.helper;
        Context context = this.helper.context;
        String str = this.apkPath;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(OutRes.getString(OutRes.string.install_hint));
        builder.setMessage(OutRes.getString(OutRes.string.alipay_install_hint));
        builder.setPositiveButton(OutRes.getString(OutRes.string.confirm), new InstallConfirmListener(alipaySecureHelper, str, context));
        builder.setNegativeButton(OutRes.getString(OutRes.string.cancel), new InstallCancelListener(alipaySecureHelper));
        builder.show();
    }
}
