/*
 * Click listener that hides its popup menu whichever view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.component.PopupMenuView;

public final class PopupDismissClickListener implements View.OnClickListener {
    final PopupMenuView menuView;

    public PopupDismissClickListener(PopupMenuView popupMenuView) {
        this.menuView = popupMenuView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.menuView.hide();
    }
}
