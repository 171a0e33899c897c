/*
 * Validates the typed amount and relays amount-view events for a PaySmsPanel, switching its pay
 * button on or off and forwarding pay requests to the panel's listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class AmountInputListener
  implements ViewActionListener
{
  final PaySmsPanel panel;
  
  AmountInputListener(PaySmsPanel paramPaySmsPanel)
  {
    this.panel = paramPaySmsPanel;
  }
  
  @Override
  public final void onViewAction(int paramInt, View paramView)
  {
    if (paramInt == 65287)
    {
      String str = ((EditText)paramView).getText().toString();
      if (TextUtils.isEmpty(str))
      {
        this.panel.payButton.setEnabled(false);
      }
      else
      {
        // The text is whole yuan, scaled to fen and checked inclusively against both limits, so
        // "10" becomes 1000 fen and is accepted when minMoney is 100 and maxMoney 500000.
        long l = Long.valueOf(str).longValue() * 100L;
        if ((l > this.panel.payParams.maxMoney) || (l < this.panel.payParams.minMoney)) {
          this.panel.payButton.setEnabled(false);
        } else {
          this.panel.payButton.setEnabled(true);
        }
      }
    }
    else if (paramInt == 65290)
    {
      this.panel.unfixAmountView.setExchangeTips(this.panel.payParams, this.panel.getProductName(), this.panel.getRate());
    }
    else if ((paramInt == 65291) && (this.panel.listener != null))
    {
      this.panel.listener.onViewAction(65291, this.panel.unfixAmountView);
    }
  }
}
