/*
 * Landscape form of the pay screen. The base builds the shared layout with the channel column
 * beside the form. This class adds its ChoiceCardMoney overlay and hands it, the guide factory and
 * the landscape listeners to wire. The public methods mostly pass through to the base, so the
 * listeners, which each hold this view, can drive pay, back handling, the card overlay and the
 * channel column. The static getters and setter give them the overlay and the success view.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.LandscapeActivityFinishListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeBackListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeConfirmListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeContentListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeHideClickListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeOrderListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeServiceListener;
import com.qihoo.gamecenter.sdk.plugin.LandscapeViewCallback;
import com.qihoo.gamecenter.sdk.plugin.LandscapeViewSelectListener;

/**
 * The landscape pay screen (channel column left of the pay form), with its own card-value overlay,
 * first-time guide, success view and listeners; the form itself is the one PayTplView.
 */
public class LandscapeContentView extends PayContentView {
    private final ChoiceCardMoney choiceCardMoney;
    /**
     * Null until a listener stores one through setPaySuccessView.
     */
    private PaySuccessView paySuccessView;

    public LandscapeContentView(Activity activity, Intent intent) {
        // true selects the base's landscape layout: a horizontal row below the header, with a 140
        // dp channel column left of the form.
        super(activity, intent, true);
        // Shares the base's handler and is linked to the base's form, the same as the portrait
        // screen.
        choiceCardMoney = new ChoiceCardMoney(activity, handler, intent);
        choiceCardMoney.setPayTplView(payTplView);
        // Runs after the overlay is set up, because wire adds it and fills the channel list. The
        // guide supplier builds a guide only when one is to be shown.
        wire(choiceCardMoney, new LandscapeHideClickListener(this), () -> new UserGuideView(activity), new LandscapeBackListener(this),
                new LandscapeViewSelectListener(this), new LandscapeOrderListener(this), new LandscapeViewCallback(this),
                new LandscapeConfirmListener(this), new LandscapeActivityFinishListener(this),
                new LandscapeServiceListener(this), new LandscapeContentListener(this));
    }

    public void startPay(GarvoTorType payType, Intent intent) {
        // Sets the form's intent data first, then the channel.
        showPay(payType, intent);
    }

    public boolean onBackPressed2() {
        // True when a layer was closed; false when nothing was open.
        return handleBackPressed();
    }

    public void tryFinishPay() {
        // Reports the pay state to the caller's callback without closing anything.
        completePay();
    }

    public void showChoiceCard() {
        // Rebuilds the value list from the form's current channel each time, then shows the
        // overlay above the other layers.
        choiceCardMoney.createMoneyList(payTplView.payTpl);
        choiceCardMoney.setVisibility(View.VISIBLE);
        choiceCardMoney.bringToFront();
    }

    public void showPayType() {
        // Shows or hides only the channel column; the form keeps its place.
        showPayTypeView();
    }

    public void hidePayType() {
        hidePayTypeView();
    }

    public static ChoiceCardMoney getChoiceCardMoney(LandscapeContentView cv) {
        return cv.choiceCardMoney;
    }

    public static PaySuccessView getPaySuccessView(LandscapeContentView cv) {
        return cv.paySuccessView;
    }

    public static void setPaySuccessView(LandscapeContentView cv, PaySuccessView view) {
        cv.paySuccessView = view;
    }
}
