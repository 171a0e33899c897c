/*
 * Runs delayed UI work for the invite screen while the activity is not finishing. Message 1 starts
 * a search only if its text still equals the latest keyword. Message 2 hides the letter hint.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

final class InviteFriendsHandler extends Handler {
	private final InviteFriendsControl inviteControl;

    InviteFriendsHandler(InviteFriendsControl inviteFriendsControl) {
        this.inviteControl = inviteFriendsControl;
    }

	@Override
	public void handleMessage(Message msg) {
		if (!inviteControl.activity.isFinishing()) {
			switch (msg.what) {
			case 1:
				final String str = (String) msg.obj;
				if (inviteControl.searchKeyword.equals(str)) {
					inviteControl.searchFriends(inviteControl.searchKeyword, true);
				}
				break;
			case 2:
				inviteControl.hidePinyinHint();
				break;
			}
		}
	}
}
