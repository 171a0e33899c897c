/*
 * When the base scroll listener signals load-more, requests the next page and shows the footer
 * spinner. It does nothing once all rows are loaded or while a load is running.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * TopFriendListActivity的加载更多滚动监听
 * 
 */
final class LoadMoreScrollListener extends EndlessScrollListener {
	
	final TopFriendListControl control;
	
	LoadMoreScrollListener(TopFriendListControl control, ScrollAdapter scrollAdapter) {
		super(scrollAdapter);
		this.control = control;
	}

	@Override
	protected final void onLoadMore() {
		if (!control.noMoreData && !control.loading) {
			control.showFooter(true, true);
			control.loadData(true);
		}
	}
}
