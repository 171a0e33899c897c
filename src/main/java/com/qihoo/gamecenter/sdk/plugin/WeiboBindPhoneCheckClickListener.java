/*
 * Routes clicks from WeiboBindPhoneCheckDlg's buttons: the negative button calls handleChoice with
 * false, the positive button with true, and clicks on any other view are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.WeiboBindPhoneCheckDlg;

public final class WeiboBindPhoneCheckClickListener implements View.OnClickListener {
	final WeiboBindPhoneCheckDlg dialog;

	public WeiboBindPhoneCheckClickListener(WeiboBindPhoneCheckDlg paramWeiboBindPhoneCheckDlg)
	{
		this.dialog = paramWeiboBindPhoneCheckDlg;
	}

	@Override
	public final void onClick(View paramView) {
		if (paramView == WeiboBindPhoneCheckDlg.getNegativeButton(this.dialog)) {
			WeiboBindPhoneCheckDlg.handleChoice(this.dialog, false);
		} else if (paramView == WeiboBindPhoneCheckDlg.getPositiveButton(this.dialog)) {
			WeiboBindPhoneCheckDlg.handleChoice(this.dialog, true);
		}
	}
}
