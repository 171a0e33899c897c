/*
 * Builds a strip of text rows, one per pay channel, each tagged with its GarvoTorType, and keeps
 * exactly one row highlighted. setPayTypes rebuilds the rows and makes the first selection.
 * selectItem moves the highlight and passes the chosen type to the handler, so the handler hears
 * about the initial choice as well as later ones.
 */
package com.garvotor.outsdk.pay.view;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayTypeSelectListener;
import com.qihoo.gamecenter.sdk.plugin.ResultHandler;

/**
 * The list of pay channels: one row per channel (a column in landscape, a row of tabs in
 * portrait); choosing one highlights it and hands its GarvoTorType to the handler.
 */
public class PayTypeView extends LinearLayout {
    /**
     * The row that is highlighted now, or null when no rows exist.
     */
    public View selectedView;
    private final ResultHandler handler;
    /**
     * One listener instance is shared by every row.
     */
    private final PayTypeSelectListener clickListener = new PayTypeSelectListener(this, (byte) 0);

    public PayTypeView(Context context, boolean vertical, ResultHandler handler) {
        super(context);
        this.handler = handler;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        setBackgroundColor(0xFFF2F2F2);
    }

    /** Lists the channels and selects the one with the given bank code, else the first. */
    public void setPayTypes(List<GarvoTorType> types, String selectCode) {
        removeAllViews();
        // Cleared together with the rows so selectItem does not try to unmark a row that was
        // removed.
        selectedView = null;
        View toSelect = null;
        for (GarvoTorType type : types) {
            TextView item = new TextView(getContext());
            item.setTag(type);
            item.setText(type.payTypeName);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine();
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(getContext(), 14));
            int pad = Utils.dip2px(getContext(), 10);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(clickListener);
            markItem(item, false);
            // A vertical list gets full-width rows; a horizontal one gives each row width 0 and
            // weight 1, so the tabs share the width equally.
            LayoutParams lp = getOrientation() == VERTICAL ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(item, lp);
            // The first row is picked for now, and any later row whose code matches replaces it.
            // With codes A, B, C and selectCode "b", B is chosen; with no match, or a null
            // selectCode, A is kept; if two rows match, the last one wins.
            if (toSelect == null || type.bankCode.equalsIgnoreCase(selectCode)) {
                toSelect = item;
            }
        }
        // An empty list selects nothing, and the handler is not called.
        if (toSelect != null) {
            selectItem(this, toSelect);
        }
    }

    private static void markItem(View item, boolean selected) {
        item.setBackgroundColor(selected ? Color.WHITE : 0xFFF2F2F2);
        ((TextView) item).setTextColor(selected ? 0xFFF46710 : 0xFF4B4B47);
    }

    /**
     * Unmarks the old row, marks the new one and hands its tag to the handler; choosing the row
     * that is already selected calls the handler again.
     */
    public static void selectItem(PayTypeView view, View item) {
        if (view.selectedView != null) {
            markItem(view.selectedView, false);
        }
        view.selectedView = item;
        markItem(item, true);
        if (view.handler != null) {
            view.handler.handleResult((GarvoTorType) item.getTag());
        }
    }
}
