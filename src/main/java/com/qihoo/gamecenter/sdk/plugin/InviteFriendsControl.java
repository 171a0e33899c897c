/*
 * Drives the invite-friends screen. onCreateControl builds the sectioned list, search box and
 * hints, then loadFriends checks the login cookie and network and starts InviteSmsFetcher on a new
 * thread. That reply returns through InviteSmsHandler to onSmsResult, which stores the invite text
 * and calls searchFriends with an empty keyword. The search reply reaches showFriends through
 * ContactsLoadCallback, and showFriends regroups friends into the sections map given to the
 * adapter. Clicks lead to inviteFriend, whose reply InviteResultCallback records in
 * inviteRecorder; typing is debounced through SearchTextWatcher and InviteFriendsHandler.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
final public class InviteFriendsControl extends LoadingActivityControl
                          implements View.OnClickListener, InviteSmsListener {

	private ListView listView;
	/**
	 * Set by FriendsScrollListener on a touch drag and cleared on every new search and every
	 * result, so the letter hint follows only real drags.
	 */
	protected boolean scrolling;
	/**
	 * Maps section name to a list of InviteFriendItem in the TreeMap's string order. It is passed
	 * to the adapter's constructor and refilled in showFriends before the adapter is notified.
	 */
	private TreeMap sections = new TreeMap();
	private EditText searchEdit;
	private View searchArea;
	TextView pinyinHint;
	View clearButton;

	public InviteFriendsControl(ActivityControlInterface aci, Intent intent) {
		super(aci, intent);
	}

	@Override
	public void onCreateControl(Bundle savedInstanceState) {
		ViewUtils.initWindow(activity.getWindow());
		super.onCreateControl(savedInstanceState);

		showLoadingTip(activity.getString(ResourceIds
		        .getStringId(activity, "qihoo_message_get_friend_from_txl")));

		gamePackageName = activity.getIntent().getStringExtra(
		        "InviteFriendToPlayActivity_EXTRA_GAME_PACKAGENAME");

		listView = (ListView) activity.findViewById(ResourceIds.getViewId(
		        activity, "listview"));
		listView.setFastScrollEnabled(true);

		listView.setOnScrollListener(new FriendsScrollListener(this));
		// 分区显示：创建虚拟好友列表
		sections.put(activity.getString(ResourceIds.getStringId(activity, "qihoo_invite_friend_section_weibo")),
		           new ArrayList());
		sections.put(activity.getString(ResourceIds.getStringId(activity, "qihoo_invite_friend_section_contact")),
		           new ArrayList());
		// The adapter starts with two empty sections, weibo and contacts, until the first search
		// result rebuilds the map.
		adapter = new InviteFriendAdapter(this.activity, sections,
		        gamePackageName, inviteRecorder);

		adapter.notifyDataSetInvalidated();
		adapter.setClickListener(this);
		listView.setAdapter(adapter);

		clearButton = activity.findViewById(ResourceIds.getViewId(activity,
		        "clearbutton"));
		searchEdit = (EditText) activity.findViewById(ResourceIds.getViewId(
		        activity, "searchText"));

		emptyView = activity.findViewById(ResourceIds.getViewId(activity,
		        "blank_tip"));
		pinyinHint = (TextView) activity.findViewById(ResourceIds.getViewId(
		        activity, "PY"));

		// The search box stays disabled until showFriends enables it after a friend list arrives.
		searchEdit.setEnabled(false);
		searchArea = activity.findViewById(ResourceIds.getViewId(activity,
		        "searcharea"));

      notLoginLayout = activity.findViewById(ResourceIds.getViewId(activity,
              "not_login_layout"));

		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		// 加载数据：加载微博InviteSms
		loadFriends();

	}

	@Override
	protected int getLayoutId() {
		return ResourceIds.getLayoutId(activity, "qihoo_activity_invite_friends");
	}

	@Override
	public void onBackPressedControl() {
		// Reports the errno 0 "finish" payload to the host through ActivityInitInterface before
		// closing; parseSteps sends the same payload.
		sendCallback("{\"errno\":0, \"errmsg\":\"finish\"}");
		activity.finish();
	}

	@Override
	public void onDestroyControl() {
		super.onDestroyControl();
		// Set after the parent's teardown; ContactsLoadCallback and onSmsResult check it to ignore
		// late replies.
		destroyed = true;
	}

	InviteFriendAdapter adapter;
	View emptyView;
	/**
	 * Read from the launching intent in onCreateControl. It keys invite records in inviteRecorder
	 * and is passed to the adapter.
	 */
	String gamePackageName = "";

	/**
	 * Invite text taken from the social-friends reply and sent with every invite. While it is
	 * empty, onSmsResult shows the loading error instead of loading friends.
	 */
	private String inviteSms = "";
	/**
	 * Records successful invites per game package. onClick consults it to skip friends already
	 * invited, and the adapter receives it too.
	 */
	KeyedStringSet inviteRecorder = new KeyedStringSet();

	/**
	 * Mirrors the list's fast-scroll setting for FriendsScrollListener: on for the full list, off
	 * while a keyword filters it.
	 */
	boolean fastScrollEnabled = true;

	private void loadFriends() {

		// With an empty cookie the not-logged-in layout is shown and nothing is requested.
		String tmp = CookieUtils2.getCookie2();
		if(TextUtils.isEmpty(tmp)){
			notLoginLayout.setVisibility(View.VISIBLE);
			return;
		}else{
			notLoginLayout.setVisibility(View.GONE);
		}

		// Offline, only the loading error is shown; onLoadingRetry calls back into this method.
		if (!ViewUtils.isNetworkAvailable(this.activity)) {
			showLoadingError();
		} else {
			showLoadingTip(this.activity.getString(ResourceIds
			        .getStringId(activity, "qihoo_invite_contact_loading_tip")));
			showLoading();
			// 获取微博InviteSms
			new Thread(new InviteSmsFetcher(this.activity, new InviteSmsHandler(
			        this))).start();
		}
	}
	
	@Override
	public void onSmsResult(String json) {
		if (!this.destroyed) {

			try {
				JSONObject res = new JSONObject(json);
				// errno defaults to -1 here, so a reply without it is neither success nor 4001 and
				// goes on to the empty-text check below.
				int errno = res.optInt("errno", -1);
				if (0 == errno) {
					JSONObject result = res.getJSONObject("data");
					JSONArray friends = result.getJSONArray("friends");

					// Only the first friend's "invitesms" is used; with no friends the stored text
					// is left as it was.
					if (friends.length() > 0) {
						this.inviteSms = friends.getJSONObject(0).getString(
						        "invitesms");
					}
				}else if(4001 == errno){
                    TextView tv = (TextView) this.notLoginLayout.findViewById(ResourceIds.getViewId(this.activity, "blank_tip"));
                    if(null!=tv){
                        tv.setText(this.activity.getResources().getString(ResourceIds
                                .getStringId(this.activity, "qihoo_user_not_login")));
                    }
                    this.notLoginLayout.setVisibility(View.VISIBLE);
                    this.hideLoading();
                    return;
                }
			} catch (Exception e) {
				// Parse failures are only logged; the empty-text check below decides what follows.
				e.printStackTrace();
			}

			// Text kept from an earlier call also passes this check, since a failed parse does not
			// reset it.
			if (!TextUtils.isEmpty(this.inviteSms)) {
				AppLog.debug("InviteFriendsActivity", "invite sms text: "
				        + this.inviteSms);
				// 分区显示：关键字为空时加载所有好友列表
				searchFriends("", false);
			} else {
				AppLog.debug("InviteFriendsActivity", "invite sms is empty!");
				this.hideLoading();
				// hideLoading runs first, so the error view replaces the loading tip.
				this.showLoadingError();
			}
		}
	}

	@Override
	public void onClick(View view) {

		// The clear button only empties the field; SearchTextWatcher then schedules the search for
		// the empty text.
		if (view == clearButton) {
			searchEdit.setText("");
		} else if (view.getTag() instanceof InviteFriendItem) {
			InviteFriendItem friend = (InviteFriendItem) view.getTag();
			// Friends already recorded for this game package are ignored, so a second tap sends
			// nothing.
			if (friend.isAlreadyInvited(inviteRecorder, gamePackageName)) {
				return;
			}

			// A false result from checkNetwork stops the invite before any request is built.
			if (!ViewUtils
			        .checkNetwork(this.activity, this.activity
			                .getString(ResourceIds.getStringId(this.activity,
		                        "qihoo_error_tips")),
			                IntentExtras.getInsdkVersion(intent))) {
				return;
			}

			final String qid = friend.qid;
			final String phone = friend.phone;
			final String nick = friend.weiboNick;
			final String uid = friend.uid;

			// A contacts-group friend, or any friend with a phone, goes through the confirmation
			// dialog while the stored SMS check is on. Other friends are invited directly.
			if (friend.group.equals("contacts")
			        || (!TextUtils.isEmpty(phone))) {
				if (PrefsStore.isSmsSendCheck(activity)) {
					final InviteFriendDialog inviteDialog = new InviteFriendDialog(
					        this.activity, new InviteConfirmCallback(this, qid, phone, nick, uid));
					inviteDialog.show();
				} else {
					inviteFriend(qid, phone, phone, nick, uid);
				}
			} else {
				inviteFriend(qid, phone, phone, nick, uid);
			}

		}
	}

	//调用InviteFriend接口邀请好友
	final void inviteFriend(String qid, final String phone, final String phone1, final String nick,
	        final String uid) {
		// Function code 19 goes both into the extras and into the execute call. Empty qid, phone,
		// nick and uid are left out of the extras, while sms, orientation and token always go in.
		final String appKey = IntentExtras.getAppKey(this.intent);
		final String accessToken = this.intent
		        .getStringExtra("access_token");
		final boolean screenOrientation = this.intent.getBooleanExtra(
		        "screen_orientation", false);
		final String sms = this.inviteSms;

		Intent info = new Intent();
		info.putExtra("function_code", 19);

		info.putExtra("app_key", appKey);
		if (!TextUtils.isEmpty(phone)) {
			info.putExtra("phones", phone);
		}
		if (!TextUtils.isEmpty(qid)) {
			info.putExtra("qid", qid);
		}

		if (!TextUtils.isEmpty(nick)) {
			info.putExtra("weibo_nick", nick);
		}
		if (!TextUtils.isEmpty(uid)) {
			info.putExtra("weibo_uid", uid);
		}
		info.putExtra("sms", sms);
		info.putExtra("screen_orientation",
		        screenOrientation);
		info.putExtra("access_token", accessToken);

        // The callback receives phone1 rather than phone; onClick and InviteConfirmCallback pass
        // the same number for both.
        InviteResultCallback inviteResultCallback = new InviteResultCallback(this, qid, phone1, nick);
		new DispatcherImpl().execute(this.activity, 1, 19, info,
		        inviteResultCallback);

	}

	void searchFriends(String nickLike, boolean smartRefresh) {
		// Offline, a search only shows the loading error and sends no request.
		if (!ViewUtils.isNetworkAvailable(this.activity)) {
			showLoadingError();
		} else {
			scrolling = false;
			final String appKey = IntentExtras.getAppKey(this.intent);
			String accessToken = this.intent
			        .getStringExtra("access_token");
			
			// The keyword is wrapped in percent signs: "li" becomes "%li%", and an empty keyword
			// becomes "%%".
			String nickPattern = "%" + nickLike + "%";
			final boolean screenOrientation = this.intent.getBooleanExtra(
			        "screen_orientation", false);
			Intent info = new Intent();
			info.putExtra("app_key", appKey);
			info.putExtra("access_token", accessToken);
			info.putExtra("screen_orientation",
			        screenOrientation);
			info.putExtra(
			        "function_code",
					25);
			info.putExtra("nike_like", nickPattern);
                        
            ContactsLoadCallback searchFriendCallback = new ContactsLoadCallback(
                    this, nickLike, smartRefresh);
            
			// Function code 25 requests the search, and ContactsLoadCallback gets the reply
			// together with the unwrapped keyword.
			new DispatcherImpl().execute(this.activity, 1, 25, info,
			        searchFriendCallback);
		}
	}	
			
	/**
	 * Created with the control; it runs debounced searches (what 1) and hides the letter hint
	 * (what 2).
	 */
	Handler handler = new InviteFriendsHandler(this);
	/**
	 * Latest trimmed search text, written by SearchTextWatcher. InviteFriendsHandler compares
	 * queued messages against it.
	 */
	String searchKeyword = "";

	private void sendCallback(String result) {
		((ActivityInitInterface) this.activity).execCallback(result);
	}

	@Override
	protected void parseSteps() {
		// Sends the finish payload before the parent's parseSteps runs.
		sendCallback("{\"errno\":0, \"errmsg\":\"finish\"}");
		super.parseSteps();
	}

	void hidePinyinHint() {
		pinyinHint.setVisibility(View.GONE);
	}

	protected void showFriends(JSONArray friends, String nickLike) throws JSONException {

		// Fast scroll is on only for an empty keyword, that is the full list;
		// FriendsScrollListener also reads the flag.
		if (TextUtils.isEmpty(nickLike)) {
			fastScrollEnabled = true;
			listView.setFastScrollEnabled(true);
		} else {
			fastScrollEnabled = false;
			listView.setFastScrollEnabled(false);
		}

		// Sections are rebuilt from scratch on every result, including the two default ones.
		sections.clear();

		hidePinyinHint();
		searchEdit.setEnabled(true);
		
		// With no friends the list is hidden and the empty view shown, and loading and scrolling
		// are reset.
		if (friends.length() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			scrolling = false;
			hideLoading();
			return;
		} else {
			for (int i = 0; i < friends.length(); i++) {
				JSONObject json = friends.getJSONObject(i);
				InviteFriendItem item = new InviteFriendItem();

				item.qid = json.optString("qid", "");
				item.nick = json.optString("nick", "");
				item.phone = json.optString("phone", "");
				item.face = json.optString("face", "");
				// Missing fields default to "" or 0, and only an is_invited of exactly 1 marks an
				// item as invited.
				item.sortKey = json.optInt("sortkey", 0);
				item.invited = json.optInt("is_invited", 0) == 1;
				item.group = json.optString("group", "");
				item.weiboNick = json.optString("weibonick", "");
				item.uid = json.optString("uid", "");

				item.avatarUrl = item.face;
                // 区分微博好友分别添加到对应区块
                // sections：key-区块名称，value-区块数据
                String sectionName = "";
				// "weibo", "contacts" and "recommend" get their own sections. Any other group,
				// including "" from a missing field, goes to the other-friends section.
				if(item.group.equals("weibo")){
				    sectionName = activity.getString(ResourceIds.getStringId(activity, "qihoo_invite_friend_section_weibo"));
				}
				else if (item.group.equals("contacts")){
				    sectionName = activity.getString(ResourceIds.getStringId(activity, "qihoo_invite_friend_section_contact"));
				}
				else if(item.group.equals("recommend")){
				    sectionName = activity.getString(ResourceIds.getStringId(activity, "qihoo_invite_friend_section_recommend"));
                }else {
                    sectionName =  activity.getString(ResourceIds.getStringId(activity, "qihoo_invite_friend_section_otherfriend"));
                }
                List items = (List) sections.get(sectionName);
                // A section is created the first time an item needs it, so only groups present in
                // the reply appear.
                if(items == null) {
                    items = new ArrayList();
                    sections.put(sectionName, items);
                }
                items.add(item);
			}
			
			hideLoading();
			scrolling = false;
			emptyView.setVisibility(View.GONE);
			searchArea.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}
	}
    /**
     * Shown for an empty cookie or errno 4001, and hidden when loadFriends finds a cookie.
     */
    View notLoginLayout;

	@Override
	protected void onLoadingRetry() {
		// A retry restarts from the cookie check.
		loadFriends();
	}

	boolean destroyed;

}
