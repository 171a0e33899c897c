/*
 * Checks a custom amount as the user types in DefineMoneyView; only onTextChanged does any work.
 * Empty text restores the default preset. Otherwise the preset selection is cleared, and the text
 * is converted, scaled by 100 and compared with the view's minimum and maximum. A value out of
 * range shows a bubble tip naming the limit and sets the custom-selected flag; a value in range is
 * dispatched as the new amount and the tip is refreshed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.view.DefineMoneyView;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

import java.text.DecimalFormat;

public final class DefineMoneyTextWatcher2 implements TextWatcher {
    final DefineMoneyView moneyView;

    public DefineMoneyTextWatcher2(DefineMoneyView defineMoneyView) {
        moneyView = defineMoneyView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String input = String.valueOf(charSequence);
        SdkLog.debug("DefineMoneyView", " s = " + input + " ,start = " + i + " ,before = " + i2 + " ,count = " + i3);
        // When all digits are deleted, the custom flag is cleared and the default preset amount
        // takes over again.
        if (TextUtils.isEmpty(input)) {
            DefineMoneyView.setCustomSelected(moneyView, false);
            DefineMoneyView.getPayTplView(moneyView).refreshBubbleView();
            moneyView.setDefaultSelectedMoney();
            return;
        }
        // Passing null selects no preset tag while a typed amount is in use.
        DefineMoneyView.updateSelection(moneyView, null);
        try {
            // Typed whole units are scaled by 100 to match the limits: "50" gives 5000.
            long amount = Utils.toLong(input) * 100;
            if (amount < DefineMoneyView.getMinAmount(moneyView)) {
                PayTplView payTplView = DefineMoneyView.getPayTplView(moneyView);
                EditText amountInput = DefineMoneyView.getAmountInput(moneyView);
                // The limit is divided back by 100 with integer division and grouped by thousands:
                // a minimum of 100000 shows as "1,000".
                StringBuilder message = new StringBuilder().append(OutRes.getString(OutRes.string.min_amount)).append(new DecimalFormat(",###").format(DefineMoneyView.getMinAmount(moneyView) / 100L));
                Utils.dip2px(DefineMoneyView.getActivity(moneyView), -6.0f);
                payTplView.showBubbleTip(amountInput, message.toString());
                // An out-of-range value keeps the custom flag true and is never dispatched, so
                // dispatchMoneyChanged is not called with it.
                DefineMoneyView.setCustomSelected(moneyView, true);
            } else if (amount > DefineMoneyView.getMaxAmount(moneyView)) {
                PayTplView payTplView = DefineMoneyView.getPayTplView(moneyView);
                EditText amountInput = DefineMoneyView.getAmountInput(moneyView);
                StringBuilder message = new StringBuilder().append(OutRes.getString(OutRes.string.max_amount)).append(new DecimalFormat(",###").format(DefineMoneyView.getMaxAmount(moneyView) / 100));
                Utils.dip2px(DefineMoneyView.getActivity(moneyView), -6.0f);
                payTplView.showBubbleTip(amountInput, message.toString());
                DefineMoneyView.setCustomSelected(moneyView, true);
            } else {
                // Only amounts within the minimum and maximum, both inclusive, reach
                // dispatchMoneyChanged.
                DefineMoneyView.dispatchMoneyChanged(moneyView, amount);
                DefineMoneyView.getPayTplView(moneyView).refreshBubbleView();
                DefineMoneyView.setCustomSelected(moneyView, false);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
