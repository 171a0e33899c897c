/*
 * Toggles the popup's check box by passing the inverse of the view's selected state to setChecked,
 * which updates both the flag and the indicators.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class CheckBoxClickListener2 implements View.OnClickListener {

	final PopupDialog owner;
	
	CheckBoxClickListener2(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.setChecked(!owner.checkBox.isSelected());
	}

}
