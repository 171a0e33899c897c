/*
 * Editor-action listener for the account field of the find-password input dialog. On action id 6
 * or 0 it submits the entered account, unless the field is empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

public final class FindPasswordSubmitListener
  implements TextView.OnEditorActionListener
{
  final FindPasswordInputDlg dialog;

  public FindPasswordSubmitListener(FindPasswordInputDlg dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if ((actionId == 6) || (actionId == 0)) {
      String input = FindPasswordInputDlg.getAccountInput(dialog).getText().toString();
      if (!TextUtils.isEmpty(input)) {
        FindPasswordInputDlg.submitAccount(dialog);
      }
    }

    // Returning false means the event is not reported as consumed, even when a submit was made.
    return false;
  }
}
