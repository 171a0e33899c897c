/*
 * Holds one tab's title, a two-entry texts array that starts as empty strings, its content view,
 * and the owning CustomTabView.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.component.CustomTabView;

/**
 * TabView的选项卡Item的模型
 */
public final class TabItem {
    public String[] texts;
    public String title;

    final CustomTabView view;
    public AttachableView content;

    public TabItem(CustomTabView customTabView) {
        this.view = customTabView;
        texts = new String[] { "", "" };
    }
}
