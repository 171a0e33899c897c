package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.WeiboBindPhoneCheckDlg;

/**
 * Bind callback for the check dialog; the progress is hidden before anything else, so it closes
 * even on a null or failed result.
 */
public final class WeiboBindPhoneCheckCallback implements BindResultCallback2 {
	final WeiboBindPhoneCheckDlg dialog;

	public WeiboBindPhoneCheckCallback(WeiboBindPhoneCheckDlg paramWeiboBindPhoneCheckDlg) {
		this.dialog = paramWeiboBindPhoneCheckDlg;
	}

	@Override
	public final void onBindResult(LoginResult result) {
		WeiboBindPhoneCheckDlg.getProgress(this.dialog).execute2();
		if (result == null) {
			// A null result ends here with no further call on the dialog.
			return;
		}
		if (result.success) {
			// code is read but not used below.
			int code = result.errorCode;
			String userId = result.account.qihooAccount;
			WeiboUserInfo info = result.account.weiboInfo;
			// The bound login starts only for a successful result; a failure does nothing beyond
			// hiding the progress.
			WeiboBindPhoneCheckDlg.startWeiboBind(this.dialog, info, userId);
		}
	}
}
