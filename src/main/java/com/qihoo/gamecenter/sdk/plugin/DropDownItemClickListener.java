/*
 * Fills the login form from a tapped drop-down row. The row position is mapped to a user name by
 * the drop-down adapter, and that name's stored password comes from the account manager. Both are
 * written into the form, then the drop-down is closed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    final LoginInputDialog dialog;

    public DropDownItemClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        Logger.debug("LoginInputDialog", "mUserListView onItemClick " + view.toString());
        String str = LoginInputDialog.getDropDownAdapter(this.dialog).getUserName(position);
        String password = LoginInputDialog.getAccountManager(this.dialog).getPasswordFor(str);
        LoginInputDialog.fillStoredAccount(this.dialog, str, password);
        LoginInputDialog.toggleDropDown(this.dialog, false);
    }
}
