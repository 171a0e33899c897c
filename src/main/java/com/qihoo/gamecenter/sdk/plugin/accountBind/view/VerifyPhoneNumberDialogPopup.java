/*
 * Variant of the pay-add bind-phone dialog that re-pads its content horizontally and fits its own
 * listeners to the phone input, the clear icon and the close button. These run after the
 * superclass constructor has built the views. The setOn calls replace any listener the superclass
 * set on those views, while the text watcher is added next to any existing watchers.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.plugin.ClearInputListener;
import com.qihoo.gamecenter.sdk.plugin.ClosePopupListener;
import com.qihoo.gamecenter.sdk.plugin.EditorActionListener2;
import com.qihoo.gamecenter.sdk.plugin.FocusChangeListener;
import com.qihoo.gamecenter.sdk.plugin.PhoneTextWatcher2;
import com.qihoo.gamecenter.sdk.plugin.ViewStateListener;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

/**
 * The bind-phone dialog shown as a popup: side margins of its own, and its own input listeners;
 * closing it closes the activity.
 */
public class VerifyPhoneNumberDialogPopup extends VerifyPhoneNumberDialogPayAdd {
	public VerifyPhoneNumberDialogPopup(Activity activity, String themeName, Intent intent, ViewStateListener listener) {
		super(activity, themeName, intent, listener);
		int margin = getSideMargin();
		// Only left and right padding change; top and bottom are read back and kept.
		contentLayout.setPadding(margin, contentLayout.getPaddingTop(), margin, contentLayout.getPaddingBottom());
		phoneInput.setOnEditorActionListener(new EditorActionListener2(this));
		phoneInput.setOnFocusChangeListener(new FocusChangeListener(this, activity));
		phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
		clearIcon.setOnClickListener(new ClearInputListener(this));
		closeButton.setOnClickListener(new ClosePopupListener(this));
	}

	/**
	 * 16 dp converted to pixels for the screen density. It is called from the constructor, so an
	 * override runs before the subclass's own fields are set.
	 */
	protected int getSideMargin() {
		return ViewUtils.dp2px(activity, 16.0F);
	}
}
