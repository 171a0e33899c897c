/*
 * Click handler that passes each tap to the verify box's updateSendState, so all the send logic
 * stays in the box.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

public final class ResendClickListener
  implements View.OnClickListener
{
  final PaySMSVerifyBox verifyBox;

  public ResendClickListener(PaySMSVerifyBox paramPaySMSVerifyBox)
  {
    verifyBox = paramPaySMSVerifyBox;
  }

  @Override
  public final void onClick(View paramView)
  {
    verifyBox.updateSendState();
  }
}
