/*
 * Portrait form of the pay screen. The base builds the shared layout with the landscape flag off.
 * This class adds its ChoiceCardMoney overlay and hands it, the guide factory and the portrait
 * listeners to wire. Each listener holds this view and reaches the overlay and the success view
 * through the static getters and the setter.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvotor.outsdk.pay.view.PayContentView;
import com.qihoo.gamecenter.sdk.plugin.PortraitActivityFinishListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitChangeUiListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitCloseListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitDialogResultListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitHideTipClickListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitItemSelectListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitPayPageCallback;
import com.qihoo.gamecenter.sdk.plugin.PortraitViewAttachListener;
import com.qihoo.gamecenter.sdk.plugin.PortraitViewCallback;

/**
 * The portrait pay screen (channel tabs over the pay form), with its own card-value overlay,
 * first-time guide, success view and listeners.
 */
public class PortraitContentView extends PayContentView {
    private final ChoiceCardMoney cardMoneyView;
    /**
     * Null until a listener stores one through setSuccessView.
     */
    private PaySuccessView successView;

    public PortraitContentView(Activity activity, Intent intent) {
        super(activity, intent, false);
        // Shares the base's handler, so the overlay posts its work to the same handler as the
        // form.
        cardMoneyView = new ChoiceCardMoney(activity, handler, intent);
        // Links the overlay to the base's form.
        cardMoneyView.setPayTplView(payTplView);
        // Runs after the overlay is set up, because wire adds it to the content layout and fills
        // the channel list. The guide comes from a supplier, so it is built only when the guide is
        // to be shown.
        wire(cardMoneyView, new PortraitHideTipClickListener(this), () -> new UserGuideView(activity), new PortraitCloseListener(this),
                new PortraitViewAttachListener(this), new PortraitChangeUiListener(this), new PortraitPayPageCallback(this),
                new PortraitDialogResultListener(this), new PortraitActivityFinishListener(this),
                new PortraitItemSelectListener(this), new PortraitViewCallback(this));
    }

    public void showCardMoney() {
        // Refills the values from the form's current channel each time the overlay opens, then
        // raises it above the other layers.
        cardMoneyView.populate(payTplView.payTpl);
        cardMoneyView.setVisibility(View.VISIBLE);
        cardMoneyView.bringToFront();
    }

    public static ChoiceCardMoney getCardMoneyView(PortraitContentView cv) {
        return cv.cardMoneyView;
    }

    public static PaySuccessView getSuccessView(PortraitContentView cv) {
        return cv.successView;
    }

    public static void setSuccessView(PortraitContentView cv, PaySuccessView view) {
        cv.successView = view;
    }
}
