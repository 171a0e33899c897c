/*
 * Routes clicks inside the find-password dialog by comparing the clicked view with the dialog's
 * own views. The acknowledge button and the back icon both report code 2 to the dialog callback.
 * The email view opens a mail chooser, and the hint view starts the dialog's activity class again.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordDialog;

public final class FindPasswordClickListener
  implements View.OnClickListener
{
  final FindPasswordDialog dialog;

  public FindPasswordClickListener(FindPasswordDialog dlg)
  {
    dialog = dlg;
  }

  @Override
  public final void onClick(View v) {
    Object target;
    // Views are matched by identity, so a click from any other view falls through and does
    // nothing.
    if (FindPasswordDialog.getKnowButton(dialog) == v)
      FindPasswordDialog.getCallback(dialog).onResult(2, null);
    else if (FindPasswordDialog.getEmailView(dialog) == v) {
      target = Uri.parse("mailto:" + StringResolver.getString(PluginString.kefu_email));
      Intent mailIntent = new Intent("android.intent.action.SENDTO");
      mailIntent.setType("plain/text");
      mailIntent.setData((Uri)target);
      FindPasswordDialog.getActivity(dialog).startActivity(Intent.createChooser(mailIntent, StringResolver.getString(PluginString.mail_choice_title)));
    } else if (FindPasswordDialog.getHintView(dialog) == v) {
      // Starts a new instance of the same activity class with a copy of the current intent's
      // extras, plus function_code set to 7.
      target = new Intent(FindPasswordDialog.getActivity(dialog), FindPasswordDialog.getActivity(dialog).getClass());
      ((Intent)target).putExtras(FindPasswordDialog.getIntent(dialog).getExtras());
      ((Intent)target).putExtra("function_code", 7);
      FindPasswordDialog.getActivity(dialog).startActivity((Intent)target);
    } else if ((FindPasswordDialog.getBackIcon(dialog) == v) && 
      (FindPasswordDialog.getCallback(dialog) != null))
      FindPasswordDialog.getCallback(dialog).onResult(2, null);
  }
}
