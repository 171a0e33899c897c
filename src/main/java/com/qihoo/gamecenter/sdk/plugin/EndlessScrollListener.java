/*
 * Scroll listener that forwards scroll states to a ScrollAdapter and calls onLoadMore when
 * scrolling stops near the end of the list.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private boolean nearEnd = false;
    
    private ScrollAdapter callback;

    public EndlessScrollListener(ScrollAdapter callback) {
    	this.callback = callback;
	}

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // True when fewer than eight items lie past the last visible one. For example, first 10,
        // visible 5 and total 22 give 22 < 23.
        nearEnd = (totalItemCount < firstVisibleItem + visibleItemCount + 8);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	
    	if (callback != null) {
    		callback.onScrollState(scrollState);
    		if (scrollState == SCROLL_STATE_IDLE) {
    			callback.onScrollIdle(view);
    		}
    	}
    	
        // onScroll sets nearEnd before each stop, so every idle stop near the end can call
        // onLoadMore again.
        if (nearEnd && scrollState == SCROLL_STATE_IDLE) {
            onLoadMore();
        }
    }

    protected abstract void onLoadMore();
}
