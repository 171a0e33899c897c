/*
 * Fetches one page of the friend ranking in the background and applies it to TopFriendListControl
 * on the UI thread. fetchFriends requests the page at pageStart with a page size of 20, decodes
 * the response with a per-request key, rewrites nicknames and parses the result. onPostExecute
 * then shows the not-logged-in layout, an error or the new rows, and updates the control's paging
 * flags.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadFriendsTask extends AsyncTask {
	final TopFriendListControl control;
	final boolean isRefresh;
	/**
	 * Generated for each request and needed again to decode that request's response.
	 */
	private String nonce = "";
	/**
	 * Holds the server error code from the background thread for onPostExecute; a value of 4001
	 * selects the not-logged-in view.
	 */
	private int errno = 0;

	LoadFriendsTask(TopFriendListControl control, boolean refresh) {
		super();
		this.control = control;
		this.isRefresh = refresh;
	}

	private FriendListResult fetchFriends() {
		control.loading = true;
		String appKey = IntentExtras.getAppKey(control.intent);
		List params = new ArrayList();
		params.add(new NameValuePair2("appid", appKey));
		params.add(new NameValuePair2("start", String
				.valueOf(control.pageStart)));
		params.add(new NameValuePair2("count", String
				.valueOf(20)));

		params.add(new NameValuePair2("nonce", ViewUtils.newNonce()));
		nonce = ViewUtils.newRequestKey();

		String url = ViewUtils.buildUrl(
				"https://relation.gamebox.360.cn/5/rank/get?", params, null, null, nonce);

		AppLog.debug("TopFriendListActivity", "loadData url = " + url);

		FriendListResult friendListResult = null;
		String json = HttpImageAgentImpl.getInstance(control.activity,
				ViewUtils.getHttpOptions()).get(url);
		// An empty body skips parsing and yields null, which onPostExecute treats as a load error.
		if (!TextUtils.isEmpty(json)) {
			json = ViewUtils.decodeResponse(json, nonce);
			if (json != null) {
				AppLog.debug("TopFriendListActivity", "res: " + json);
				try {
					JSONObject root = new JSONObject(json);
					int errno = root.optInt("errno", -1);
					if (errno == 0) {
						JSONObject data = root
								.optJSONObject("data");
						JSONArray allArray = data
								.optJSONArray("all");

						ViewUtils.convertNicknames(control.activity, allArray);
						// 替换旧的data数组
						data.remove("data");
						data.put("data", allArray);
						json = root.toString();
					} else {
						// 错误码暂存
						this.errno = errno;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				AppLog.debug("TopFriendListActivity", "after nick convert: "
						+ json);

			}

			friendListResult = FriendInfoParser.parseFriendInfo(
					control.activity.getApplicationContext(), json);
		}
		return friendListResult;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchFriends();
	}

	@Override
	protected final void onPostExecute(Object result) {
		FriendListResult listCallback = (FriendListResult) result;
		// This branch does not clear loading, so later loadData calls start no new task.
		if (4001 == errno) {
			TextView blankTip = (TextView) control.notLoginLayout
					.findViewById(ResourceIds.getViewId(control.activity, "blank_tip"));
			if (null != blankTip) {
				Resources r = control.activity.getResources();
				blankTip.setText(r.getString(ResourceIds.getStringId(control.activity, "qihoo_user_not_login")));
			}
			control.hideLoading();
			control.notLoginLayout.setVisibility(View.VISIBLE);
		} else {
			if (listCallback == null) {
				// A failed page fetch shows the footer retry button, while a failed first load
				// shows the full-screen error.
				if (isRefresh) {
					control.showFooter(true, false);
				} else {
					control.showLoadingError();
				}
				control.loading = false;
			} else {
				// A short page, such as 12 rows against the requested 20, marks the end of the
				// list.
				if (listCallback.count < 20) {
					control.noMoreData = true;
				}
				if (listCallback.friends != null) {
					for (int i = 0; i < listCallback.friends.size(); i++) {
						FriendInfo rankFriendInfo = (FriendInfo) listCallback.friends
								.get(i);
						if (rankFriendInfo != null)
							rankFriendInfo.status = (control.pageStart + i);
					}
					control.adapter.setItems(listCallback.friends);
					// The next start is the item count plus one, so 20 items make it 21, which
					// matches the 1-based ranks above.
					control.pageStart = (control.adapter.getCount() + 1);
					control.adapter.notifyDataSetChanged();
				}

				if ((listCallback.friends == null)
						|| (listCallback.friends.size() <= 0)) {
				} else {
					TopFriendListControl.onFriendsLoaded();
				}
				if (isRefresh) {
					control.showFooter(false, false);
				} else {
					control.hideLoading();
				}
				if (control.noMoreData) {
					control.showFooter(false, false);
				}
				control.loading = false;
			}
		}
	}
}
