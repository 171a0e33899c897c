/*
 * Binds friend ranking rows. For each row it reuses or creates the FriendItemHolder in the view
 * tag, shows the loaded avatar or a gray placeholder, fills in the name and score, and picks a
 * rank marker. bindView receives the bitmap and the item from the ImageListAdapter base.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

public final class TopFriendListAdapter extends ImageListAdapter {
	private String userId;

	public TopFriendListAdapter(Activity context, ListView itemsList) {
		super(context, itemsList, (byte) 0);
		// The current user's id, compared with each row's qid to mark the user's own row.
		userId = CookieUtils2.getQid(context);
	}

	@Override
	public final int getLayoutId() {
		return ResourceIds.getLayoutId(activity, "qihoo_activity_top_friend_list_item");
	}

	@Override
	public final String getKeyPrefix() {
		return CachePaths.coverDir;
	}

	@Override
	public final void bindView(View view, int position, Bitmap image, Object obj) {
		FriendItemHolder holder = null;
		Object tag = view.getTag();
		// A view with no tag, or a tag of another type, gets a new holder, so view lookups happen
		// once per row view.
		if (tag != null && (tag instanceof FriendItemHolder)) {
			holder = (FriendItemHolder) tag;
		} else {
			holder = new FriendItemHolder(this, view);
			view.setTag(holder);
		}
		AppLog.debug("gamehome.AbsImageAdapter", "showItem offset = " + position);
		if (image != null) {
			holder.views.headshot.setImageBitmap(image);
		} else {
			holder.views.headshot.setImageResource(ResourceIds.getDrawableId(holder.adapter.activity, "qihoo_avatar_fb_gray"));
		}
		if (obj instanceof FriendInfo) {
			holder.friend = (FriendInfo) obj;
			holder.views.friendName.setTextOptimized(holder.friend.displayName);
			holder.views.friendScore.setTextOptimized(Html.fromHtml(holder.adapter.activity.getString(ResourceIds.getStringId(holder.adapter.activity, "qihoo_game_friend_score"), holder.friend.score)));
			FriendItemViews views = holder.views;
			int status = holder.friend.status;
			// Markers are reset only when status is positive and the medal and number views exist;
			// otherwise a recycled row keeps the markers from its previous binding.
			if (status > 0 && views.top1 != null && views.top2 != null
					&& views.top3 != null && views.numText != null) {
				views.top1.setVisibility(View.GONE);
				views.top2.setVisibility(View.GONE);
				views.top3.setVisibility(View.GONE);
				views.numText.setVisibility(View.GONE);
				views.myView.setVisibility(View.GONE);
				views.numText.setText(String.valueOf(status));
				// Ranks 1 to 3 show a medal image, and higher ranks show the number: status 7
				// shows "7".
				if (status == 1) {
					views.top1.setVisibility(View.VISIBLE);
				} else if (status == 2) {
					views.top2.setVisibility(View.VISIBLE);
				} else if (status == 3) {
					views.top3.setVisibility(View.VISIBLE);
				} else {
					views.numText.setVisibility(View.VISIBLE);
					// The own-row marker can appear only for ranks above 3, and only when both ids
					// are non-empty and equal.
					if (!TextUtils.isEmpty(views.holder.adapter.userId) && !TextUtils.isEmpty(views.holder.friend.qid) && views.holder.adapter.userId.equals(views.holder.friend.qid)) {
						views.myView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
