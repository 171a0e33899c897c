/*
 * Makes any click on its view ask the FixedPayView's operation-change handler to show the card
 * face-value choices.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.FixedPayView;

public final class FixedPayClickListener implements View.OnClickListener
{

    public FixedPayClickListener( FixedPayView paramQiHooFixedPayView ) {
        fixedPayView = paramQiHooFixedPayView;
    }

    final FixedPayView fixedPayView;

    @Override
    public void onClick( View view ) {
        FixedPayView.getPayTplOperationChanges( fixedPayView ).showCardMoney();
    }
}
