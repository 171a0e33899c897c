/*
 * Puts the question list's empty view into its no-questions state: fixed text, view disabled.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;

/**
 * 空加载
 */
public final class MyQuestionsEmptyRunnable implements Runnable {

    final MyQuestionsLayout layout;

    public MyQuestionsEmptyRunnable(MyQuestionsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        MyQuestionsLayout.getEmptyView(layout)
                .setText("您还没有提过意见，如有问题Nova游戏客服随时为您服务~");
        // Disabled here, while MyQuestionsErrorRunnable enables the same view; the two set
        // opposite states.
        MyQuestionsLayout.getEmptyView(layout).setEnabled(false);
    }
}
