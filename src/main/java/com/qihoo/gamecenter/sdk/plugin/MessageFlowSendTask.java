/*
 * Sends one message for the flow's current question in the background, then reads the JSON reply
 * on the UI thread. Success needs an outer error_code of 0, an inner content.error_code of 0 and
 * is_ok equal to 1; it removes the attachment, reloads replies and drops the cached draft. Any
 * other outcome falls through, closing the progress display and caching the content field as a
 * draft. The text that gets sent is the first execute parameter, not the content field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.garvotor.outsdk.cservice.MessageFlow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息
 */
public final class MessageFlowSendTask extends AsyncTask {
    final MessageFlow flow;
    final int index;
    final String content;

    public MessageFlowSendTask(MessageFlow flow, int index, String content) {
        this.flow = flow;
        this.index = index;
        this.content = content;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Parameters must be a String[]; the first entry is the text sent for the current
        // question's id.
        return MessageFlow.sendQuestion(flow, ((String[]) params)[0],
                MessageFlow.getCurrentQuestion(flow).id);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String json = (String) result;
        SdkLog.debug(MessageFlow.getLogTag(), "json: " + json);
        try {
            JSONObject rootObj = new JSONObject(json);
            // A missing key makes getInt throw JSONException, which is caught below.
            if (rootObj.getInt("error_code") == 0) {
                JSONObject responseObj = rootObj.getJSONObject("content");
                int errorCode = responseObj.getInt("error_code");
                if (errorCode == 0) {
                    int status = responseObj.getInt("is_ok");
                    // Inner code 0 with is_ok other than 1 ends up at the generic failure toast,
                    // since 0 is not 4009801.
                    if (status == 1) {
                        // The attachment went with this reply.
                        MessageFlow.removeAttachment(flow);
                        // Reloading with MessageFlowSendDoneListener moves the progress close and
                        // box clearing to after the reload, so this path skips the close below.
                        MessageFlow.loadOlderReplies(flow,
                                MessageFlow.getCurrentQuestion(flow).id,
                                index, new MessageFlowSendDoneListener(this));
                        FeedbackCache.removeCache(
                                MessageFlow.getActivity(flow),
                                MessageFlow.getCurrentQuestion(flow).id);
                        // 发送成功时不缓存输入内容
                        return;
                    }
                }
                // Only for this inner code is the server's own "error" text shown.
                if (errorCode == 4009801) {
                    MessageFlow.postToast(flow, responseObj.getString("error"));
                } else {
                    MessageFlow.postToast(flow,
                            OutRes.getString(OutRes.string.cservice_msg_send_failure));
                }
            } else {
                MessageFlow.postToast(flow,
                        OutRes.getString(OutRes.string.cservice_msg_send_failure));
            }
        } catch (JSONException e) {
            // A parse failure is only logged: no toast is shown, but progress still closes and the
            // draft is still cached.
            SdkLog.debugWithThrowable(MessageFlow.getLogTag(),
                    "json parse exception!\n json: " + json, e);
        }
        // Reached on every outcome except the is_ok path.
        MessageFlow.closeProgress(flow);
        FeedbackCache.putCache(MessageFlow.getActivity(flow),
                MessageFlow.getCurrentQuestion(flow).id, content);
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before the background send starts.
        MessageFlow.displayProgress(flow,
                OutRes.getString(OutRes.string.cservice_msg_sending));
    }
}
