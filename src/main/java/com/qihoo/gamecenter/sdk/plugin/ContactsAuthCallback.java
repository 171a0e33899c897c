/*
 * Reacts to the contacts-access prompt. On "true" it stores the user's consent in default
 * preferences and starts the loader's workers. Otherwise, sinaweibo logins go straight to the
 * friend fetch and all other logins call checkWeiboBinding(false).
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class ContactsAuthCallback
  implements IDispatcherCallback
{
  final InviteListLoader controller;

  ContactsAuthCallback(InviteListLoader paramController)
  {
    this.controller = paramController;
  }

  @Override
  public final void onFinished(String paramString)
  {
    if ("true".equals(paramString))
    {
      // The preference is written only when it does not already hold "true", so repeated approvals
      // leave it unchanged.
      if (!"true".equals(PrefsStore.getDefaultString(this.controller.context, "usr_agree_access_contacts")))
        PrefsStore.setDefaultString(this.controller.context, "usr_agree_access_contacts", "true");
      this.controller.startWorkers();
      return;
    }
    // getLoginType() is dereferenced directly, so it must not return null here.
    if (CookieUtils2.getLoginType().equals("sinaweibo")){
        controller.startFriendFetch();
    }else{
        controller.checkWeiboBinding(false);
    }
  }
}
