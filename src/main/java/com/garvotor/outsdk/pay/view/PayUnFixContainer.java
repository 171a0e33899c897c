/*
 * Builds a vertical panel: a selector grid of preset amounts, a numeric field for another amount,
 * and a hidden red tip. The grid gets this object as its PayViewCallback, so it calls back here to
 * build cells and to mark them as selected or not. Either path writes the chosen amount in fen
 * into the shared pay type's createTime, and 0 means no usable amount. setPayType must run before
 * any callback that touches payType.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.pay.component.PaySelectorGrid;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.PayUnFixAmountWatcher;
import com.qihoo.gamecenter.sdk.plugin.PayViewCallback;

/**
 * Custom amount panel: a grid of the channel's amount options and an "other amount" field checked
 * against the channel's limits. The chosen amount (fen) is kept in the pay type's createTime.
 */
public class PayUnFixContainer extends LinearLayout implements PayViewCallback {
    private final PaySelectorGrid selectorGrid;
    private final EditText amountInput;
    private final TextView amountTip;
    private GarvoTorType payType;
    /**
     * Index of the preset chosen most recently; typing an amount does not reset it.
     */
    private int selectedIndex;

    public PayUnFixContainer(Context context, int columns) {
        super(context);
        setOrientation(VERTICAL);
        selectorGrid = new PaySelectorGrid(context);
        // The grid calls this container back to create and mark its cells.
        selectorGrid.setSelectorFactory(this).setColumns(columns);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(selectorGrid, new LayoutParams(-1, -2));
        amountInput = new EditText(context);
        amountInput.setHint(OutRes.getString(OutRes.string.other_amount));
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput.addTextChangedListener(new PayUnFixAmountWatcher(this));
        addView(amountInput, new LayoutParams(-1, -2));
        amountTip = new TextView(context);
        amountTip.setTextColor(0xFFFF5D4A);
        amountTip.setVisibility(View.GONE);
        addView(amountTip, new LayoutParams(-1, -2));
    }

    /** Shows the options (fen) of the channel and selects the first. */
    public void setPayType(GarvoTorType type) {
        payType = type;
        String[] labels = new String[type.options.length];
        for (int i = 0; i < labels.length; i++) {
            // Options hold fen, and integer division drops the remainder: "1050" is labelled 10
            // plus the yuan suffix.
            labels[i] = Long.parseLong(type.options[i]) / 100 + OutRes.getString(OutRes.string.yuan);
        }
        selectorGrid.bindData2(labels);
        selectorGrid.selectItem(0);
    }

    public void showAmountTip(String tip, EditText input) {
        amountTip.setText(tip);
        amountTip.setVisibility(View.VISIBLE);
        // A rejected typed amount sets the chosen amount to 0.
        payType.createTime = 0;
    }

    public void hideAmountTip() {
        amountTip.setVisibility(View.GONE);
        // The typed value is in yuan and is stored in fen: "25" becomes 2500.
        payType.createTime = Long.parseLong(amountInput.getText().toString().trim()) * 100;
    }

    @Override
    public View findView(String label, int index) {
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        return item;
    }

    @Override
    public Pair getPair() {
        return null;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    /** The item losing the selection. */
    @Override
    public boolean isViewValid(View view) {
        // Puts the cell that loses the selection back to unselected white.
        view.setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public boolean checkView(View view, String label, int index) {
        // Highlights the chosen cell and stores its option, already in fen, as the amount.
        view.setBackgroundColor(0xFFFFE7C9);
        selectedIndex = index;
        payType.createTime = Long.parseLong(payType.options[index]);
        // Clears any typed amount so the field and the grid never both hold one; the text is
        // cleared only when there is some.
        if (amountInput.length() > 0) {
            amountInput.setText("");
        }
        amountTip.setVisibility(View.GONE);
        return true;
    }

    public static PaySelectorGrid getSelectorGrid(PayUnFixContainer c) {
        return c.selectorGrid;
    }

    public static int getSelectedIndex(PayUnFixContainer c) {
        return c.selectedIndex;
    }

    public static EditText getAmountInput(PayUnFixContainer c) {
        return c.amountInput;
    }

    /**
     * Both this and getCurrentPayType return the same field.
     */
    public static GarvoTorType getPayType(PayUnFixContainer c) {
        return c.payType;
    }

    public static GarvoTorType getCurrentPayType(PayUnFixContainer c) {
        return c.payType;
    }
}
