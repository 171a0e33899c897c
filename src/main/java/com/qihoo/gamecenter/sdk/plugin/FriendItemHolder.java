/*
 * Ties one ranking row view to its adapter and the friend it currently shows. Building it looks up
 * the row's child views once through FriendItemViews.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

/**
 * 游戏好友列表项目视图持有
 * 
 */
public final class FriendItemHolder {
	/**
	 * 项目视图
	 */
	public FriendItemViews views;
	/**
	 * 当前对应的好友信息
	 */
	public FriendInfo friend;
	final TopFriendListAdapter adapter;

	public FriendItemHolder(TopFriendListAdapter adapter, View convertView) {
		super();
		this.adapter = adapter;
		this.views = new FriendItemViews(this, convertView);
	}
}
