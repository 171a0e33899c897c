/*
 * Relays each selected string, unchanged, to the static showMenuItem of
 * AccountSettingMainContentView, together with the view captured at construction.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.accountsetting.view.AccountSettingMainContentView;

public final class AccountSettingTextListener
  implements TextSelectListener
{
  final AccountSettingMainContentView view;

  public AccountSettingTextListener(AccountSettingMainContentView contentView)
  {
    view = contentView;
  }

  public final void onTextSelected(String s)
  {
    AccountSettingMainContentView.showMenuItem(view, s);
  }
}
