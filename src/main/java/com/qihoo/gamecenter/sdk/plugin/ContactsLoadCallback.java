/*
 * Handles the friend-search reply for InviteFriendsControl. On success it shows the friends for
 * the searched keyword, and on errno 4001 it shows the not-logged-in layout. Otherwise it shows
 * the empty view with an error toast.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContactsLoadCallback implements IDispatcherCallback {
	private final InviteFriendsControl control;
	final String keyword;
	final boolean refresh;

    ContactsLoadCallback(InviteFriendsControl control, String s, boolean flag) {
        this.control = control;
        keyword = s;
        refresh = flag;
    }

    @Override
	public void onFinished(String s) {
		try {
			AppLog.debug("InviteFriendsActivity",
			        (new StringBuilder("onFinished result : ")).append(s)
			                .toString());
			// Checked first, so a reply arriving after onDestroyControl touches no views.
			if (control.destroyed) {
				return;
			}
			JSONObject jsonobject = new JSONObject(s);
			// A missing errno counts as 0 here, so {"data":[]} is treated as success.
			int j = jsonobject.optInt("errno", 0);
			if (j == 0) {
				JSONArray jsonarray = jsonobject.optJSONArray("data");
				// errno 0 without a "data" array falls through to the error path below.
				if (jsonarray != null) {
					control.showFriends(jsonarray, keyword);
					return;
				}
			} else if (4001 == j) {
                TextView tv = (TextView) control.notLoginLayout.findViewById(ResourceIds.getViewId(control.activity, "blank_tip"));
                if(null!=tv){
                    tv.setText(this.control.activity.getResources().getString(ResourceIds
                            .getStringId(this.control.activity, "qihoo_user_not_login")));
                }
                control.notLoginLayout.setVisibility(View.VISIBLE);
                control.hideLoading();
                return;
			}
		} catch (JSONException _ex) {
		}
		// Reached for an unknown errno, missing data, unparsable text, or a JSONException thrown
		// from showFriends.
		control.emptyView.setVisibility(View.VISIBLE);
		control.hideLoading();
		ToastUtil2.showToast(
		        control.activity,
		        IntentExtras.getInsdkVersion(control.intent),
		        control.activity.getString(ResourceIds.getStringId(control.activity, "qihoo_invite_friend_contact_load_error")),
		        0, 80);
	}
}
