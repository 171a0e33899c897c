/*
 * Turns an IME done action, or IME_NULL, into a code-65291 view action on the card inputor's
 * listener, passing the edited TextView.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvotor.outsdk.pay.component.PayCreditCardInputor;

public final class CardInputorEditorListener implements TextView.OnEditorActionListener {
	final PayCreditCardInputor inputor;

	public CardInputorEditorListener(PayCreditCardInputor cardInputor) {
		inputor = cardInputor;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		boolean isDone = (actionId == EditorInfo.IME_ACTION_DONE)
				|| (actionId == EditorInfo.IME_NULL);
		// With a KeyEvent present, only the ACTION_DOWN half fires the action, so one key press
		// reports once. The return value still consumes both halves.
		if (isDone && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			if (PayCreditCardInputor.getListener(inputor) != null) {
				PayCreditCardInputor.getListener(inputor).onViewAction(65291, textView);
			}
		}
		return isDone;
	}
}
