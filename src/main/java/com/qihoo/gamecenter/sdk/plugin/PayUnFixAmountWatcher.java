/*
 * Checks a custom pay amount as it is typed. An empty field restores the selector grid's saved
 * index if nothing is selected, and a lone 0 clears the field. Any other entry clears the grid
 * selection and compares the amount in hundredths with the pay type's maximum and the current pay
 * type's minimum, showing a tip when the amount is out of range.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.view.PayUnFixContainer;

import java.text.DecimalFormat;

public final class PayUnFixAmountWatcher extends SimpleTextWatcher {
    final PayUnFixContainer container;

    public PayUnFixAmountWatcher(PayUnFixContainer payUnFixContainer) {
        this.container = payUnFixContainer;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String editable2 = editable.toString();
        if (TextUtils.isEmpty(editable2)) {
            if (!PayUnFixContainer.getSelectorGrid(container).hasSelection()) {
                PayUnFixContainer.getSelectorGrid(container).selectItem(PayUnFixContainer.getSelectedIndex(container));
            }
            return;
        }
        editable2 = editable2.trim();
        // The check runs after trim, so " 0 " is cleared too; setText then fires this watcher
        // again with an empty string.
        if ("0".equals(editable2)) {
            PayUnFixContainer.getAmountInput(container).setText("");
            return;
        }
        PayUnFixContainer.getSelectorGrid(container).clearSelection();
        // The entry is scaled by 100 before comparison, so "50" gives 5000, which is checked
        // directly against maxMoney and minMoney.
        long j = Utils.toLong(editable2) * 100;
        int i = PayUnFixContainer.getPayType(container).maxMoney;
        int i2 = PayUnFixContainer.getCurrentPayType(container).minMoney;
        if (j > ((long) i)) {
            // Limits are shown divided by 100 with thousands grouping, so a maxMoney of 1000000
            // displays as 10,000.
            container.showAmountTip(OutRes.getString(OutRes.string.max_amount) + new DecimalFormat(",###").format((long) (i / 100)), PayUnFixContainer.getAmountInput(container));
        } else if (j < ((long) i2)) {
            container.showAmountTip(OutRes.getString(OutRes.string.min_amount) + new DecimalFormat(",###").format((long) (i2 / 100)), PayUnFixContainer.getAmountInput(container));
        } else {
            container.hideAmountTip();
        }
    }
}
