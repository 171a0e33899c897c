/*
 * Fills a sectioned invite list. Each friend row shows a nickname and an invite button whose
 * label, color and enabled state depend on whether that friend was already invited for the current
 * source. Rows and section headers are inflated once and then reused through convertView, and each
 * row keeps an InviteFriendViewHolder as its tag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public final class InviteFriendAdapter extends SectionedAdapter {

	/**
	 * Each holder copies this listener to its button when the holder is built. setClickListener
	 * must therefore be called before the first row is created, and rows made earlier keep the old
	 * listener.
	 */
	View.OnClickListener clickListener;
	Context context2;
	private String source;
	private KeyedStringSet callback;

	public InviteFriendAdapter(Context context, Map map, String str,
			KeyedStringSet keyedstrset) {
		super(context, map);
		context2 = context;
		source = str;
		callback = keyedstrset;
	}

	@Override
	protected final View newItemView(int position, View view, ViewGroup group) {
		InviteFriendItem friend = (InviteFriendItem) getChild(position);
		if (view == null) {
			view = LayoutInflater.from(context2).inflate(
					ResourceIds.getLayoutId(context2, "qihoo_invite_friend_list_item"), group,
					false);
			view.setTag(new InviteFriendViewHolder(this, view));

		}
		InviteFriendViewHolder tag = (InviteFriendViewHolder) view.getTag();
		if (tag.nameView != null) {
			tag.nameView.setText(friend.nick);
		}
		// The button carries its friend, so one shared click listener can tell which row was
		// pressed.
		tag.inviteButton.setTag(friend);// 绑定键值
		// Both branches set the enabled state, text and color, because a recycled row may still
		// show the other state from a previous friend.
		if (friend.isAlreadyInvited(tag.adapter.callback, tag.adapter.source)) {
			tag.inviteButton.setEnabled(false);
			tag.inviteButton.setText(ResourceIds.getStringId(tag.adapter.context2, "qihoo_invite_contact_invited"));
			tag.inviteButton.setTextColor(tag.adapter.context2.getResources()
					.getColor(ResourceIds.getColorId(tag.adapter.context2, "qihoo_invite_friend_disable")));
		} else {
			tag.inviteButton.setEnabled(true);
			tag.inviteButton.setText(ResourceIds.getStringId(tag.adapter.context2,"qihoo_invite_contact_invite"));
			tag.inviteButton.setTextColor(tag.adapter.context2.getResources()
					.getColor(ResourceIds.getColorId(tag.adapter.context2, "qihoo_invite_friend_enable")));
		}
		return view;
	}

	@Override
	protected final View newHeaderView(int position, View view, ViewGroup group) {
		String str = getSectionName(position);
		if (view == null) {
			view = LayoutInflater.from(context2).inflate(
					ResourceIds.getLayoutId(context2,
							"qihoo_invite_friend_list_item_section"), group,
					false);
		}
		TextView textView = (TextView) view.findViewById(ResourceIds.getViewId(context2, "text"));
		if (textView != null) {
			textView.setText(str);
		}
		return view;
	}

	@Override
	public final Object[] getSections() {
		return new String[] { "" };
	}

	public final void setClickListener(View.OnClickListener onclicklistener) {
		clickListener = onclicklistener;
	}
}
