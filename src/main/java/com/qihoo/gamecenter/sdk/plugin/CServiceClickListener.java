/*
 * Click listener that asks the main layout to fade out its attachment; the clicked view is
 * ignored, so any view can share it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.cservice.CServiceMainLayout;

public final class CServiceClickListener implements View.OnClickListener {
    final CServiceMainLayout layout;

    public CServiceClickListener(CServiceMainLayout cServiceMainLayout) {
        this.layout = cServiceMainLayout;
    }

    @Override
    public final void onClick(View view) {
        CServiceMainLayout.fadeOutAttachment(this.layout);
    }
}
