/*
 * On click, records a state parameter with the statistics manager. It then reports action 65286 to
 * the response content's listener, passing the content's parent view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.view.ViewGroup;

import com.garvotor.outsdk.pay.component.PayResponseContent;

public final class ResponseOkClickListener
  implements View.OnClickListener
{
  final PayResponseContent content;
  
  public ResponseOkClickListener(PayResponseContent paramPayResponseContent)
  {
    this.content = paramPayResponseContent;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Recorded before the listener check, so the state parameter is added even when no listener is
    // set.
    SecurityStatManager.getInstance(PayResponseContent.getContextOf(this.content)).addStateParam("40", "2");
    if (this.content.listener != null)
    {
      int i = 65286;
      ViewGroup localViewGroup = (ViewGroup)this.content.getParent();
      this.content.listener.onViewAction(i, localViewGroup);
    }
  }
}
