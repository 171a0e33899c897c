/*
 * Base for floating pay widgets. It holds the action listener and makes the shared close icon,
 * which subclasses place in their layouts. The icon's FloatWidgetClickListener holds the widget,
 * so a click can reach the listener set here.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.FloatWidgetClickListener;
import com.qihoo.gamecenter.sdk.plugin.ViewActionListener;

/**
 * Base of the floating pay widgets: its close icon reports action 65285 with the widget itself.
 */
public abstract class APayFloatWidget extends APayWidget {
    public ViewActionListener listener;

    public APayFloatWidget(Context context) {
        super(context);
    }

    public void setListener(ViewActionListener listener) {
        this.listener = listener;
    }

    /** Makes the close icon of the widget's layout. */
    protected ImageView createCloseButton() {
        // Builds a new icon on each call, with normal and pressed images loaded through the
        // inherited loadResource.
        ImageView close = new ImageView(getContext());
        loadResource.loadViewBackgroundDrawable(close, "pay_float_close_d.png", "pay_float_close_p.png", null);
        close.setOnClickListener(new FloatWidgetClickListener(this));
        return close;
    }
}
