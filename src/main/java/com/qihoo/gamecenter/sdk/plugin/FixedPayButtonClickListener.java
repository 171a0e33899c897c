/*
 * Forwards a click to the FixedPayView's pay callback as a view action carrying the stored button,
 * and does nothing when no callback is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.ImageButton;

import com.garvotor.outsdk.pay.verticalview.FixedPayView;

public final class FixedPayButtonClickListener implements View.OnClickListener {
    
    final FixedPayView fixedPayView;
    /**
     * The callback receives this stored button, not the view passed to onClick.
     */
    final ImageButton button;

    public FixedPayButtonClickListener( FixedPayView fixedPayView, ImageButton button ) {
        this.fixedPayView = fixedPayView;
        this.button = button;
    }

    @Override
    public void onClick( View view ) {
        if ( FixedPayView.getPayCallback( fixedPayView ) != null ) {
            FixedPayView.getPayCallback( fixedPayView ).onViewAction( 65281, button );
        }
    }
}
