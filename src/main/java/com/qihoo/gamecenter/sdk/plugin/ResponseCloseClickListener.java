/*
 * On click, reports action 65285 to the response content's listener, passing the content's parent
 * view. Nothing happens when no listener is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.view.ViewGroup;

import com.garvotor.outsdk.pay.component.PayResponseContent;

public final class ResponseCloseClickListener
  implements View.OnClickListener
{
  final PayResponseContent content;
  
  public ResponseCloseClickListener(PayResponseContent paramPayResponseContent)
  {
    this.content = paramPayResponseContent;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.content.listener != null)
    {
      int i = 65285;
      // The cast throws ClassCastException if the parent is not a ViewGroup; a detached view
      // passes null.
      ViewGroup localViewGroup = (ViewGroup)this.content.getParent();
      this.content.listener.onViewAction(i, localViewGroup);
    }
  }
}
