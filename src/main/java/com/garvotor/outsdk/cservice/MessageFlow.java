/*
 * Builds a vertical chat-style screen for one feedback thread: a list of replies above a bottom
 * bar holding a one-line text box and a send button, with an attachment button and its state also
 * kept here. setCurrentQuestion resets the state, restores the saved draft for that question and
 * starts a background load. After that, the list's auto-load callbacks start more loads keyed by
 * the id of the first or last cached item. loadReplies reads pages of replies from the detail
 * endpoint, and postQuestion sends text, with an optional image, to the add endpoint. Only one
 * load task is held, and starting a new one cancels it; toasts and item clicks leave through the
 * handler, so setHandler must run before anything can report.
 */
package com.garvotor.outsdk.cservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.FileInfo;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgent;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.AutoLoadCallback;
import com.qihoo.gamecenter.sdk.plugin.FeedbackCache;
import com.qihoo.gamecenter.sdk.plugin.BoundedList;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowAttachClickListener;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowActionClickListener;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowInputWatcher;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowReloadListener;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowLoadTask;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowToastRunnable;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowSendTask;
import com.qihoo.gamecenter.sdk.plugin.DoneCallback;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowAdapter;
import com.qihoo.gamecenter.sdk.plugin.QuestionItem;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.component.ProgressView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both scroll callbacks are empty; the class registers itself as the list's scroll, item-click and
 * auto-load listener.
 */
public class MessageFlow extends LinearLayout implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AutoLoadCallback {

	private static final String logTag = MessageFlow.class.getSimpleName();

	private Activity activity;
	private EditText inputBox;
	/**
	 * A non-empty attachmentPath makes postQuestion upload a multipart request instead of a plain
	 * form post; draftText is whatever FeedbackCache returned for the last question selected.
	 */
	private String attachmentPath, draftText;
	/**
	 * Written by loadReplies. It holds a paging id only when the last reply on a page reports more
	 * results, and -1 otherwise.
	 */
	private int nextId = -1;

	private AutoLoadListView listView;
	/**
	 * The first and last entries supply the ids used for paging and the thread id that submitInput
	 * replies to.
	 */
	private BoundedList cache;
	private MessageFlowAdapter adapter;
	private QuestionItem[] items;
	private LoadResource resource;

	private ProgressView progressView;
	private Button attachButton;
	private QuestionItem currentQuestion;
	/**
	 * The current load task, so the next load can cancel it and detaching can stop it.
	 */
	private AsyncTask task;
	/**
	 * Null until setHandler is called; showToast posts through it without a null check.
	 */
	private Handler handler;

	/**
	 * The context is cast to Activity, so any other Context fails here with a ClassCastException.
	 */
	public MessageFlow(Context context, Intent intent) {
		super(context);
		activity = (Activity) context;
		resource = LoadResource.getInstance(activity);

		this.setOrientation(LinearLayout.VERTICAL);
		// Leaves a 38dp strip at the top of the view.
		this.setPadding(0,Utils.dip2px(activity,38),0,0);

		cache = new BoundedList(100);
		RepliedListItemView.checkHighDensity(activity);

		LayoutParams pale = generateDefaultLayoutParams();
		// Weight 1 lets the list take all the height left over above the 47dp bottom bar.
		pale.weight = 1;
		listView = new AutoLoadListView(activity);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		listView.setDividerHeight(Utils.dip2px(activity, 15));
		listView.setOnLoadListener(this);
		listView.setOnScrollListener(this);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(Color.TRANSPARENT);
		addView(listView, pale);

		LinearLayout menuLayout = new LinearLayout(activity);
		menuLayout.setGravity(Gravity.CENTER);
		menuLayout.setOrientation(HORIZONTAL);
		resource.loadViewBackgroundDrawable(menuLayout, "input_bottom_bg.9.png");
		menuLayout.setPadding(Utils.dip2px(activity, 5),Utils.dip2px(activity, 5),
				Utils.dip2px(activity, 5),Utils.dip2px(activity, 5));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 47));
		addView(menuLayout, layoutParams);

		attachButton = new Button(activity);
		// The tag records whether the button adds or removes an attachment; setAttachmentPath and
		// removeAttachment switch it together with the drawables.
		attachButton.setTag("to_add_attachment");
		attachButton.setText("  ");
		resource.loadViewBackgroundDrawable(attachButton, "input_img_normal.png",
				"input_img_pressed.png", "");
		attachButton.setOnClickListener(new MessageFlowAttachClickListener(this));

		Button sendButton = new Button(activity);
		sendButton.setText(OutRes.getString(OutRes.string.cservice_btn_send));
		sendButton.setTextColor(Color.WHITE);
		// Starts disabled. The input watcher is given this button so that it can react to typing.
		sendButton.setEnabled(false);
		sendButton.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		resource.loadViewBackgroundDrawable(sendButton, "dr_btn_normal.9.png", "dr_btn_press.9.png",
				"dr_btn_disable.9.png");
		sendButton.setPadding(Utils.dip2px(activity, 10), 0, Utils.dip2px(activity, 10), 0);
		sendButton.setOnClickListener(new MessageFlowActionClickListener(this));
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 13.3f));

		inputBox = new EditText(activity);
		inputBox.setMaxLines(1);
		inputBox.setGravity(Gravity.CENTER_VERTICAL);
		inputBox.setHint(OutRes.getString(OutRes.string.cservice_editor_hint));
		inputBox.setHintTextColor(Color.LTGRAY);
		// Caps the typed text at 1000 characters.
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(1000);
		inputBox.setFilters(new InputFilter[] { filter });
		inputBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(mContext, 13.3f));
		inputBox.addTextChangedListener(new MessageFlowInputWatcher(this, sendButton));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1f;
		params.leftMargin = Utils.dip2px(activity, 5);
		params.rightMargin = Utils.dip2px(activity, 5);
		//添加输入框
		menuLayout.addView(inputBox, params);
		resource.loadViewBackgroundDrawable(inputBox, "input_box_.9.png");
		inputBox.setPadding(Utils.dip2px(activity, 7), Utils.dip2px(activity, 5),
				Utils.dip2px(activity, 7), Utils.dip2px(activity, 5));

		menuLayout.addView(sendButton);
	}

	/**
	 * These public static pass-throughs give any code that holds a MessageFlow access to its
	 * private fields and methods.
	 */
	public static MessageFlowAdapter setAdapter(MessageFlow flow, MessageFlowAdapter adapter) {
		flow.adapter = adapter;
		return adapter;
	}

	public static String sendQuestion(MessageFlow flow, String question, int id) {
		return flow.postQuestion(question, id);
	}

	/**
	 * Sends the current user's cookies and the form fields app_key, question, tid, user_id and a
	 * millisecond timestamp t. It returns the raw response string without parsing it.
	 */
	private String postQuestion(String question, int id) {
		HttpExecutor executor = HttpExecutor.newInstance(mContext);
		executor.setCookies(CurrentUser.getCookieArray());

		List<NameValuePair> paramsPost = new ArrayList<NameValuePair>();
		paramsPost.add(new BasicNameValuePair("app_key", Utils.getAppKey(activity)));
		paramsPost.add(new BasicNameValuePair("question", question));
		paramsPost.add(new BasicNameValuePair("tid", String.valueOf(id)));
		paramsPost.add(new BasicNameValuePair("user_id", CurrentUser.getQid()));
		paramsPost.add(new BasicNameValuePair("t", String.valueOf(System.currentTimeMillis())));

		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(paramsPost, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			SdkLog.debugWithThrowable(logTag, "encoding exceptiion", e);
		}
		// A picked image goes with the question as the multipart file part "atta".
		if (!TextUtils.isEmpty(attachmentPath)) {
			// The upload gets its own copy of the field list plus the image as a JPEG part.
			return executor.upload("https://openapi.360.cn/feedback/add.json", new ArrayList<NameValuePair>(paramsPost),
					new FileInfo(attachmentPath, "image/jpeg", "atta"));
		}
		String resp = executor.doPost("https://openapi.360.cn/feedback/add.json", entity);
		return resp;
	}

	/**
	 * GETs one page of posts for thread tid starting after lastId in the given direction. Posts
	 * whose content is empty or only whitespace are skipped. A non-zero error_code shows a toast
	 * and returns null; an empty page shows a toast and also returns null. If every post is blank,
	 * the result is an empty list and nextId is left unchanged.
	 */
	private List loadReplies(int tid, int lastId, int direction, boolean ask) {
		List result = null;
		int count = 0;
		HttpServerAgent httpClient = HttpServerAgentImpl.getInstance(activity);
		String url = (new StringBuilder()).append("https://openapi.360.cn/feedback/detail.json")
				.append("?pid=").append(lastId).append("&id=").append(tid)
				.append("&dir=").append(direction).toString();
		String json = httpClient.doGetHttpResp(url);

		try {
			JSONObject jsonO = new JSONObject(json);
			int errno = jsonO.getInt("error_code");
			if (errno != 0) {
				showToast("获取失败，请稍后重试！");
				return result;
			}

			jsonO = jsonO.getJSONObject("content");
			JSONArray array = jsonO.getJSONArray("posts");
			count = array.length();
			if (count > 0) {
				// last_id and more are read only when the page has posts.
				int lastPageId = jsonO.getInt("last_id");
				boolean hasMore = jsonO.getInt("more") == 1;
				for (int i = 0; i < count; i++) {
					if (result == null) {
						result = new ArrayList();
					}
					jsonO = array.getJSONObject(i);
					String answer = jsonO.getString("content");
					if (TextUtils.isEmpty(answer)
							|| TextUtils.isEmpty(answer.trim())) {
						continue;
					}

					QuestionItem item = new QuestionItem();
					item.id = jsonO.getInt("id");
					item.pubTime = jsonO.getString("time");
					item.info = answer;
					item.typeId = jsonO.getInt("type");
					item.title = jsonO.getString("atta_url");
					item.flagged = !TextUtils.isEmpty(item.title);
					result.add(item);

					// Each kept post overwrites nextId, so only the final kept post decides it.
					// Example: 3 posts, the last with id 40, more=1, last_id=50 gives nextId=40.
					// If that last post was blank, the post before it sets -1.
					if(i == count - 1 && hasMore && item.id < lastPageId)
						nextId = item.id;
					else nextId = -1;
				}

			} else {
				String info;
				// ask selects the empty-page message: no new replies when true, no earlier replies
				// when false.
				if (ask) {
					info = "没有新的回复";
				} else {
					info = "没有更早的回复";
				}
				showToast(info);
			}

		} catch (JSONException e) {
			// A parse failure returns whatever items were collected before it, possibly null.
			SdkLog.debugWithThrowable(logTag, "json parse exception!\n" + " json: " + json, e);
		} finally {
			SdkLog.debug(logTag, "URL: " + url + "\nResult:\n" + json);
		}
		return result;
	}

	public static List fetchReplies(MessageFlow flow, int tid, int lastId, int direction, boolean ask) {
		return flow.loadReplies(tid, lastId, direction, ask);
	}

	/**
	 * Opens the system image picker; the result comes back to the activity under request code
	 * 0x2001.
	 */
	public static void pickImage(MessageFlow flow) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		flow.activity.startActivityForResult(intent,0x2001);
	}

	/**
	 * Cancels any running load with interruption before starting the next one. Note the
	 * constructor takes revision before ask.
	 */
	private void startLoadTask(int pid, boolean ask, int revision, DoneCallback cb) {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		task = new MessageFlowLoadTask(this, pid, revision, ask, cb).execute();
	}

	public static void loadOlderReplies(MessageFlow flow, int pid, int revision, DoneCallback cb) {
		flow.startLoadTask(pid, false, revision, cb);
	}

	public static void displayProgress(MessageFlow flow, String message) {
		flow.showProgress(message);
	}

	public static QuestionItem[] setItems(MessageFlow flow, QuestionItem[] items) {
		flow.items = items;
		return items;
	}

	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Clears the path and sets the add tag and normal drawables back, so the next send goes out as
	 * a plain form post.
	 */
	public static void removeAttachment(MessageFlow flow) {
		flow.attachmentPath = null;
		flow.attachButton.setTag("to_add_attachment");
		flow.resource.loadViewBackgroundDrawable(flow.attachButton, "input_img_normal.png",
				"input_img_pressed.png", "");
	}

	public static void postToast(MessageFlow flow, String message) {
		flow.showToast(message);
	}

	// sends the typed text (and attachment, if any) as a reply to the newest item
	public static void submitInput(MessageFlow flow) {
		String text = flow.inputBox.getText().toString().trim();
		// Sends when the trimmed text is non-empty or an image is attached, so an image alone can
		// be sent with empty text.
		if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(flow.attachmentPath)) {
			// The reply goes to the last cached item's id, or to 0 when the cache is empty or that
			// entry is not a QuestionItem.
			Object item = flow.cache.getLast();
			int id = (item != null && item instanceof QuestionItem ?
					((QuestionItem) item).id : 0);
			new MessageFlowSendTask(flow, id, text).execute(new String[] { text });
		}
	}

	/**
	 * The overlay is added to this view's parent, so the view must already be attached to a
	 * ViewGroup.
	 */
	private void showProgress(String message) {
		if (progressView == null) {
			progressView = new ProgressView(activity);
			progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
		}

		// Detaching from any earlier parent first avoids the IllegalStateException that addView
		// throws for a child that already has a parent.
		final ViewParent parent = progressView.getParent();
		if (parent != null) {
			if (parent instanceof ViewParent) {
				((ViewGroup) parent).removeView(progressView);
			}
		}

		ViewGroup group = (ViewGroup) getParent();
		group.addView(progressView);
		progressView.setMessage(message);
		progressView.show();
	}

	/**
	 * Safe to call before any progress was shown; it then does nothing.
	 */
	private void hideProgress() {
		if (progressView != null) {
			progressView.hide();
			final ViewParent parent = progressView.getParent();
			if (parent != null) {
				if (parent instanceof ViewParent) {
					((ViewGroup) parent).removeView(progressView);
				}
			}
		}
	}

	/**
	 * Posting to the handler lets this be called from background load work while the toast itself
	 * runs on the handler's thread.
	 */
	private void showToast(String message) {
		handler.post(new MessageFlowToastRunnable(this, message));
	}

	public static EditText getInputBox(MessageFlow flow) {
		return flow.inputBox;
	}

	public static void closeProgress(MessageFlow flow) {
		flow.hideProgress();
	}

	public static BoundedList getCache(MessageFlow flow) {
		return flow.cache;
	}

	public static QuestionItem[] getItems(MessageFlow flow) {
		return flow.items;
	}

	public static MessageFlowAdapter getAdapter(MessageFlow flow) {
		return flow.adapter;
	}

	public static AutoLoadListView getListView(MessageFlow flow) {
		return flow.listView;
	}

	/**
	 * Always returns null, so a caller can assign the result while dropping the reference.
	 */
	public static AsyncTask clearTask(MessageFlow flow) {
		flow.task = null;
		return null;
	}

	public static Activity getActivity(MessageFlow flow) {
		return flow.activity;
	}

	public static QuestionItem getCurrentQuestion(MessageFlow flow) {
		return flow.currentQuestion;
	}

	/**
	 * Empties the cache and the item array and removes any progress overlay.
	 */
	public final void clear() {
		cache.items.clear();
		items = new QuestionItem[0];
		hideProgress();
	}

	/**
	 * Drops the attachment and the cached items, then loads the new question from revision 0 with
	 * a reload listener.
	 */
	public final void setCurrentQuestion(QuestionItem question) {
		adapter = null;

		attachmentPath = null;
		currentQuestion = question;

		cache.items.clear();
		items = new QuestionItem[0];
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (currentQuestion != null) {
			// With a null question the previous draftText stays and is put back into the box.
			draftText = FeedbackCache.getCache(activity, currentQuestion.id);
		}

		if (inputBox != null) {
			inputBox.setText(draftText);
		}

		if (currentQuestion != null) {
			showProgress("数据加载，请稍候...");
			startLoadTask(currentQuestion.id, false, 0, new MessageFlowReloadListener(this));
		}
	}

	/**
	 * An empty or null path leaves the tag and drawables unchanged. Otherwise the pressed image
	 * becomes the normal state to show that an image is held.
	 */
	public final void setAttachmentPath(String path) {
		attachmentPath = path;
		if (!TextUtils.isEmpty(attachmentPath)) {
			attachButton.setTag("to_del_attachment");
			resource.loadViewBackgroundDrawable(attachButton, "input_img_pressed.png",
					"input_img_normal.png", "");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// nothing
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// nothing
	}

	/**
	 * Pages from the first cached item's id with ask=true, or from 0 when the cache is empty;
	 * currentQuestion must be non-null.
	 */
	@Override
	public final void showLoadButton() {
		Object item = cache.getFirst();
		int id = (item != null && item instanceof QuestionItem ?
				((QuestionItem) item).id : 0);
		startLoadTask(currentQuestion.id, true, id, null);
	}

	/**
	 * Pages from the last cached item's id with ask=false, which is the opposite end from
	 * showLoadButton.
	 */
	@Override
	public final void showLoading() {
		Object item = cache.getLast();
		int id = (item != null && item instanceof QuestionItem ?
				((QuestionItem) item).id : 0);
		startLoadTask(currentQuestion.id, false, id, null);
	}

	/**
	 * Stops any pending load when the view leaves the window; the task reference itself is kept.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (task != null)
			task.cancel(true);
		inputBox.clearFocus();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		Object item = adapter.getItem(position);
		if (item != null && item instanceof QuestionItem && handler != null) {
			QuestionItem qi = (QuestionItem) item;
			// Only items that carry an attachment URL (flagged) are forwarded.
			if (!qi.flagged) {
				return;
			}

			// Message 4099 carries the clicked QuestionItem to the handler.
			Message message = Message.obtain();
			message.what = 4099;
			message.obj = item;
			handler.sendMessage(message);
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
