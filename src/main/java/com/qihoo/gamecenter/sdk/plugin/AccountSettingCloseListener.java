/*
 * When the callback fires, finishes the activity that the given content view returns, which closes
 * the screen.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.accountsetting.view.AccountSettingMainContentView;

public final class AccountSettingCloseListener
  implements SimpleCallback
{
  final AccountSettingMainContentView view;

  public AccountSettingCloseListener(AccountSettingMainContentView contentView)
  {
    view = contentView;
  }

  public final void onCallback()
  {
    AccountSettingMainContentView.getActivity(view).finish();
  }
}
