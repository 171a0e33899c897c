/*
 * Handles a tap on one money option in a ChoiceCardMoney view as a single-choice group. The tapped
 * TextView gets the checked icon and every other option gets the unchecked one. The tapped text is
 * pushed into the pay template as the selected value and, through stripYuan, as
 * payTpl.payTypeCode, and then the chooser is hidden.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.garvotor.outsdk.pay.view.ChoiceCardMoney;

import java.util.List;

public final class ChoiceCardMoneyClickListener2 implements View.OnClickListener {
    final ChoiceCardMoney moneyView;

    private ChoiceCardMoneyClickListener2(ChoiceCardMoney choiceCardMoney) {
        moneyView = choiceCardMoney;
    }

    /**
     * The byte argument is ignored; this constructor is only a public way to reach the private
     * one.
     */
    public ChoiceCardMoneyClickListener2(ChoiceCardMoney choiceCardMoney, byte b) {
        this(choiceCardMoney);
    }

    @Override
    public final void onClick(View view) {
        int i;
        for (TextView textView : (List<TextView>) ChoiceCardMoney.getMoneyViews(moneyView)) {
            if (textView == view) {
                i = 1;
            } else {
                i = 0;
            }
            ChoiceCardMoney.getResourceLoader(moneyView).loadCompoundTextView(textView, null, null, i != 0 ? "single_choice_checked.png" : "single_choice_unchecked.png", null);
            // Only the tapped option updates the template, and only when a template view is
            // attached.
            if (!(i == 0 || ChoiceCardMoney.getPayTplView(moneyView) == null)) {
                String text = (String) textView.getText();
                ChoiceCardMoney.getPayTplView(moneyView).setSelectedValue(text);
                ChoiceCardMoney.getPayTplView(moneyView).payTpl.payTypeCode = ChoiceCardMoney.stripYuan(text);
            }
        }
        // 8 is View.GONE, so the chooser closes after a tap.
        ChoiceCardMoney.getSelf(moneyView).setVisibility(8);
    }
}
