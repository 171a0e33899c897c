/*
 * Shows text as a short Toast over the MessageFlow activity; as a Runnable it can be posted to the
 * thread that owns that activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.Toast;

import com.garvotor.outsdk.cservice.MessageFlow;

/**
 * 显示Toast
 *
 * 
 */
public final class MessageFlowToastRunnable implements Runnable {

    final MessageFlow flow;
    final String text;

    public MessageFlowToastRunnable(MessageFlow flow, String text) {
        this.flow = flow;
        this.text = text;
    }

    @Override
    public final void run() {
        // The activity supplies the context the Toast needs.
        Toast.makeText(MessageFlow.getActivity(flow), text,
                Toast.LENGTH_SHORT).show();
    }
}
