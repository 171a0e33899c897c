/*
 * Handles the title bar's back button. It calls the back-pressed listener registered on the
 * CustomTitleBar when there is one, and otherwise finishes the bar's activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.component.CustomTitleBar;

/** 返回按钮点击监听器 */
public final class TitleBarBackListener implements View.OnClickListener {

    final CustomTitleBar titleBar;

    public TitleBarBackListener(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (CustomTitleBar.getBackPressedListener(titleBar) != null) {
            CustomTitleBar.getBackPressedListener(titleBar).onAction();
        } else {
            CustomTitleBar.getActivity(titleBar).finish();
        }
    }
}
