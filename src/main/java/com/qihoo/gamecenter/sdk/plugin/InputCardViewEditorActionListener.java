/*
 * Editor-action handler for an InputCardView. When the keyboard reports IME_NULL, as for an Enter
 * key press, it logs and refreshes the owning PayTplView's bubble view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvotor.outsdk.pay.verticalview.InputCardView;

public final class InputCardViewEditorActionListener implements TextView.OnEditorActionListener {
	final InputCardView cardView;
	
	private InputCardViewEditorActionListener(InputCardView cardView) {
		this.cardView = cardView;
	}

	/**
	 * The byte argument is never read. It only tells this public constructor apart from the
	 * private one it delegates to.
	 */
	public InputCardViewEditorActionListener(InputCardView cardView, byte marker) {
		this(cardView);
	}
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL) {
			SdkLog.debug("InputCardView", "onEditorAction = IME_NULL ---> hideBubbleView()");
			InputCardView.getPayTplView(cardView).refreshBubbleView();
		}
		// Always returns false, so the text view still runs its default handling for the action.
		return false;
	}
}
