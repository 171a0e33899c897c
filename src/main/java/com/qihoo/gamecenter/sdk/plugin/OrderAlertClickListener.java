/*
 * Handles a click on a PayOrderAlert: with an order id it finishes the hosting activity, otherwise
 * it only hides the alert.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PayOrderAlert;

public final class OrderAlertClickListener
  implements View.OnClickListener
{
  final PayOrderAlert alert;
  
  private OrderAlertClickListener(PayOrderAlert paramPayOrderAlert)
  {
    this.alert = paramPayOrderAlert;
  }
  
  public OrderAlertClickListener(PayOrderAlert paramPayOrderAlert, byte paramByte)
  {
    this(paramPayOrderAlert);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (PayOrderAlert.isHasOrderId(this.alert))
    {
      if (PayOrderAlert.getActivity(this.alert) != null) {
        PayOrderAlert.getActivity(this.alert).finish();
      }
    }
    else if (PayOrderAlert.getViewParent(this.alert) != null) {
      this.alert.setVisibility(8);
    }
  }
}
