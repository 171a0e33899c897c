/*
 * Supplies a list widget with the channel names held by FeedBackLayout, reading that array afresh
 * on every call so the count and rows follow whatever array the layout holds now. Each row is a
 * new black, padded TextView showing one name.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.cservice.FeedBackLayout;

/**
 * 反馈界面的选项列表适配器
 */
public final class FeedBackAdapter extends BaseAdapter {

    final FeedBackLayout layout;

    public FeedBackAdapter(FeedBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public final int getCount() {
        // The row count is the current array length; an empty array gives an empty list.
        return FeedBackLayout.getChannelNames(layout).length;
    }

    @Override
    public final Object getItem(int position) {
        return FeedBackLayout.getChannelNames(layout)[position];
    }

    @Override
    public final long getItemId(int position) {
        // Position plus the name's hash, e.g. position 2 with hash 100 gives 102; different rows
        // can still share an id.
        return position + FeedBackLayout.getChannelNames(layout)[position].hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 8 dip converted to pixels by Utils.dip2px and used on all four sides.
        int pading = Utils.dip2px(FeedBackLayout.getActivity(layout), 8);
        // convertView is not reused; each call builds a fresh TextView.
        TextView label = new TextView(FeedBackLayout.getActivity(layout));
        label.setTextColor(Color.BLACK);
        label.setPadding(pading, pading, pading, pading);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(FeedBackLayout.getContext(layout), 12));
        label.setText(FeedBackLayout.getChannelNames(layout)[position]);
        return label;
    }
}
