/*
 * Handles a tap on a preset amount item of a DefineMoneyView. It clears the custom amount input,
 * takes the new amount from the item's tag, announces that amount to listeners and highlights the
 * tapped item.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.verticalview.DefineMoneyView;

public final class DefineMoneyClickListener implements View.OnClickListener {
    final DefineMoneyView defineMoneyView;

    private DefineMoneyClickListener(DefineMoneyView paramQiHooDefineMoneyView) {
        defineMoneyView = paramQiHooDefineMoneyView;
    }

    public DefineMoneyClickListener(DefineMoneyView paramQiHooDefineMoneyView, byte b) {
        this(paramQiHooDefineMoneyView);
    }

    @Override
    public void onClick(View paramView) {
        DefineMoneyView.setAmountEdited(defineMoneyView, false);

        DefineMoneyView.getAmountInput(defineMoneyView).setText("");
        // The tag is turned into text and parsed by Utils.toLong, so each preset item must carry a
        // numeric tag.
        DefineMoneyView.setCurrentMoney(defineMoneyView, Utils.toLong(String.valueOf(paramView.getTag())));

        DefineMoneyView.dispatchMoneyChanged(defineMoneyView, DefineMoneyView.getCurrentMoney(defineMoneyView));

        DefineMoneyView.setHighlightItem(defineMoneyView, paramView);
    }
}
