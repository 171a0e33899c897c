/*
 * A link span for UseOtherPhoneNumRegDialog: it starts the bind activity only when the clicked
 * view is the dialog's second-choice button, and it draws its text in a fixed colour with no
 * underline or background.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextPaint;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

public final class ClickableTextSpan extends LinkSpan {
	final UseOtherPhoneNumRegDialog dialog;
	private int linkColor = -16777216;

	public ClickableTextSpan(UseOtherPhoneNumRegDialog dialog) {
		super(0);
		this.dialog = dialog;
		this.linkColor = -16777216;
	}

	@Override
	public final void onClick(View paramView) {
		if (UseOtherPhoneNumRegDialog
				.getSecondChoiceButton(this.dialog) == paramView) {
			this.dialog.startBindActivity();
		}
	}

	@Override
	public final void updateDrawState(TextPaint textPaint) {
		textPaint.setColor(this.linkColor);
		textPaint.setUnderlineText(false);
		textPaint.bgColor = 0;
	}
}
