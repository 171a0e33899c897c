/*
 * Listener that shows the Pay module's regular content when it gets action 65286; all other action
 * IDs are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.modules.Pay;

public final class PayClickListener implements ViewActionListener {
    final Pay pay;
    
    public PayClickListener(Pay pay) {
        this.pay = pay;
    }
    
    @Override
    public final void onViewAction(int actionId, View view) {
        if (actionId == 65286)
            Pay.showContent(this.pay);
    }
}
