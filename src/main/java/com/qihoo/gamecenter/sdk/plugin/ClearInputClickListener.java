/*
 * Click handler that empties the SMS verify box's input field through the box's static accessor.
 * Setting the text also fires any text watcher attached to that field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

public final class ClearInputClickListener
  implements View.OnClickListener
{
  final PaySMSVerifyBox verifyBox;

  public ClearInputClickListener(PaySMSVerifyBox paramPaySMSVerifyBox)
  {
    verifyBox = paramPaySMSVerifyBox;
  }

  @Override
  public final void onClick(View paramView)
  {
    PaySMSVerifyBox.getInputView(verifyBox).setText("");
  }
}
