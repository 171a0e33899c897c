/*
 * Advances the SMS code dialog's countdown by one tick each time it runs. It schedules nothing
 * itself, so any repetition depends on whoever posts it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class CountdownTask2
implements Runnable {
    final VerifySMSCodeDialog dialog;

    public CountdownTask2(VerifySMSCodeDialog verifySMSCodeDialog) {
        this.dialog = verifySMSCodeDialog;
    }

    @Override
    public final void run() {
        VerifySMSCodeDialog.tickCountdown(this.dialog);
    }
}
