/*
 * Turns pay-flow events into LandscapeContentView actions. Most methods forward straight to the
 * screen. onPaySuccess adds logic of its own: it builds the PaySuccessView on first use and reuses
 * it later. The progress, error and back-label methods choose default or replacement texts.
 * resetPay and onPhoneBound touch the success view only when one exists.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.pay.view.LandscapeContentView;
import com.garvotor.outsdk.pay.view.PaySuccessView;

public final class LandscapeViewCallback implements PayExplainCallback {
    final LandscapeContentView contentView;

    public LandscapeViewCallback(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void showProgress(String message) {
        // A null message falls back to the waiting-for-recharge string.
        if (message == null) {
            contentView.showProgress(OutRes.getString(OutRes.string.waiting_for_recharge));
        } else {
            contentView.showProgress(message);
        }
    }

    @Override
    public final void showPayResult(boolean z, String message, String money) {
        contentView.showExplainOrError(z, message, money);
    }

    @Override
    public final void hideProgress() {
        contentView.hideProgress();
    }

    @Override
    public final void showCardMoney() {
        contentView.showChoiceCard();
    }

    @Override
    public final void showPayBody() {
        contentView.showPayType();
    }

    @Override
    public final void onOrderSubmitted() {
        contentView.hidePayType();
    }

    @Override
    public final void onPaySuccess(Intent intent, String first, String second, boolean flag, GarvoTorType payOrder) {
        // The pay type panel is hidden before the success view is added to the content layout.
        contentView.hidePayType();
        // The first success builds the view full size (-1 is MATCH_PARENT) with an opaque white
        // background (-1 is 0xFFFFFFFF).
        if (LandscapeContentView.getPaySuccessView(contentView) == null) {
            LandscapeContentView.setPaySuccessView(contentView, new PaySuccessView(LandscapeContentView.getActivity(contentView), LandscapeContentView.getIntent(contentView)));
            LandscapeContentView.getPaySuccessView(contentView).setBackgroundColor(-1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            LandscapeContentView.getPaySuccessView(contentView).setLayoutParams(layoutParams);
        } else {
            // detach from the previous parent before adding it again
            ViewParent p = LandscapeContentView.getPaySuccessView(contentView).getParent();
            // A View can have only one parent; addView below would throw IllegalStateException if
            // the reused view were still attached.
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(LandscapeContentView.getPaySuccessView(contentView));
            }
        }
        // Pay data is applied again on each success, so a reused view shows the latest order.
        LandscapeContentView.getPaySuccessView(contentView).setChangeUi(intent, first, second, flag, payOrder);
        LandscapeContentView.getPaySuccessView(contentView).showBindPhoneView();
        // Because of the detach above, repeated successes leave the success view in the layout
        // once, not stacked twice.
        LandscapeContentView.getContentLayout(contentView).addView(LandscapeContentView.getPaySuccessView(contentView));
    }

    @Override
    public final void onPhoneBound() {
        if (LandscapeContentView.getPaySuccessView(contentView) != null) {
            LandscapeContentView.getPaySuccessView(contentView).hideBindPhoneView();
        }
    }

    @Override
    public final void resetPay() {
        // resetPay only hides the success view and keeps it, so the next success detaches and
        // re-adds the same instance.
        if (LandscapeContentView.getPaySuccessView(contentView) != null) {
            LandscapeContentView.getPaySuccessView(contentView).setVisibility(View.GONE);
        }
        contentView.showPayType();
    }

    @Override
    public final void onPayError(int code, String msg) {
        // Code 4009909 swaps msg for the repeat-order text; any other code shows msg as given.
        // Both pass null as the money.
        if (4009909 == code) {
            contentView.showExplainOrError(false, OutRes.getString(OutRes.string.pay_fail_repeate_order), null);
        } else {
            contentView.showExplainOrError(false, msg, null);
        }
    }

    @Override
    public final void updateBackLabel() {
        // The back button gets the longer Chinese label when checkAppOrderId returns true, and the
        // shorter one otherwise.
        if (LandscapeContentView.checkAppOrderId(contentView)) {
            LandscapeContentView.getHeaderView(contentView).setBackBtnLabel("返回游戏");
        } else {
            LandscapeContentView.getHeaderView(contentView).setBackBtnLabel("返回");
        }
    }
}
