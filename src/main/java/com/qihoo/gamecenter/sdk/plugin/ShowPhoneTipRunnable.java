/*
 * Runnable that sets the given text view to VISIBLE when run; it leaves the view's text alone, so
 * whatever the view already holds is what appears.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

public final class ShowPhoneTipRunnable implements Runnable{
    final UseOtherPhoneNumRegDialog dialog;
    final TextView tipView;
    public ShowPhoneTipRunnable(UseOtherPhoneNumRegDialog useOtherPhoneNumRegDialog, TextView textview) {
        dialog = useOtherPhoneNumRegDialog;
        tipView = textview;
    }

    @Override
    public final void run() {
        tipView.setVisibility(View.VISIBLE);
    }
}
