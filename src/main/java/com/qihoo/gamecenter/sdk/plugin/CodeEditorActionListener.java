/*
 * Lets the keyboard's action key submit the pay-add dialog's SMS code, but only when the code
 * field holds text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class CodeEditorActionListener
		implements TextView.OnEditorActionListener
{
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public CodeEditorActionListener(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
	{
		// 6 is IME_ACTION_DONE and 0 is IME_NULL, which is sent for the Enter key. Returning false
		// leaves the event unconsumed, so the system's default handling still runs after
		// submitCode.
		if (((paramInt == 6) || (paramInt == 0)) && (!TextUtils.isEmpty(this.payAddDialog.codeEdit.getText().toString())))
			this.payAddDialog.submitCode();
		return false;
	}
}
