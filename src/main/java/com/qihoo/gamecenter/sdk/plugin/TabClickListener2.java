/*
 * Click listener for register tabs: it reads the clicked view's tag as a tab index and selects
 * that tab, passing false.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterTabView;

public final class TabClickListener2 implements View.OnClickListener {
	
	final RegisterTabView tabView;

	public TabClickListener2(RegisterTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public final void onClick(View view) {
		// Unboxing throws NullPointerException if the tag is missing and ClassCastException if it
		// is not an Integer.
		int newPos = (Integer) view.getTag();
		tabView.selectTab(newPos, false);
	}
}
