/*
 * Shows the current user's submitted feedback threads as a paged list over a centred empty-state
 * message, with a spinner overlay for loading. Each time the view is selected it reloads from id
 * 0, but it shows the full-screen spinner only until a forward page has arrived. The auto-load
 * callbacks reload from 0 or page back from the last cached id. loadQuestions reports errors,
 * empty pages and completion by posting runnables to the handler, so setHandler must be called
 * before any load. Only one load task is held, and each new load cancels the one before.
 */
package com.garvotor.outsdk.cservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgent;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.AttachableView;
import com.qihoo.gamecenter.sdk.plugin.AutoLoadCallback;
import com.qihoo.gamecenter.sdk.plugin.BoundedList;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsRefreshClickListener;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsLoadTask;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsEmptyRunnable;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsErrorRunnable;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsToastRunnable;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsReloadCallback;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsCallback;
import com.qihoo.gamecenter.sdk.plugin.MyQuestionsAdapter;
import com.qihoo.gamecenter.sdk.plugin.QuestionItem;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays the list of the question items which committed by user. When one
 * list item is touched, its QuestionItem is sent to the handler.
 */
public class MyQuestionsLayout extends FrameLayout implements
		AdapterView.OnItemClickListener, AttachableView, AutoLoadCallback {

	private static final String logTag = MyQuestionsLayout.class.getSimpleName();

	private AutoLoadListView listView;
	/**
	 * The id of the last entry is the starting point for paging back to older threads.
	 */
	private BoundedList cache;
	private QuestionItem[] items;
	private MyQuestionsAdapter adapter;
	/**
	 * Starts disabled and carries a refresh click listener; loadQuestions and hideLoading control
	 * when it shows.
	 */
	private TextView emptyView;
	private CustProgressBar progressBar;
	private Activity activity;

	// set to 0 once a forward load has returned questions
	private int newestPosition = -1;

	private AsyncTask task;
	private Handler handler;

	public MyQuestionsLayout(Activity context, Intent intent) {
		super(context);
		activity = context;

		// The cache is constructed with a bound of 50.
		cache = new BoundedList(50);
		
		listView = new AutoLoadListView(activity);
		listView.setDivider(null);
		listView.setIsInversion(false);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setDividerHeight(Utils.dip2px(activity, 15));
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setPadding(Utils.dip2px(activity, 20),0, Utils.dip2px(activity, 20), 0);

		TextView empty = new TextView(activity);
		empty.setText("您还没有提过意见，如有问题360游戏客服随时为您服务~");
		empty.setPadding(Utils.dip2px(activity, 20),0, Utils.dip2px(activity, 20), 0);
		empty.setGravity(Gravity.CENTER);
		// setEmptyView only switches visibility, so the empty text is also added to this frame,
		// centred, to appear on screen.
		listView.setEmptyView(empty);

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(empty, params);
		emptyView = empty;
		emptyView.setEnabled(false);
		emptyView.setOnClickListener(new MyQuestionsRefreshClickListener(this));
		addView(listView);
	}

	public static MyQuestionsAdapter setAdapter(MyQuestionsLayout layout, MyQuestionsAdapter adapter) {
		layout.adapter = adapter;
		return adapter;
	}

	/**
	 * GETs one page of threads from id pid in the given direction, with app key, user id and a
	 * timestamp. On error_code it shows a toast, posts the error runnable and returns null.
	 * Threads with blank content are skipped.
	 */
	private List loadQuestions(int pid, int direction, boolean isForward,
			boolean isEnd) {
		List result = null;
		int count;
		HttpServerAgent httpClient = HttpServerAgentImpl
				.getInstance(activity);
		String url = (new StringBuilder())
				.append("https://openapi.360.cn/feedback/my_list.json")
				.append("?app_key=").append(Utils.getAppKey(activity))
				.append("&user_id=").append(CurrentUser.getQid())
				.append("&id=").append(pid).append("&dir=").append(direction)
				.append("&t=").append(System.currentTimeMillis()).toString();
		String json = httpClient.doGetHttpResp(url);
		SdkLog.debug(logTag, "\njson: " + json);
		try {
			JSONObject jsonObj = new JSONObject(json);
			int errno = jsonObj.getInt("error_code");
			if (errno != 0) {
				showToast("获取失败，请稍后重试！");
				handler.post(new MyQuestionsErrorRunnable(this));
				return null;
			}

			JSONObject contentObj = jsonObj.getJSONObject("content");
			JSONArray threads = contentObj.getJSONArray("threads");
			count = threads.length();
			// The loop runs when the page has threads or isEnd is false. An empty page with isEnd
			// false therefore returns null with no toast.
			if (count > 0 || !isEnd) {
				for (int i = 0; i < count; i++) {
					if (result == null) {
						result = new ArrayList();
					}
					jsonObj = threads.getJSONObject(i);
					String content = jsonObj.getString("content");
					if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
						continue;
					}
					QuestionItem item = new QuestionItem();
					item.id = jsonObj.getInt("id");
					item.pubTime = jsonObj.getString("time");
					item.info = content;
					item.status = jsonObj.getInt("status");
					result.add(item);
					// Only a forward page with at least one thread sets newestPosition, even when
					// its first thread is blank. After that, onSelected stops showing the
					// full-screen spinner.
					if (i == 0 && isForward) {
						newestPosition = 0;
					}
				}

			} else {
				String msg;
				// isForward chooses the message: no newer questions, or no earlier ones.
				if (isForward) {
					msg = "没有新的问题了";
				} else {
					msg = "没有更早的问题了";
				}
				showToast(msg);
			}
			// Posted after every response without an error code, including empty pages.
			handler.post(new MyQuestionsEmptyRunnable(this));
		} catch (JSONException e) {
			// A parse failure skips the empty-view runnable and returns any items collected so
			// far.
			SdkLog.debugWithThrowable(logTag, "json parse exception!\njson: " + json, e);
		} finally {
			SdkLog.debug(logTag, "URL: " + url + "\nResult:\n" + json);
		}
		return result;
	}

	public static List fetchQuestions(MyQuestionsLayout layout, int pid, int direction,
			boolean isForward, boolean isEnd) {
		return layout.loadQuestions(pid, direction, isForward, isEnd);
	}

	public static void displayLoading(MyQuestionsLayout layout) {
		layout.showLoading2();
	}

	/**
	 * Reloads from id 0 with ask=true and more=false, the same arguments onSelected uses, but with
	 * the caller's callback.
	 */
	public static void reload(MyQuestionsLayout layout, MyQuestionsCallback cb) {
		layout.startLoadTask(true, 0, false, cb);
	}

	/**
	 * Cancels any running load with interruption before starting the next.
	 */
	private void startLoadTask(boolean ask, int revision, boolean more,
			MyQuestionsCallback cb) {
		if (task != null) {
			task.cancel(true);
			task = null;
		}

		task = new MyQuestionsLoadTask(this, revision, ask, more, cb).execute();

	}

	public static QuestionItem[] setItems(MyQuestionsLayout layout, QuestionItem[] items) {
		layout.items = items;
		return items;
	}

	public static void finishLoading(MyQuestionsLayout layout) {
		layout.hideLoading(true);
	}

	public static BoundedList getCache(MyQuestionsLayout layout) {
		return layout.cache;
	}

	public static QuestionItem[] getItems(MyQuestionsLayout layout) {
		return layout.items;
	}

	public static MyQuestionsAdapter getAdapter(MyQuestionsLayout layout) {
		return layout.adapter;
	}

	public static AutoLoadListView getListView(MyQuestionsLayout layout) {
		return layout.listView;
	}

	public static AsyncTask clearTask(MyQuestionsLayout layout) {
		layout.task = null;
		return null;
	}

	public static TextView getEmptyView(MyQuestionsLayout layout) {
		return layout.emptyView;
	}

	public static Activity getActivity(MyQuestionsLayout layout) {
		return layout.activity;
	}

	/**
	 * An existing spinner is stopped and detached before it is added again, because addView
	 * rejects a child that already has a parent.
	 */
	private void showLoading2() {
		if (progressBar == null) {
			progressBar = new CustProgressBar(activity, "qihoo_loadingmotion.png");
		}else{
			final ViewParent parent = progressBar.getParent();
			progressBar.stop();
			if (parent != null) {
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(progressBar);
				}
			}
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// The empty text is hidden while the spinner shows so the two never overlap.
		emptyView.setVisibility(View.GONE);
		progressBar.start();
		addView(progressBar, params);
	}

	/**
	 * Removes the spinner if it is attached; the empty text returns only when showEmpty is true.
	 */
	private void hideLoading(boolean showEmpty) {
		if (progressBar != null) {
			final ViewParent parent = progressBar.getParent();
			progressBar.start();
			if (parent != null) {
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(progressBar);
				}
			}
		}
		if (showEmpty) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs through the handler, so setHandler must have been called first.
	 */
	private void showToast(String message) {
		handler.post(new MyQuestionsToastRunnable(this, message));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		Object item = adapter.getItem(position);
		// Every QuestionItem is forwarded as message 4097; clicks are ignored while the handler is
		// null.
		if (item != null && item instanceof QuestionItem && handler != null) {
			Message message = Message.obtain();
			message.what = 4097;
			message.obj = item;
			handler.sendMessage(message);
		}
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onUnselected() {
		// Drops the spinner without bringing back the empty text.
		hideLoading(false);
	}

	@Override
	public final void onSelected() {
		// newestPosition stays -1 until a forward page returns threads, so only the first loads
		// show the spinner.
		if (newestPosition < 0) {
			showLoading2();
		}
		startLoadTask(true, 0, false, new MyQuestionsReloadCallback(this));
	}
	
	@Override
	public final View getView() {
		return this;
	}

	@Override
	public final void showLoadButton() {
		// Pages back from the last cached thread id, or from 0 when the cache is empty, with
		// ask=false and more=true.
		Object item = cache.getLast();
		int id = (item != null && item instanceof QuestionItem ? ((QuestionItem) item).id : 0);
		startLoadTask(false, id, true, null);
	}

	@Override
	public final void showLoading() {
		// Reloads from id 0 with ask=true and more=true.
		startLoadTask(true, 0, true, null);
	}

}
