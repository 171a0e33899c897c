/*
 * Records a stat entry and forwards code 65286 with a null view to the panel's listener;
 * PaySmsPanel.switchToOtherPay installs this on the pay button.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class OtherPayButtonClickListener
  implements View.OnClickListener
{
  final PaySmsPanel panel;
  
  OtherPayButtonClickListener(PaySmsPanel paramPaySmsPanel)
  {
    this.panel = paramPaySmsPanel;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SecurityStatManager.getInstance(this.panel.activity).addStateParam("40", "2");
    if (this.panel.listener != null) {
      this.panel.listener.onViewAction(65286, null);
    }
  }
}
