/*
 * Implements the pay explain callback for a PortraitContentView, turning pay events into changes
 * on that view. Errors and results go to showExplainOrError, progress calls go to the view's
 * progress display, and body events show or hide the pay type view. On success it hides the pay
 * type view and prepares a single full-size PaySuccessView stored on the content view, creating it
 * or reusing it. It then refreshes the view and adds it to the content layout.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.garvotor.outsdk.pay.verticalview.PaySuccessView;
import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitPayPageCallback implements PayExplainCallback {
	final PortraitContentView contentView;
	
	public PortraitPayPageCallback(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	@Override
	public final void onPayError(int showType, String error) {
		// Show error dialog
		if (4009909 == showType) {
			// Show type 4009909 replaces the passed error with a fixed resource message.
			contentView.showExplainOrError(false, OutRes.getString(OutRes.string.pay_fail_repeate_order), null);
		} else {
			contentView.showExplainOrError(false, error, null);
		}
	}
	@Override
	public final void showPayResult(boolean alert, String title, String message) {
		contentView.showExplainOrError(alert, title, message);
	}
	@Override
	public final void hideProgress() {
		contentView.hideProgress();
	}
	@Override
	public final void showProgress(String message) {
		// Show progress
		if (message == null) {
			// A null message falls back to the default waiting-for-recharge text.
			contentView.showProgress(OutRes.getString(OutRes.string.waiting_for_recharge));
		} else {
			contentView.showProgress(message);
		}
	}
	@Override
	public final void showCardMoney() {
		contentView.showCardMoney();
	}
	@Override
	public final void showPayBody() {
		contentView.showPayTypeView();
	}
	@Override
	public final void onOrderSubmitted() {
		contentView.hidePayTypeView();
	}
	@Override
	public final void updateBackLabel() {
		// checkAppOrderId picks one of two fixed back-button labels.
		if (PortraitContentView.checkAppOrderId(contentView)) {
			PortraitContentView.getHeaderView(contentView).setBackBtnLabel("返回游戏");
		} else {
			PortraitContentView.getHeaderView(contentView).setBackBtnLabel("返回");
		}
	}
	@Override
	public final void onPhoneBound() {
		// Nothing happens if no success view has been created yet.
		if (PortraitContentView.getSuccessView(contentView) != null)
			PortraitContentView.getSuccessView(contentView).hideBindPhoneView();
	}
	@Override
	public final void resetPay() {
		// Hide success result
		if (PortraitContentView.getSuccessView(contentView) != null)
			PortraitContentView.getSuccessView(contentView).setVisibility(View.GONE);
		// The pay type view is shown even when no success view exists.
		contentView.showPayTypeView();
	}
	@Override
	public final void onPaySuccess(Intent intent, String methodCode, String success, boolean noConfirmSms, GarvoTorType garvoTorType) {
		// Hide paytype view
		updateBackLabel();
		contentView.hidePayTypeView();
		// Show success view
		if (PortraitContentView.getSuccessView(contentView) == null) {
			// The first success creates the view and stores it on the content view, so later
			// successes reuse the same instance.
			PaySuccessView successView = new PaySuccessView(PortraitContentView.getActivity(contentView), PortraitContentView.getIntent(contentView));
			PortraitContentView.setSuccessView(contentView, successView);
			PortraitContentView.getSuccessView(contentView).setBackgroundColor(Color.WHITE);
			PortraitContentView.getSuccessView(contentView).setLayoutParams(
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			// A reused view is first detached from its current parent, because addView below
			// throws IllegalStateException for a child that still has a parent.
			ViewParent mViewParent = PortraitContentView.getSuccessView(contentView).getParent();
			if (mViewParent instanceof ViewGroup) {
				((ViewGroup) mViewParent).removeView(PortraitContentView.getSuccessView(contentView));
			}
		}
		// The new pay data is applied and the bind-phone view refreshed before the view is added,
		// so it appears with the current result.
		PortraitContentView.getSuccessView(contentView).setChangeUi(intent, methodCode, success, noConfirmSms, garvoTorType);
		PortraitContentView.getSuccessView(contentView).refreshBindPhoneView();
		PortraitContentView.getSuccessView(contentView).requestFocus();
		// The success view is appended as the last child of the content layout.
		PortraitContentView.getContentLayout(contentView).addView(PortraitContentView.getSuccessView(contentView));
	}
}
