/*
 * Scrolls a MessageFlow list to its last row once posted after a load.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.MessageFlow;

/**
 * MessageFlow加载任务滚轮线程
 */
final class MessageFlowScrollRunnable implements Runnable {
    final MessageFlowLoadTask task;

    MessageFlowScrollRunnable(MessageFlowLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // 底端显示
        int position = MessageFlow.getAdapter(task.flow).getCount() - 1;
        // With 5 rows this selects position 4; an empty adapter gives -1.
        MessageFlow.getListView(task.flow).setSelection(position);
    }
}
