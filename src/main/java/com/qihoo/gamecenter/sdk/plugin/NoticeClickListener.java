/*
 * Click handler for a notice view: it hides the view and then notifies the view's dismiss
 * listener, if one is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.notice.view.NoticeView;

public final class NoticeClickListener implements View.OnClickListener {
	final NoticeView noticeView;

	private NoticeClickListener(NoticeView view) {
		this.noticeView = view;
	}

	/**
	 * The byte parameter is ignored; it only separates this public constructor from the private
	 * one.
	 */
	public NoticeClickListener(NoticeView view, byte b) {
		this(view);
	}

	public void onClick(View v) {
		NoticeView.hide(noticeView);

		if (NoticeView.getListener(noticeView) != null) {
			NoticeDismissListener listener = NoticeView.getListener(noticeView);
			NoticeView.getActivity(noticeView);
			listener.onDismiss();
		}
	}
}
