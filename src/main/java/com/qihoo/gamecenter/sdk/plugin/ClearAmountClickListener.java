/*
 * Empties the amount view's editor on click. Any text watcher on that editor, such as
 * AmountTextWatcher, then handles the empty input.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.PayFloatUnfixAmount;

public final class ClearAmountClickListener
  implements View.OnClickListener
{
  final PayFloatUnfixAmount amountView;
  
  public ClearAmountClickListener(PayFloatUnfixAmount paramPayFloatUnfixAmount)
  {
    this.amountView = paramPayFloatUnfixAmount;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PayFloatUnfixAmount.getEditor(this.amountView).setText("");
  }
}
