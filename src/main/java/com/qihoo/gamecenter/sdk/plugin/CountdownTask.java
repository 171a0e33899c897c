/*
 * Timer task that drives the SMS resend countdown. Each run advances the box's counter and resets
 * the countdown once the counter reaches the interval.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask
{
  final PaySMSVerifyBox verifyBox;

  public CountdownTask(PaySMSVerifyBox paramPaySMSVerifyBox)
  {
    verifyBox = paramPaySMSVerifyBox;
  }

  @Override
  public final void run()
  {
    PaySMSVerifyBox.incrementCount(verifyBox);
    if (PaySMSVerifyBox.getCount(verifyBox) >= PaySMSVerifyBox.getInterval(verifyBox))
    {
      verifyBox.resetCountdown(true);
      return;
    }
    // While time remains, the label update is posted through the button, so it runs on the UI
    // thread and not on the timer thread.
    PaySMSVerifyBox.getSendButton(verifyBox).post(new CountdownTextRunnable(this));
  }
}
