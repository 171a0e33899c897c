/*
 * Shows a dimmed full-screen overlay holding a centred card with a message and one button. Tapping
 * the button removes the overlay from its parent, and it also finishes the host activity when the
 * order-id flag is set. Callers should call setHasOrderId before setTipMsg, because setTipMsg
 * reads the flag to choose the button label (back to game or confirm). The constructor casts its
 * context to Activity, so it must be given an Activity.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

/**
 * 支付订单提示弹出框
 */
public class PayOrderAlert extends LinearLayout {

    /**
     * Host taken from the constructor's context; it is finished on click only when hasOrderId is
     * true.
     */
    private Activity activity;
    /**
     * Defaults to false, so without setHasOrderId a click only removes the overlay and the label
     * stays confirm.
     */
    private boolean hasOrderId = false;
    private LinearLayout container;
    private TextView tipView;
    private Button confirmButton;
    private LoadResource resourceLoader;

    private class OrderAlertClickListener implements
            View.OnClickListener {

        /**
         * The activity is finished before the view is removed. Removal runs in both cases and is
         * skipped only when the parent is not a ViewGroup, for example when the overlay was never
         * attached.
         */
        public void onClick(View view) {
            if (hasOrderId) {
                if (activity != null) {
                    activity.finish();
                }
            }
            ViewParent viewParent = PayOrderAlert.this.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(PayOrderAlert.this);
            }
        }

    }

    public PayOrderAlert(Context context, Intent intent) {
        super(context);
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        resourceLoader = LoadResource.getInstance(context);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // Black with alpha 0xa0 (160 of 255), about 63 percent opaque, so it dims whatever lies
        // beneath.
        setBackgroundColor(0xa0000000);
        setGravity(Gravity.CENTER);

        container = new LinearLayout(context);
        LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lps.leftMargin = Utils.dip2px(context, 20);
        lps.rightMargin = Utils.dip2px(context, 20);
        container.setLayoutParams(lps);
        container.setOrientation(LinearLayout.VERTICAL);
        resourceLoader.loadViewBackgroundDrawable(container, "qihoo_pay_dialog_bg.9.png");
        this.addView(container);

        tipView = new TextView(context);
        int margin = Utils.dip2px(context, 15);
        lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // With margin = 15dp this gives 10dp on each side, 30dp above the text and 15dp below it.
        lps.setMargins(Utils.dip2px(context, 10), 2 * margin,
                Utils.dip2px(context, 10), margin);
        tipView.setLayoutParams(lps);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(context, 16));
        tipView.setTextColor(Color.BLACK);
        container.addView(tipView);

        confirmButton = new Button(context);

        // The button is a fixed 160dp wide and is centred horizontally in the vertical card.
        lps = new LayoutParams(Utils.dip2px(context, 160),
                LayoutParams.WRAP_CONTENT);
        lps.topMargin = Utils.dip2px(context, 10);
        lps.bottomMargin = Utils.dip2px(context, 15);
        lps.gravity = Gravity.CENTER;
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(lps);
        confirmButton.setTextColor(Color.BLACK);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Utils.parseSize(context, 18));
        confirmButton.setText(OutRes.getString(string.confirm));
        resourceLoader.loadViewBackgroundDrawable(confirmButton, "qihoo_gray_button_normal.9.png",
                "qihoo_gray_button_press.9.png",
                "qihoo_gray_button_press.9.png");

        confirmButton.setOnClickListener(new OrderAlertClickListener());
        container.addView(confirmButton);
    }

    public void setTipMsg(String msg) {
        tipView.setText(msg);

        // The label depends on hasOrderId at call time. Changing the flag later does not relabel
        // the button until setTipMsg is called again.
        confirmButton
                .setText(hasOrderId ? OutRes.getString(string.back_to_game)
                        : OutRes.getString(string.confirm));

    }

    public void setHasOrderId(boolean hasOrderId) {
        this.hasOrderId = hasOrderId;
    }

}
