/*
 * Puts the question list's empty view into its network-error state: retry text, view enabled.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;

/**
 * 错误的加载进程
 *
 */
public final class MyQuestionsErrorRunnable implements Runnable {

    final MyQuestionsLayout layout;

    public MyQuestionsErrorRunnable(MyQuestionsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        MyQuestionsLayout.getEmptyView(layout)
                .setText("网络异常，请重试！点击刷新~");
        // Enabled so the view can receive clicks, unlike the empty-list state.
        MyQuestionsLayout.getEmptyView(layout).setEnabled(true);
    }
}
