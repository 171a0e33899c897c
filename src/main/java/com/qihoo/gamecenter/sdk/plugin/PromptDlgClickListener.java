/*
 * Reports the prompt dialog's answer to its activity's execCallback, "true" for the OK button and
 * "false" for any other clicked view, then finishes the activity. The activity must implement
 * ActivityInitInterface or the cast throws.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.promptdlg.PromptDlgView;

public final class PromptDlgClickListener implements View.OnClickListener {
    final PromptDlgView view;

    public PromptDlgClickListener(PromptDlgView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (PromptDlgView.getOkButton(view) == v) {
            ((ActivityInitInterface) PromptDlgView.getActivity(view)).execCallback("true");
        } else {
            ((ActivityInitInterface) PromptDlgView.getActivity(view)).execCallback("false");
        }
        PromptDlgView.getActivity(view).finish();
    }
}
