/*
 * Handles a tap on one of a ChoiceCardMoney's face-value text views. The tapped view gets the
 * checked radio image and every other view gets the unchecked one. The tapped view's text goes to
 * the pay template view as the selected value, and after stripUnit it becomes that template's
 * payTypeCode. The ChoiceCardMoney's own view is then hidden.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.TextView;

import com.garvotor.outsdk.pay.verticalview.ChoiceCardMoney;

import java.util.List;

public final class ChoiceCardMoneyClickListener implements
        android.view.View.OnClickListener {

    final ChoiceCardMoney choiceCardMoney;

    private ChoiceCardMoneyClickListener(final ChoiceCardMoney choiceCardMoney) {
        super();
        this.choiceCardMoney = choiceCardMoney;
    }

    /**
     * The byte argument is ignored; it only gives a public constructor that forwards to the
     * private one.
     */
    public ChoiceCardMoneyClickListener(final ChoiceCardMoney choiceCardMoney, final byte b) {
        this(choiceCardMoney);
    }

    @Override
    public final void onClick(final View v) {
        for (final TextView moneyTextView : (List<TextView>) ChoiceCardMoney
                .getMoneyViews(choiceCardMoney)) {
            // This is an identity comparison, so only the clicked view counts as selected, and a
            // click from a view outside the list leaves every entry unchecked.
            final boolean selected = moneyTextView == v;

            ChoiceCardMoney.getResourceLoader(choiceCardMoney)
                    .loadCompoundTextView(
                            moneyTextView,
                            null,
                            null,
                            selected ? "single_choice_checked.png"
                                    : "single_choice_unchecked.png", null);

            if (selected && ChoiceCardMoney.getPayTplView(choiceCardMoney) != null) {
                // The cast relies on the text having been set as a plain String.
                final String s = (String) moneyTextView.getText();

                ChoiceCardMoney.getPayTplView(choiceCardMoney).setSelectedValue(s);
                
                // 选择面额后，更新支付方式的 payTypeCode
                final GarvoTorType payType = ChoiceCardMoney.getPayTplView(choiceCardMoney).payTpl;
                payType.payTypeCode = ChoiceCardMoney.stripUnit(s);
            }
        }

        // This runs after the loop, so the picker hides whether or not any entry matched the
        // clicked view.
        ChoiceCardMoney.getSelf(choiceCardMoney).setVisibility(View.GONE);
    }
}
