/*
 * List adapter for pay records. selectedPosition marks the row that getView expands, and every
 * other row is collapsed when bound. lastClickedView remembers the row last expanded. Each row is
 * a PayRecordListItemView reused through a ViewHolder tag, and setData swaps the backing list and
 * notifies the list to redraw.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvotor.outsdk.pay.view.PayRecordListItemView;

import java.util.ArrayList;

public final class PayRecordAdapter extends BaseAdapter {
    /**
     * Raw list of PayRecord objects. setData may set it to null, which getCount treats as empty.
     */
    private ArrayList records;

    private Context context;
    private Intent intent;

    private int selectedPosition;// -1 collapsed
    private View lastClickedView;
    /**
     * Passed to every row's updateUi and changed only through setSelectedId.
     */
    private long selectedId;

    public PayRecordAdapter(final Context context, final Intent intent) {
        super();
        this.selectedPosition = -1;
        this.lastClickedView = null;
        this.selectedId = 0;
        this.context = context;
        this.records = new ArrayList();
        this.intent = intent;
    }

    /**
     * Returns null for any position outside 0..count-1 instead of throwing
     * IndexOutOfBoundsException.
     */
    private PayRecord getRecord(final int pos) {
        final int count = getCount();
        if (count > 0 && pos >= 0 && pos < count) {
            return (PayRecord) this.records.get(pos);
        }
        return null;
    }

    public final View getLastClickedView() {
        return this.lastClickedView;
    }

    public static void collapseView(final View view) {
        if (view instanceof PayRecordListItemView) {
            ((PayRecordListItemView) view).collapse();
        }
    }

    public static boolean isViewExpanded(final View view) {
        if (view instanceof PayRecordListItemView) {
            return ((PayRecordListItemView) view).isExpanded();
        }
        return false;
    }

    /**
     * Out-of-range values are still stored, so -1 collapses every row on the next bind. An
     * in-range value also marks its record as clicked.
     */
    public final void setSelectedPosition(final int pos) {
        this.selectedPosition = pos;
        if (pos >= 0 && pos < getCount()) {
            this.getRecord(pos).clicked = true;
        }
    }

    public final void setSelectedId(final long tranId) {
        this.selectedId = tranId;
    }

    public final void showExpandView(final View view, final int position) {
        SdkLog.debug("PayRecordAdapter", "-----------> showExpendview, pos = " + position);
        if (view instanceof PayRecordListItemView) {
            ((PayRecordListItemView) view).expand(getRecord(position));
            this.lastClickedView = view;
        }
    }

    /**
     * Selection resets only for a null or empty list. A non-empty replacement keeps
     * selectedPosition, which may then point at a different record.
     */
    public final void setData(final ArrayList recordsList) {
        if (recordsList == null || recordsList.isEmpty()) {
            this.selectedPosition = -1;
            this.lastClickedView = null;
        }
        this.records = recordsList;
        this.notifyDataSetChanged();
        SdkLog.debug("PayRecordAdapter", "setData: records size=" + this.getCount());
    }

    public final int getCount() {
        return (records != null) ? records.size() : 0;
    }

    public final Object getItem(final int pos) {
        return getRecord(pos);
    }

    public final long getItemId(final int pos) {
        return (pos >= 0 && pos < getCount()) ? pos : -1L;
    }

    public final View getView(final int pos, final View convertView, final ViewGroup parent) {
        View v = null;
        ViewHolder holder = null;
        // A new row stores its holder as the view tag. A recycled convertView must carry that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = new PayRecordListItemView(context, intent);
            holder.itemView = (PayRecordListItemView) (v);
            v.setTag((Object) holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        // Recycled views are reset on every bind; without the collapse branch, a reused row would
        // stay expanded at another position.
        if (selectedPosition == pos) {
            holder.itemView.expand(getRecord(pos));
            this.lastClickedView = holder.itemView;
            SdkLog.debug("PayRecordAdapter", "mLastClickedView=" + this.lastClickedView + " pos=" + pos);
        } else {
            holder.itemView.collapse();
        }

        // Runs after expand or collapse, with a null record for out-of-range positions.
        holder.itemView.updateUi(getRecord(pos), this.selectedId);
        return v;
    }
}
