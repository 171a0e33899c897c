/*
 * Runs after a successful send's reload: closes the flow's progress display and empties its input
 * box.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.MessageFlow;

/**
 * 消息发送成功后的回调
 */
final class MessageFlowSendDoneListener implements DoneCallback {
    final MessageFlowSendTask task;

    MessageFlowSendDoneListener(MessageFlowSendTask task) {
        this.task = task;
    }

    @Override
    public final void onDone() {
        MessageFlow.closeProgress(task.flow);
        MessageFlow.getInputBox(task.flow).setText("");
    }
}
