/*
 * Forwards the keyboard's done or enter action from the amount field to the amount view's listener
 * as action 65291, once per key press. It claims only those two action IDs, so any other action
 * keeps its default handling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvotor.outsdk.pay.component.PayFloatUnfixAmount;

public final class AmountEditorActionListener
  implements TextView.OnEditorActionListener
{
  final PayFloatUnfixAmount amountView;
  
  public AmountEditorActionListener(PayFloatUnfixAmount paramPayFloatUnfixAmount)
  {
    this.amountView = paramPayFloatUnfixAmount;
  }
  
  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
  {
    boolean handled;
    // Any other IME action returns false, so the system still handles it; for example, "next"
    // moves focus as usual.
    if ((actionId != EditorInfo.IME_ACTION_DONE) && (actionId != EditorInfo.IME_NULL))
    {
      handled = false;
    }
    else
    {
      // A hardware enter key produces both a down and an up event. Accepting only ACTION_DOWN, or
      // a null event as the soft keyboard sends, dispatches one action per press.
      if ((keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) && PayFloatUnfixAmount.getListener(this.amountView) != null) {
        PayFloatUnfixAmount.getListener(this.amountView).onViewAction(65291, textView);
      }
      handled = true;
    }
    return handled;
  }
}
