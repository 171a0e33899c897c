/*
 * Relays a click to the account-setting content view: the popup menu it returns is shown anchored
 * at the clicked view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.accountsetting.view.AccountSettingMainContentView;

public final class AccountSettingClickListener
  implements ViewCallback
{
  final AccountSettingMainContentView view;

  public AccountSettingClickListener(AccountSettingMainContentView contentView)
  {
    view = contentView;
  }

  public final void onViewCallback(View clickedView)
  {
    AccountSettingMainContentView.getPopupMenu(view).showAt(clickedView);
  }
}
