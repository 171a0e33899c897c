/*
 * Feeds the reply list of a MessageFlow, reading MessageFlow.getItems on each call so rows track
 * the array that MessageFlowLoadTask last installed. Each row is a RepliedListItemView bound to
 * the QuestionItem at its position.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvotor.outsdk.cservice.MessageFlow;
import com.garvotor.outsdk.cservice.RepliedListItemView;

public final class MessageFlowAdapter extends BaseAdapter {

    final MessageFlow flow;

    MessageFlowAdapter(MessageFlow flow) {
        this.flow = flow;
    }

    @Override
    public final int getCount() {
        return MessageFlow.getItems(flow).length;
    }

    @Override
    public final Object getItem(int position) {
        return MessageFlow.getItems(flow)[position];
    }

    @Override
    public final long getItemId(int position) {
        // The item's hashCode; equal hashes give equal ids.
        return MessageFlow.getItems(flow)[position].hashCode();
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        // A recycled row must be a RepliedListItemView, since it is cast without a check; it is
        // rebound to the new position's item.
        if (convertView != null) {
            ((RepliedListItemView) convertView)
                    .bind(MessageFlow.getItems(flow)[position]);
        } else {
            // bind returns the view that becomes the row.
            convertView = new RepliedListItemView(
                    MessageFlow.getActivity(flow))
                    .bind(MessageFlow.getItems(flow)[position]);
        }
        return convertView;
    }
}
