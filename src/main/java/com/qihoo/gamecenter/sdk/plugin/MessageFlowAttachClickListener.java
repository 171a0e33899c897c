/*
 * Switches one button between adding and removing an attachment based on the clicked view's tag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.cservice.MessageFlow;

/**
 * 增加附加按钮的点击事件
 *
 * 
 */
public final class MessageFlowAttachClickListener implements View.OnClickListener {
    
    final MessageFlow flow;
    
    public MessageFlowAttachClickListener(MessageFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // A null tag or "to_add_attachment" opens the image picker; any other tag removes the
        // current attachment.
        if(tag == null || tag.equals("to_add_attachment")) {
            MessageFlow.pickImage(flow);
        } else {
            MessageFlow.removeAttachment(flow);
        }
    }
}
