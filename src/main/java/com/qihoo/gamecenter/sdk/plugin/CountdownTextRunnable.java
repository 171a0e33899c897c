/*
 * Writes the remaining seconds onto the send button as HTML, zero-padded to two digits.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Html;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

final class CountdownTextRunnable
  implements Runnable
{
  final CountdownTask task;

  CountdownTextRunnable(CountdownTask paramCountdownTask)
  {
    task = paramCountdownTask;
  }

  @Override
  public final void run()
  {
    // With an interval of 60 and a count of 53, l is 7 and the label reads 07, followed by a line
    // break and the resend prompt.
    long l = PaySMSVerifyBox.getInterval(task.verifyBox) - PaySMSVerifyBox.getCount(task.verifyBox);
    PaySMSVerifyBox.getSendButton(task.verifyBox).setText(Html.fromHtml(new StringBuilder("&nbsp;").append(l < 10L ? "0" : "").append(l).append("&nbsp;秒后<br/>重新获取").toString()));
  }
}
