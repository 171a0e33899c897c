/*
 * Interprets the reply to an invite request. On errno 0 it reads data.status: 0 or 1 records the
 * friend under the current game package and refreshes the list. Status 2 shows the
 * message_number_top toast and refreshes, and -10 shows the weibo_debinded toast. errno 4001 shows
 * the not-logged-in toast, and every remaining case ends in the generic error toast.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class InviteResultCallback implements IDispatcherCallback {
	private final InviteFriendsControl control;
	private final String qid;
	private final String phone;
	private final String nick;

    InviteResultCallback(InviteFriendsControl inviteFriendsControl, String qid, String phone, String nick) {
        this.control = inviteFriendsControl;
        this.qid = qid;
        this.phone = phone;
        this.nick = nick;
    }

    @Override
	public void onFinished(String s) {
		AppLog.debug("InviteFriendsActivity",
		        (new StringBuilder("InviteFriend result : ")).append(s)
		                .toString());
		JSONObject json;
		int status;
		try {
			json = new JSONObject(s);
			// optInt without a default gives 0 for a missing errno, so {"data":{"status":1}}
			// counts as success.
			int errno = json.optInt("errno");
			if (errno == 0) {
				JSONObject result = json.optJSONObject("data");
				if (result != null) {
					// A missing status defaults to -1, which matches no branch and so ends in the
					// generic error toast.
					status = result.optInt("status", -1);
					if (status == 1 || status == 0) {
						// Stores qid, phone and nick, which onClick later checks through
						// isAlreadyInvited to skip this friend.
						this.control.inviteRecorder.addValue(control.gamePackageName, qid,
						        phone, nick);
						this.control.adapter.notifyDataSetChanged();
						return;
					} else if (status == 2) {
						ToastUtil2.showToast(
						        this.control.activity,
						        IntentExtras.getInsdkVersion(this.control.intent),
						        this.control.activity.getString(ResourceIds
										.getStringId(this.control.activity,
												"qihoo_invite_friend_message_number_top")),
										0, 80);
						this.control.adapter.notifyDataSetChanged();
						return;
					} else if (-10 == status) {
						// 提示微博解绑
						ToastUtil2.showToast(
						        this.control.activity,
						        IntentExtras.getInsdkVersion(this.control.intent),
						        this.control.activity.getString(ResourceIds.getStringId(this.control.activity, "qihoo_err_weibo_debinded")),
                                0, 80);
						return;
					}
				}
			} else if(errno == 4001){
				// 提示用户未登录
                ToastUtil2.showToast(this.control.activity,
                        IntentExtras.getInsdkVersion(this.control.intent), this.control.activity
                                .getString(ResourceIds.getStringId(this.control.activity, "qihoo_user_not_login")),
                        0, 80);
                return;
			}
		} catch (JSONException _ex) {
		}
		// Reached for unparsable replies, errno 0 without data, unknown status values, and errno
		// other than 0 or 4001, such as {"errno":0,"data":{"status":3}}.
		ToastUtil2.showToast(
		        this.control.activity,
		        IntentExtras.getInsdkVersion(this.control.intent),
		        this.control.activity.getString(ResourceIds.getStringId(this.control.activity, "qihoo_error_tips")),
		        0, 80);
	}
}
