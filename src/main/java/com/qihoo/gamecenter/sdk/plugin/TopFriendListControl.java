/*
 * Runs the friend ranking screen inside a host activity. onCreateControl builds the list, the
 * footer and the not-logged-in views, then loads the first page if a login cookie exists and the
 * network is up. LoadFriendsTask fetches pages and updates adapter, pageStart, noMoreData and
 * loading here, while the scroll listener and the footer retry button request further pages
 * through loadData. Leaving the screen reports a finish result to the host through execCallback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

/**
 * 综合好友排行榜
 */
public final class TopFriendListControl extends LoadingActivityControl {

	/**
	 * 适配器
	 */
	TopFriendListAdapter adapter;
	/**
	 * 列表视图
	 */
	ListView listView;
	/**
	 * 下拉加载视图
	 */
	View footerView;
	/**
	 * 未登录布局
	 */
	View notLoginLayout;
	/**
	 * 当前是否已经没有更多数据了
	 */
	boolean noMoreData;
	/**
	 * 分页加载的起始ID 用于拉取数据
	 */
	int pageStart = 1;
	/**
	 * Removes the footer when it receives message 1, which showFooter sends once no more data
	 * remains.
	 */
	private Handler handler = new TopFriendListHandler(this);

	private String appName;
	private String packageName;
	private String fromPage;
	private String softId;
	private Button button = null;

	public TopFriendListControl(ActivityControlInterface activityControlInterface, Intent intent) {
		super(activityControlInterface, intent);
	}

	/**
	 * Prevents overlapping fetches. LoadFriendsTask sets it when fetching starts and clears it
	 * after a null or successful result.
	 */
	boolean loading = false;

	/**
	 * 加载数据
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	void loadData(boolean isRefresh) {
		if (!loading) {
			new LoadFriendsTask(this, isRefresh).execute(new Void[0]);
		}
	}

	/**
	 * 更新底部视图
	 * 
	 * @param visible
	 *            底部是否可见
	 * @param load
	 *            是否在加载中
	 */
	final void showFooter(boolean visible, boolean load) {
		// pageStart stays 1 until rows have loaded, so the footer is not touched during the first
		// load.
		if (footerView == null || pageStart <= 1 || listView == null) {
			return;
		}
		// Once all data is loaded, the footer is removed through the handler instead of being
		// shown or hidden.
		if (noMoreData && handler != null) {
			handler.sendEmptyMessage(1);
			return;
		}
		if (visible) {
			footerView.setVisibility(View.VISIBLE);
			View progressBar = footerView.findViewById(ResourceIds.getViewId(super.activity, "RefreshProgress"));
			View retryBtn = footerView.findViewById(ResourceIds.getViewId(super.activity, "RefreshRetry"));
			progressBar.setVisibility(load ? View.VISIBLE : View.GONE);
			retryBtn.setVisibility(load ? View.GONE : View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	protected final int getLayoutId() {
		return ResourceIds.getLayoutId(activity, "qihoo_activity_top_friend_list");
	}

	@Override
	protected final void onLoadingRetry() {
		loadData(false);
	}

	private void sendResult(final String info) {
		((ActivityInitInterface) activity).execCallback(info);
	}

	protected static void onFriendsLoaded() {
	}

	@Override
	public final void onBackPressedControl() {
		// Tells the host that the screen finished before closing the activity.
		sendResult("{\"errno\":0, \"errmsg\":\"finish\"}");
		activity.finish();
	}

	@Override
	public final void onCreateControl(Bundle savedInstanceState) {
		ViewUtils.initWindow(super.activity.getWindow());
		super.onCreateControl(savedInstanceState);
		Intent intent = super.activity.getIntent();
		if (intent != null) {
			appName = intent.getStringExtra("app_name");
			packageName = intent.getStringExtra("FriendListActivity_EXTRA_GAME_PACKAGENAME");
			fromPage = intent.getStringExtra("SimpleWebView.FROM");
			softId = intent.getStringExtra("SimpleWebView.SOFTID");
		}
		notLoginLayout = super.activity.findViewById(ResourceIds.getViewId(super.activity, "not_login_layout"));
		notLoginLayout.setOnClickListener(new NotLoginClickListener(this));
		listView = (ListView) super.activity.findViewById(ResourceIds.getViewId(super.activity, "list"));
		adapter = new TopFriendListAdapter(super.activity, listView);
		footerView = View.inflate(super.activity, ResourceIds.getLayoutId(super.activity, "qihoo_refresh"), null);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		listView.addFooterView(footerView);
		footerView.findViewById(ResourceIds.getViewId(super.activity, "RetryBtn")).setOnClickListener(new RetryClickListener2(this));
		// Has no effect here, because pageStart is still 1.
		showFooter(false, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new LoadMoreScrollListener(this, adapter));
		setTitleText((CharSequence) appName);
		String cookie2 = CookieUtils2.getCookie2();
		if (TextUtils.isEmpty(cookie2)) {
			notLoginLayout.setVisibility(View.VISIBLE);
		} else {
			notLoginLayout.setVisibility(View.GONE);
			if (ViewUtils.isNetworkAvailable(super.activity)) {
				// The first load passes false, so a failure shows the full-screen error instead of
				// the footer retry.
				loadData(false);
				showLoading();
			} else {
				showLoadingError();
			}
		}
	}

	@Override
	public final void onDestroyControl() {
		super.onDestroyControl();
		if (adapter != null) {
			adapter.destroy();
		}
	}

	@Override
	protected final void parseSteps() {
		// Like the back button, this reports the finish result to the host before the base step
		// runs.
		sendResult("{\"errno\":0, \"errmsg\":\"finish\"}");
		super.parseSteps();
	}
}
