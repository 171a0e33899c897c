/*
 * Enables the send button only while the MessageFlow input box holds non-blank text. The text is
 * read from the input box rather than from the Editable passed in.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.garvotor.outsdk.cservice.MessageFlow;

/**
 * 反馈消息界面的监听器
 */
public final class MessageFlowInputWatcher implements TextWatcher {

    final MessageFlow flow;
    final Button sendButton;

    public MessageFlowInputWatcher(MessageFlow flow, Button sendButton) {
        this.flow = flow;
        this.sendButton = sendButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the input box itself, so the result matches what submit will see.
        String content = MessageFlow.getInputBox(flow).getText().toString();
        boolean validContent = false;
        if (!TextUtils.isEmpty(content)) {
            // Trimming decides validity only; the box keeps its untrimmed text, e.g. " hi " stays
            // and enables sending.
            content = content.trim();
            if (!TextUtils.isEmpty(content)) {
                validContent = true;
            } else {
                // Whitespace-only input such as "   " is cleared from the box and leaves the
                // button disabled.
                MessageFlow.getInputBox(flow).setText("");
            }
        }
        sendButton.setEnabled(validContent);
    }

    /**
     * Not needed; only the final text matters.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }
}
