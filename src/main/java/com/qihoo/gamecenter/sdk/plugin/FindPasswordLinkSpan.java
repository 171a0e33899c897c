/*
 * Clickable text span for the find-password dialog that draws link text in a given color, with no
 * underline or background. On click it checks which dialog view holds it. The URL view opens a
 * fixed web page, and the email view opens a mail chooser addressed to the support address from
 * the string resources.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordDialog;

public final class FindPasswordLinkSpan extends LinkSpan
{
  final FindPasswordDialog dialog;
  /**
   * This default applies only until the constructor overwrites it.
   */
  private int linkColor = -16777216;

  public FindPasswordLinkSpan(FindPasswordDialog dialog, int linkColor, int index) {
    super(index);
    this.dialog = dialog;
    this.linkColor = linkColor;
  }

  @Override
  public final void updateDrawState(TextPaint ds) {
    ds.setColor(linkColor);
    ds.setUnderlineText(false);

    // Zero clears any background color on the paint, so the link text is drawn without one.
    ds.bgColor = 0;
  }

  @Override
  public final void onClick(View widget) {
    if (FindPasswordDialog.getUrlView(dialog) == widget) {
      // Any failure to start the activity, such as no app handling the intent, is printed and
      // swallowed, so the click has no effect.
      try {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://account.sdk.example"));

        intent.addFlags(268435456);

        FindPasswordDialog.getActivity(dialog).startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (FindPasswordDialog.getEmailView(dialog) == widget) {
      try {
        Uri emailAddress = Uri.parse("mailto:" + StringResolver.getString(PluginString.kefu_email));
        Intent emailIntent = new Intent("android.intent.action.SENDTO");

        emailIntent.setType("plain/text");
        emailIntent.setData(emailAddress);

        FindPasswordDialog.getActivity(dialog).startActivity(Intent.createChooser(emailIntent, StringResolver.getString(PluginString.mail_choice_title)));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
