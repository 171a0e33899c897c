/*
 * Plain holder for one feedback row's views, its position and whether it is selected.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class FeedbackItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout container;
    public int index;
    public boolean selected;
}
