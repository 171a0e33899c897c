/*
 * Runnable that asks the list view's load listener to show the loading indicator when inversion is
 * enabled and the load button otherwise, the reverse of AutoLoadInverseRunnable; with no listener
 * set it does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.AutoLoadListView;

public final class AutoLoadStateRunnable implements Runnable {
    final AutoLoadListView listView;

    public AutoLoadStateRunnable(AutoLoadListView autoLoadListView) {
        this.listView = autoLoadListView;
    }

    @Override
    public final void run() {
        if (AutoLoadListView.getLoadListener(this.listView) != null) {
            if (AutoLoadListView.isInversionEnabled(this.listView)) {
                AutoLoadListView.getLoadListener(this.listView).showLoading();
            } else {
                AutoLoadListView.getLoadListener(this.listView).showLoadButton();
            }
        }
    }
}
