/*
 * Shows a large letter hint for the top friend while the user drags the list. onScrollStateChanged
 * marks the control as scrolling on a touch drag and hides the hint when scrolling goes idle.
 * While scrolling with fast scroll on, onScroll turns the first character of the top friend's nick
 * into an upper-case initial and shows it. It then queues message 2 so InviteFriendsHandler hides
 * the hint a second later.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class FriendsScrollListener implements OnScrollListener {
	/**
	 * Holds the full nick of the last row handled, so repeated scroll events over the same top row
	 * do nothing.
	 */
	private String lastInitial;
	private final InviteFriendsControl control;

    FriendsScrollListener(InviteFriendsControl control) {
        this.control = control;
        lastInitial = "";
    }

    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	        int visibleItemCount, int totalItemCount) {

		if (control.scrolling && control.adapter != null
		        && control.fastScrollEnabled) {
			int i = firstVisibleItem;
			// Steps past consecutive section headers, so the hint reflects the first real friend
			// row.
			for (; control.adapter.isSectionHeader(i); i++) {
				;
			}
			Object object = control.adapter.getItem(i);
			if (object == null) {
				return;
			}
			if (object instanceof InviteFriendItem) {
				InviteFriendItem friend = (InviteFriendItem) object;
				if (friend.nick.equals(lastInitial)) {
					return;
				}

				lastInitial = friend.nick;
				// An empty nick is remembered but shows no hint.
				if (lastInitial.length() > 0) {

					String nick = lastInitial.substring(0, 1);
					if (TextUtils.isEmpty(nick)) {
						nick = "#";
					} else {
						// Whitespace is stripped, so a nick such as " abc" reduces to "" here and
						// shows "#".
						nick = nick.replaceAll("\\s", "");
						if (nick.trim().length() == 0) {
							nick = "#";
						} else {
							String initial = "";
							int len = nick.length();
							// nick holds a single character at this point, so the loop runs once
							// and keeps the first character of PinyinHelper's initial for it.
							for (int j = 0; j < len; j++) {
								PinyinHelper.getInstance(control.activity);
								initial = (new StringBuilder()).append(initial)
								        .append(
										        String.valueOf(PinyinHelper
										                .getInitial(control.activity,
										                        nick.charAt(j)).charAt(0)))
								        .toString();
							}
							nick = initial;
						}
					}

					control.pinyinHint.setVisibility(View.VISIBLE);
					control.pinyinHint.setText(nick.toUpperCase());

					final Message msg = control.handler.obtainMessage(2);
					control.handler.sendMessageDelayed(msg, 1000L);

				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		AppLog.debug("InviteFriendsActivity",
				(new StringBuilder("onScrollStateChanged  : ")).append(
						scrollState).toString());
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			control.scrolling = true;
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			control.hidePinyinHint();
		}
	}
}
