/*
 * Action callback that posts empty message 4098 to the main layout's handler, so the layout
 * handles it on the handler's thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.CServiceMainLayout;

public final class CServiceMessageCallback implements ActionCallback {
    final CServiceMainLayout layout;

    public CServiceMessageCallback(CServiceMainLayout cServiceMainLayout) {
        this.layout = cServiceMainLayout;
    }

    @Override
    public final void onAction() {
        CServiceMainLayout.getHandler(this.layout).sendEmptyMessage(4098);
    }
}
