/*
 * Records the same stat entry as the other-pay button and forwards code 65286 to the panel's
 * listener, passing the link view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class OtherPayLinkClickListener
  implements View.OnClickListener
{
  final PaySmsPanel panel;
  
  OtherPayLinkClickListener(PaySmsPanel paramPaySmsPanel)
  {
    this.panel = paramPaySmsPanel;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SecurityStatManager.getInstance(this.panel.activity).addStateParam("40", "2");
    if (this.panel.listener != null) {
      this.panel.listener.onViewAction(65286, this.panel.otherPayLink);
    }
  }
}
