/*
 * Click listener that reports code 65285 to the float widget's listener, passing the widget itself
 * as the view. It does nothing without a listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.APayFloatWidget;

public final class FloatWidgetClickListener implements View.OnClickListener {
	final APayFloatWidget widget;

	public FloatWidgetClickListener(APayFloatWidget aPayFloatWidget) {
		widget = aPayFloatWidget;
	}

	@Override
	public final void onClick(View view) {
		if (widget.listener != null)
			widget.listener.onViewAction(65285, widget);
	}
}
