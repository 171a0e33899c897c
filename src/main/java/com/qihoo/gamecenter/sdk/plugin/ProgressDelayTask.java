/*
 * Runnable that finishes a successful pay-add verification. It hides the progress indicator and
 * asks the page controller to changeTo(6, 1, null). It then passes the stored result JSON to the
 * dialog's listeners under the key "result".
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

import java.util.HashMap;

public final class ProgressDelayTask implements Runnable
{
	final String resultJson;
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public ProgressDelayTask(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd, String paramString)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
		this.resultJson = paramString;
	}

	@Override
	public final void run()
	{
		VerifySMSCodeDialogPayAdd.getProgress(this.payAddDialog).hide();
		VerifySMSCodeDialogPayAdd.getPageController(this.payAddDialog).changeTo(6, 1, null);
		HashMap localHashMap = new HashMap();
		localHashMap.put("result", this.resultJson);
		this.payAddDialog.notifyListeners(localHashMap);
	}
}
