/*
 * DoneCallback that closes the MessageFlow progress display once a load finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.MessageFlow;

/**
 * 加载完成后隐藏进度
 */
public final class MessageFlowReloadListener implements DoneCallback {
    
    final MessageFlow flow;
    
    public MessageFlowReloadListener(MessageFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onDone() {
        MessageFlow.closeProgress(flow);
    }
}
