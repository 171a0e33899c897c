/*
 * Makes the given TextView visible when run. Because it changes a view, it must run on the UI
 * thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

public final class ShowViewRunnable2 implements Runnable {
	final  TextView view;
	final  FindPasswordInputDlg dialog;

	public ShowViewRunnable2(FindPasswordInputDlg dlg, TextView view)
	{
		this.dialog = dlg;
		this.view = view;
	}

	@Override
	public final void run() 
	{
		this.view.setVisibility(0);
	}
}
