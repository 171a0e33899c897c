/*
 * Unpacks message 1 from InviteSmsFetcher and passes its "result" string to the listener on the
 * handler's thread. Other messages and a null listener are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class InviteSmsHandler extends Handler {
    private final InviteSmsListener listener;

 InviteSmsHandler(InviteSmsListener listener) {
     this.listener = listener;
 }

@Override
public void handleMessage(Message msg) {
	if (1 != msg.what || listener == null) {
		return;
	}
	Bundle bundle = msg.getData();
	String smsResult = bundle.getString("result");
	listener.onSmsResult(smsResult);

}
}
