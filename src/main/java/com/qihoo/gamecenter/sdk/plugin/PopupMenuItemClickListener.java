/*
 * Handles a popup menu item click: it hides the menu first, then, if an item listener is set,
 * passes it the key from the view's MenuTag and records a stat parameter with value "1" under that
 * key's module code.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.component.PopupMenuView;

public final class PopupMenuItemClickListener implements View.OnClickListener {
    final PopupMenuView menuView;

    private PopupMenuItemClickListener(PopupMenuView popupMenuView) {
        this.menuView = popupMenuView;
    }

    public PopupMenuItemClickListener(PopupMenuView popupMenuView, byte b) {
        this(popupMenuView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.menuView.hide();
        MenuTag menuTag = (MenuTag) view.getTag();
        if (PopupMenuView.getItemClickListener(this.menuView) != null) {
            // A view without a tag gives a null key, which still reaches the listener and the
            // module code lookup.
            String str = null;
            if (menuTag != null) {
                str = menuTag.key;
            }
            PopupMenuView.getItemClickListener(this.menuView).onTextSelected(str);
            SecurityStatManager.getInstance(PopupMenuView.getMenuContext(this.menuView)).addStateParam(PayStatCodes.getModuleCode(str), "1");
        }
    }
}
