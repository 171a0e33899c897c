/*
 * Handles a tap on a preset amount tag in DefineMoneyView. It clears the custom flag and the typed
 * amount, reads the amount from the tapped view's tag, reports it through dispatchMoneyChanged and
 * marks the tapped view as selected.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.view.DefineMoneyView;

public final class DefineMoneyTagClickListener implements View.OnClickListener {
    final DefineMoneyView moneyView;

    private DefineMoneyTagClickListener(DefineMoneyView defineMoneyView) {
        moneyView = defineMoneyView;
    }

    public DefineMoneyTagClickListener(DefineMoneyView defineMoneyView, byte b) {
        this(defineMoneyView);
    }

    @Override
    public final void onClick(View view) {
        DefineMoneyView.setCustomSelected(moneyView, false);
        DefineMoneyView.getAmountInput(moneyView).setText("");
        // The tag's string form is converted to a long as is; unlike the typed amount in the text
        // watcher, it is not multiplied by 100 here.
        DefineMoneyView.setSelectedMoneyValue(moneyView, Utils.toLong(String.valueOf(view.getTag())));
        DefineMoneyView.dispatchMoneyChanged(moneyView, DefineMoneyView.getSelectedMoney(moneyView));
        DefineMoneyView.updateSelection(moneyView, view);
    }
}
