/*
 * Receives a pair of strings and forwards both unchanged, in the same order, to the main layout's
 * feedback sender.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.CServiceMainLayout;

public final class CServiceResultCallback implements StringPairCallback {
    final CServiceMainLayout layout;

    public CServiceResultCallback(CServiceMainLayout cServiceMainLayout) {
        this.layout = cServiceMainLayout;
    }

    @Override
    public final void onStringPair(String str, String str2) {
        CServiceMainLayout.sendFeedback(this.layout, str, str2);
    }
}
