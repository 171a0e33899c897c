/*
 * Header that shows, for a channel, the select text and the line saying how much product an amount
 * buys; setPayTips sets both. The exchange line takes its rate from the intent's rate extra. When
 * that extra is missing or not a number, it passes 0 to the base's three-argument setExchangeTips.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.content.Context;
import android.content.Intent;

import com.garvotor.outsdk.pay.component.PayUnfixHeader;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

/**
 * The amount header above the custom amount grid: "please select" text, the shield icon (action
 * 65281) and the "N yuan buys M product" line, at the caller's rate or else the channel's.
 */
public class PayTypeTipView extends PayUnfixHeader {
    private final Intent intent;
    private ViewActionListener payCallback;

    public PayTypeTipView(Context context, Intent intent) {
        super(context);
        this.intent = intent;
        // Builds the layout right away; the intent is already stored, since setExchangeTips reads
        // it.
        buildLayout(0);
    }

    public void setPayTips(GarvoTorType payType, String productName) {
        setSelectTips(payType);
        setExchangeTips(payType, productName);
    }

    public void setExchangeTips(GarvoTorType payType, String productName) {
        float rate = 0f;
        try {
            // trim lets spaces around the number pass, so " 10 " gives 10.0. A missing extra
            // throws here and leaves the rate at 0.
            rate = Float.parseFloat(intent.getStringExtra("rate").trim());
        } catch (Exception e) {
            // no usable rate from the caller: the channel's own rate applies
        }
        setExchangeTips(payType, productName, rate);
    }

    public void setOnBtnClickListener(ViewActionListener listener) {
        // Kept here as well as given to the base, so getPayCallback can return it.
        payCallback = listener;
        setListener(listener);
    }

    public static ViewActionListener getPayCallback(PayTypeTipView view) {
        return view.payCallback;
    }
}
