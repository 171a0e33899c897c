/*
 * Handles SMS code box events on a PaySmsPanel: it validates the typed code, forwards pay
 * requests, and sends code requests through VerifyCodeTask.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class SmsInputListener
  implements ViewActionListener
{
  final PaySmsPanel panel;
  
  SmsInputListener(PaySmsPanel paramPaySmsPanel)
  {
    this.panel = paramPaySmsPanel;
  }
  
  @Override
  public final void onViewAction(int paramInt, View paramView)
  {
    if (paramInt == 65287)
    {
      String str = ((EditText)paramView).getText().toString();
      // Any code of six or more characters enables paying, so "12345" keeps the button disabled.
      if ((!TextUtils.isEmpty(str)) && (str.length() >= 6)) {
        this.panel.payButton.setEnabled(true);
      } else {
        this.panel.payButton.setEnabled(false);
      }
    }
    else if (paramInt == 65291)
    {
      if (this.panel.listener != null) {
        this.panel.listener.onViewAction(65291, this.panel.smsVerifyBox);
      }
    }
    else if (paramInt == 65288) {
      // The request sends the user id, the card bind id and the amount in fen, and its reply goes
      // to SmsCodeResultListener.
      new VerifyCodeTask(this.panel.activity, new SmsCodeResultListener(this)).execute(new String[] { this.panel.getUserId(), this.panel.bankInfo.bindId, String.valueOf(this.panel.getAmountFen()) });
    }
  }
}
