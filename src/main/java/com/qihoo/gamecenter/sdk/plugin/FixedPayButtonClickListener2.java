/*
 * Forwards a click on an ImageButton in FixedPayView to the view's action listener as action code
 * 65281. It passes the stored button as the source, not the clicked view, and does nothing when no
 * listener is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.ImageButton;

import com.garvotor.outsdk.pay.view.FixedPayView;

public final class FixedPayButtonClickListener2 implements View.OnClickListener {
    final ImageButton button;
    final FixedPayView payView;

    public FixedPayButtonClickListener2(FixedPayView fixedPayView, ImageButton imageButton) {
        payView = fixedPayView;
        button = imageButton;
    }

    @Override
    public final void onClick(View view) {
        if (FixedPayView.getListener(payView) != null) {
            FixedPayView.getListener(payView).onViewAction(65281, button);
        }
    }
}
