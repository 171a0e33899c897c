/*
 * Loads a batch of replies in the background, merges them into the flow's cache and, on the UI
 * thread, copies the cache into a QuestionItem array that the adapter then shows. loadNewer
 * selects both the fetch direction and whether the batch goes before or after the cached items.
 * After updating the list it clears the flow's task and runs the DoneCallback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;

import com.garvotor.outsdk.cservice.MessageFlow;

import java.util.List;

/**
 * 请求消息
 */
public final class MessageFlowLoadTask extends AsyncTask {

    final MessageFlow flow;
    final int offset;
    final DoneCallback callback;
    final int count;
    final boolean loadNewer;

    public MessageFlowLoadTask(MessageFlow flow, int offset, int count,
            boolean loadNewer, DoneCallback callback) {
        this.flow = flow;
        this.offset = offset;
        this.count = count;
        this.loadNewer = loadNewer;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The fourth argument is 1 for newer replies and 0 for older, and the last is true only
        // when loading older ones.
        List list = MessageFlow.fetchReplies(flow, offset, count,
                loadNewer ? 1 : 0, !loadNewer);
        if (loadNewer) {
            // Newer replies go before the cached ones, older ones after.
            MessageFlow.getCache(flow).prependAll(list);
        } else {
            MessageFlow.getCache(flow).appendAll(list);
        }
        // The whole cache, not just this batch, is handed to the UI thread as an array.
        return MessageFlow.getCache(flow).items
                .toArray();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] vals = (Object[]) result;
        SdkLog.debug("message", "Legnth: " + vals.length);
        // A new array replaces the old one; each element must be a QuestionItem or the cast
        // throws.
        MessageFlow.setItems(flow, new QuestionItem[vals.length]);
        for (int i = 0; i < vals.length; i++) {
            MessageFlow.getItems(flow)[i] = (QuestionItem) vals[i];
        }
        // The adapter is made and attached once; later loads only notify it.
        if (MessageFlow.getAdapter(flow) == null) {
            MessageFlow.setAdapter(flow, new MessageFlowAdapter(flow));
            MessageFlow.getListView(flow).setAdapter(MessageFlow.getAdapter(flow));
        } else {
            MessageFlow.getAdapter(flow).notifyDataSetChanged();
        }
        if (!loadNewer) {
            // Posted so the jump to the last row runs after the list has taken the new data.
            MessageFlow.getListView(flow).post(new MessageFlowScrollRunnable(this));
        }
        // Loading state is set to true after newer loads and false after older ones.
        MessageFlow.getListView(flow).setLoadingState(loadNewer);
        // The task is cleared before the callback, so the callback can start another load.
        MessageFlow.clearTask(flow);
        if (callback != null) {
            callback.onDone();
        }
    }
}
