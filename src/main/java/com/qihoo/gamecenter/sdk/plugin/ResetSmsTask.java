/*
 * Resumes phone binding on the receiver's host; SmsReceiver posts it 500 ms after filling in an
 * extracted code.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class ResetSmsTask implements Runnable {
    final SmsReceiver receiver;

    ResetSmsTask(SmsReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.host.processPhoneBinding();
    }
}
