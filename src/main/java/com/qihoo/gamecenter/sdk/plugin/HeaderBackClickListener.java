/*
 * Runs the back callback of a PayHeaderView when its back control is clicked, and does nothing if
 * no back listener is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.PayHeaderView;

public final class HeaderBackClickListener
  implements View.OnClickListener
{
  final PayHeaderView headerView;
  
  public HeaderBackClickListener(PayHeaderView paramPayHeaderView)
  {
    this.headerView = paramPayHeaderView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (PayHeaderView.getBackListener(this.headerView) != null) {
      PayHeaderView.getBackListener(this.headerView).onCallback();
    }
  }
}
