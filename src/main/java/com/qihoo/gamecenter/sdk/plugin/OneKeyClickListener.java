/*
 * Dispatches clicks on the OneKeyLoginDlg's buttons by comparing the clicked view with each button
 * in turn. Unmatched views are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.login.view.OneKeyLoginDlg;

public final class OneKeyClickListener implements View.OnClickListener {
    final OneKeyLoginDlg dialog;

    public OneKeyClickListener(OneKeyLoginDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (v == OneKeyLoginDlg.getOtherLoginButton(this.dialog)) {
            // Reports code 2 with no params to the dialog's login listener.
            OneKeyLoginDlg.getLoginListener(this.dialog).onResult(2, null);
        } else if (v == OneKeyLoginDlg.getCloseButton(this.dialog)) {
            ((ActivityInitInterface) OneKeyLoginDlg.getActivity(this.dialog)).execCallback(null);
            // The preceding cast requires the activity to implement ActivityInitInterface,
            // otherwise ClassCastException is thrown before finish; the callback gets a null
            // result before the activity closes.
            OneKeyLoginDlg.getActivity(this.dialog).finish();
        } else if (v == OneKeyLoginDlg.getOneKeyLoginButton(this.dialog)) {
            OneKeyLoginDlg.startOneKeyLogin(this.dialog);
        } else if (v == OneKeyLoginDlg.getWeiboLoginButton(this.dialog)) {
            OneKeyLoginDlg.startWeiboLogin(this.dialog);
        }
    }
}
