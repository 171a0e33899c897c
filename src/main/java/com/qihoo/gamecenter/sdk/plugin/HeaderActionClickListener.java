/*
 * Forwards a header menu click to the PayHeaderView's menu listener, recording a stat entry first.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.PayHeaderView;

public final class HeaderActionClickListener
  implements View.OnClickListener
{
  final PayHeaderView headerView;
  
  public HeaderActionClickListener(PayHeaderView paramPayHeaderView)
  {
    this.headerView = paramPayHeaderView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // With no menu listener set, the click is ignored and no stat entry is recorded.
    if (PayHeaderView.getMenuListener(this.headerView) != null)
    {
      SecurityStatManager.getInstance(PayHeaderView.getContext(this.headerView)).addStateParam("50", "1");
      PayHeaderView.getMenuListener(this.headerView).onViewCallback(paramView);
    }
  }
}
