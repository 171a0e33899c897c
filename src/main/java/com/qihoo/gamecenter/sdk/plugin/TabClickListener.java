/*
 * Selects the tab whose index is stored as the clicked view's tag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.component.CustomTabView;

/** 选项卡点击响应类 */
public final class TabClickListener implements View.OnClickListener {
    final CustomTabView tabView;

    public TabClickListener(CustomTabView tabView) {
        this.tabView = tabView;
    }

    @Override
	public void onClick(View v) {
        // The tag must be an Integer; a null tag fails on unboxing, and any other type fails on
        // the cast.
        int index = (Integer) v.getTag();
        tabView.selectTab(index, false);
    }

}
