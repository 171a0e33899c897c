/*
 * Caches the child views of one ranking row so that binding does not repeat findViewById on every
 * redraw. IDs are resolved by name through ResourceIds against the adapter's activity, so the
 * holder's adapter must already be set when this constructor runs. FriendItemHolder sets it before
 * creating this object.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.modules.friendlist.TextView;

/**
 * 好友列表项目视图
 * 
 */
final class FriendItemViews {
	/**
	 * 父布局
	 */
	public View rootView;
	public ImageView headshotMark;
	/**
	 * 头像
	 */
	public ImageView headshot;
	/**
	 * 好友名
	 */
	public TextView friendName;
	/**
	 * 好友分数
	 */
	public TextView friendScore;
	/**
	 * 第1名
	  */
	public ImageView top1;

	/**
	 * 第2名
	 */
	public ImageView top2;

	/**
	 * 第3名
	 */
	public ImageView top3;

	/**
	 * 排名位置
	 */
	public TextView numText;

	/**
	 * 我
	 */
	public View myView;

	final FriendItemHolder holder;

	public FriendItemViews(FriendItemHolder holder, View rootView) {
		super();
		this.holder = holder;
		this.rootView = rootView;
		// Any ID missing from the inflated layout leaves its field null. TopFriendListAdapter
		// checks the medal and number views for null, but not the headshot, name or score views.
		headshotMark = (ImageView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "headshot_mark"));
		headshot = (ImageView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "headshot"));
		friendName = (TextView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "friend_name"));
		friendScore = (TextView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "friend_score"));
		top1 = (ImageView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "top1"));
		top2 = (ImageView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "top2"));
		top3 = (ImageView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "top3"));
		numText = (TextView) rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "numTextView"));
		myView = rootView.findViewById(ResourceIds.getViewId(holder.adapter.activity, "MyView"));
	}
}
