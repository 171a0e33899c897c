/*
 * Runnable that asks the list view's load listener to show the load button when inversion is
 * enabled and the loading indicator otherwise, the reverse of AutoLoadStateRunnable's mapping;
 * with no listener set it does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.AutoLoadListView;

public final class AutoLoadInverseRunnable implements Runnable {
    final AutoLoadListView listView;

    public AutoLoadInverseRunnable(AutoLoadListView autoLoadListView) {
        this.listView = autoLoadListView;
    }

    @Override
    public final void run() {
        if (AutoLoadListView.getLoadListener(this.listView) != null) {
            if (AutoLoadListView.isInversionEnabled(this.listView)) {
                AutoLoadListView.getLoadListener(this.listView).showLoadButton();
            } else {
                AutoLoadListView.getLoadListener(this.listView).showLoading();
            }
        }
    }
}
