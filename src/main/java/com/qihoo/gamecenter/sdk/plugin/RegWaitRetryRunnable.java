/*
 * Posted task that, each time it runs, advances the wait-for-code dialog's countdown through
 * RegWaitSmsCodeDialog.updateCountdownOf.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;

public final class RegWaitRetryRunnable implements Runnable {
    final RegWaitSmsCodeDialog dialog;

    public RegWaitRetryRunnable(RegWaitSmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        RegWaitSmsCodeDialog.updateCountdownOf(dialog);
    }
}
