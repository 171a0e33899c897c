/*
 * When the pay-add dialog's code field gains focus, it asks the activity window to show the
 * keyboard and writes any stored SMS code back into the field with the cursor at its end. The
 * clear button is shown or hidden to match, and losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class CodeFocusListener
		implements View.OnFocusChangeListener
{
	final Context context;
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public CodeFocusListener(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd, Context paramContext)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
		this.context = paramContext;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean)
	{
		if (paramBoolean)
		{
			Window localWindow = this.payAddDialog.activity.getWindow();
			// 4 is SOFT_INPUT_STATE_VISIBLE.
			localWindow.setSoftInputMode(4);
			InputMethodManager localInputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
			// With no stored code, the cursor goes to 0 and the clear button is GONE (8).
			// Otherwise the code is written back, so a 6-character code leaves the cursor at 6,
			// and the button is VISIBLE (0).
			if (TextUtils.isEmpty(this.payAddDialog.smsCode))
			{
				this.payAddDialog.codeEdit.setSelection(0);
				this.payAddDialog.clearButton.setVisibility(8);
			}
			else
			{
				this.payAddDialog.codeEdit.setText(this.payAddDialog.smsCode);
				this.payAddDialog.codeEdit.setSelection(this.payAddDialog.smsCode.length());
				this.payAddDialog.clearButton.setVisibility(0);
			}
			// getSystemService can return null, in which case the keyboard request is skipped; 1
			// is SHOW_IMPLICIT.
			if (localInputMethodManager != null)
				localInputMethodManager.showSoftInput(this.payAddDialog.codeEdit, 1);
		}
	}
}
