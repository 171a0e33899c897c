package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.widget.TextView;

import com.garvotor.outsdk.pay.component.PayFloatUnfixAmount;

/**
 * Forwards code 65291 to the amount view's listener on a done or unspecified IME action, and
 * consumes the event.
 */
public final class AmountEditorActionListener
  implements TextView.OnEditorActionListener
{
  final PayFloatUnfixAmount amountView;
  
  public AmountEditorActionListener(PayFloatUnfixAmount paramPayFloatUnfixAmount)
  {
    this.amountView = paramPayFloatUnfixAmount;
  }
  
  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // 6 is the "done" IME action, 0 an unspecified one
    if ((paramInt != 6) && (paramInt != 0))
    {
      bool = false;
    }
    else
    {
      if ((paramKeyEvent == null || paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && PayFloatUnfixAmount.getListener(this.amountView) != null) {
        PayFloatUnfixAmount.getListener(this.amountView).onViewAction(65291, paramTextView);
      }
      bool = true;
    }
    return bool;
  }
}
