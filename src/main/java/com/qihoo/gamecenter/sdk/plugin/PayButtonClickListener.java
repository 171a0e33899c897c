/*
 * Handles the pay button: for a high-risk card it first reveals the SMS code box, otherwise it
 * forwards code 65291 with the button to the panel's listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class PayButtonClickListener
  implements View.OnClickListener
{
  final PaySmsPanel panel;
  
  PayButtonClickListener(PaySmsPanel paramPaySmsPanel)
  {
    this.panel = paramPaySmsPanel;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.panel.bankInfo.isHighRisk())
    {
      if (!this.panel.smsVerifyBox.isShowing())
      {
        this.panel.smsVerifyBox.show();
        this.panel.payButton.setEnabled(false);
      }
    }
    else if (this.panel.listener != null) {
      this.panel.listener.onViewAction(65291, this.panel.payButton);
    }
  }
}
