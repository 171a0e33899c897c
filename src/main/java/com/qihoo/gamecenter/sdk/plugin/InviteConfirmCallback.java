/*
 * Receives the answer from the SMS confirmation dialog and stores whether the dialog should appear
 * again. It then sends the invite for the saved friend either way.
 */
package com.qihoo.gamecenter.sdk.plugin;

// 添加短信发送提示确认框回调
final class InviteConfirmCallback implements InviteResultListener{


	private final InviteFriendsControl control;
	private final String qid;
	private final String phone;
	private final String nick;
	private final String weiboUid;

	InviteConfirmCallback(InviteFriendsControl control, String s, String s1,
	        String s2, String s3) {
		this.control = control;
		qid = s;
		phone = s1;
		nick = s2;
		weiboUid = s3;
	}

	@Override
	public void onResult(boolean isupdated) {
		// true turns the check off, so later SMS invites from onClick go straight to inviteFriend
		// without the dialog.
		if (isupdated) {
			PrefsStore.setSmsSendCheck(control.activity, false);
		} else {
			PrefsStore.setSmsSendCheck(control.activity, true);
		}

		control.inviteFriend(qid, phone, phone, nick, weiboUid);
	}
	
}
