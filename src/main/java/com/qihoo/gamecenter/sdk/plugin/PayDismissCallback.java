/*
 * Runs once the loading dialog is dismissed. It reaches the Pay module through the listener and
 * control chain and opens the pay dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.modules.Pay;

final class PayDismissCallback implements DismissCallback {
    
    final PayHttpListener parent;
    
    PayDismissCallback(PayHttpListener _listener) {
        this.parent = _listener;
    }
    
    @Override
    public final void onDismissed() {
        Pay.showPayDialog(this.parent.parent.pay);
    }
}
