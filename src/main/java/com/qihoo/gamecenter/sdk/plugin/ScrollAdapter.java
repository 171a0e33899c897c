/*
 * List adapter that also receives scroll-state changes and idle notices forwarded by
 * EndlessScrollListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class ScrollAdapter extends BaseAdapter {

	public abstract void onScrollState(int state);

	public abstract void onScrollIdle(AbsListView list);
}
