/*
 * Screen of the flow that asks for a user name. start clears the view through the base class, then
 * shows the title, user info, user-name note and box, and the next-step and cancel buttons. It
 * wires the next-step button to a UserNameClickListener. submit shows pending suggestions rather
 * than sending anything.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class SetUserNameState extends BindPhoneState {

	final BindPhoneView view3;

	private SetUserNameState(BindPhoneView view0) {
		super(view0, (byte) 0);
		this.view3 = view0;
	}

	@Override
	public final void start() {
		SdkLog.debug("BindPhoneView", "SetUserName onStart");
		super.start();

		BindPhoneView.updateTitleOf(this.view3);
		BindPhoneView.updateUserInfoTextOf(this.view3);
		BindPhoneView.showUserNameNoteOf(this.view3);
		BindPhoneView.showUserNameBoxOf(this.view3);
		BindPhoneView.showNextStepButtonOf(this.view3);
		BindPhoneView.getNextStepButton(this.view3)
				.setOnClickListener(new UserNameClickListener(this));
		BindPhoneView.showCancelButtonOf(this.view3);
		// Syncs the clear button with whatever text the user-name field already holds.
		BindPhoneView.updateClearButton(BindPhoneView.getUserNameEdit(this.view3),
				BindPhoneView.getClearUserNameButton(this.view3));
	}

	@Override
	public
	final void submit() {
		// Runs only with items pending. The popup is aligned and filled, the list is cleared so
		// the same items are not shown twice, and the soft keyboard is hidden.
		if (BindPhoneView.getItemList(this.view3).size() > 0) {
			BindPhoneView.alignSuggestView(this.view3);
			BindPhoneView.getSuggestView(this.view3).showSuggestions(
					BindPhoneView.getItemList(this.view3));
			BindPhoneView.getItemList(this.view3).clear();
			Utils.inputMethodHideNotAlways(BindPhoneView.getActivity(this.view3));
		}
	}

	@Override
	public final void cancel() {
		super.cancel();
	}

	public SetUserNameState(BindPhoneView view1, byte paramByte) {
		this(view1);
	}

}
