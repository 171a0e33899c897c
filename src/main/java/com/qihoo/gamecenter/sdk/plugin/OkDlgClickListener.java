/*
 * Finishes the OK dialog with "true" for its OK button and "false" for its close button; clicks on
 * any other view are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.promptdlg.OkDlgView;

public final class OkDlgClickListener implements View.OnClickListener {
    final OkDlgView view;

    public OkDlgClickListener(OkDlgView okdlgview) {
        view = okdlgview;
    }

    @Override
    public final void onClick(View v) {
        if (OkDlgView.getOkButton(view) == v) {
            OkDlgView.finishWithCallback(view, "true");
        } else if (OkDlgView.getCloseButton(view) == v) {
            OkDlgView.finishWithCallback(view, "false");
        }
    }
}
