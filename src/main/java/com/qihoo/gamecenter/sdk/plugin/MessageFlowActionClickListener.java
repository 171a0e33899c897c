/*
 * Forwards a click to MessageFlow.submitInput for the flow given at construction; the clicked view
 * itself is not used.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.cservice.MessageFlow;

/**
 * 流事件的监听器
 */
public final class MessageFlowActionClickListener implements View.OnClickListener {

    final MessageFlow flow;

    public MessageFlowActionClickListener(MessageFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onClick(View v) {
        MessageFlow.submitInput(flow);
    }
}
