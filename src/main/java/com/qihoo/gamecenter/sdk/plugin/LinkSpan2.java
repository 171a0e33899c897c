/*
 * Clickable span for the find-password dialog, drawn as plain black text. Help clicks go to the
 * action listener with code 3. Other-way clicks pass the current account text to openOtherWay.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

public final class LinkSpan2 extends LinkSpan {
	
	final  FindPasswordInputDlg dialog;
	private int linkColor  = Color.BLACK;

	public LinkSpan2(FindPasswordInputDlg dlg)
	{
		// The superclass receives white, but updateDrawState paints with linkColor, so black is
		// what shows.
		super(Color.WHITE);
		this.dialog = dlg;
		this.linkColor = Color.BLACK;
	}
	
	@Override
	public final void onClick(View widget)
	{
		if (FindPasswordInputDlg.getHelpView(dialog) == widget) {
        	if(FindPasswordInputDlg.getActionListener(dialog) != null)
    			FindPasswordInputDlg.getActionListener(dialog).onResult(3, null);
        } else if (FindPasswordInputDlg.getOtherWayView(dialog) == widget) {
			String mUserName = FindPasswordInputDlg.getAccountInput(dialog).getText().toString();
            if(mUserName == null)
            	mUserName = "";
            FindPasswordInputDlg.openOtherWay(dialog, mUserName);
        }
	}

	@Override
	public final void updateDrawState(TextPaint paint)
	{
		paint.setColor(this.linkColor);
		paint.setUnderlineText(false);
		// A transparent background and no underline make the link look like the text around it.
		paint.bgColor = Color.TRANSPARENT;
	}
}
