/*
 * Shows the load button only for the exact string "load_btn_to_load" when a load listener is set;
 * any other string, null included, does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.AutoLoadListView;

public final class LoadButtonListener implements StringCallback {
    final AutoLoadListView listView;

    public LoadButtonListener(AutoLoadListView autoLoadListView) {
        this.listView = autoLoadListView;
    }

    @Override
    public final void onString(String str) {
        if ("load_btn_to_load".equals(str) && AutoLoadListView.getLoadListener(this.listView) != null) {
            AutoLoadListView.getLoadListener(this.listView).showLoadButton();
        }
    }
}
