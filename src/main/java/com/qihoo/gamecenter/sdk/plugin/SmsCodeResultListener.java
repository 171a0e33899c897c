/*
 * Applies the reply to an SMS code request to the panel's code box. On success it starts the
 * resend countdown. On error it shows the message in tip colour -41654 and resets sending, and for
 * code 20 it moves the panel to other payment.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;

final class SmsCodeResultListener
  implements HttpAsyncTask.HttpListener
{
  final SmsInputListener smsInputListener;
  
  SmsCodeResultListener(SmsInputListener paramSmsInputListener)
  {
    this.smsInputListener = paramSmsInputListener;
  }
  
  @Override
  public final void onResult(int paramInt, String paramString, Object paramObject)
  {
    VerifyCodeCooldown localVerifyCodeCooldown = (VerifyCodeCooldown)paramObject;
    // A non-zero status is treated as a network failure before the reply object is examined.
    if (paramInt != 0)
    {
      this.smsInputListener.panel.smsVerifyBox.setVerifyTips("网络不通，请稍后重试", -41654);
      this.smsInputListener.panel.smsVerifyBox.resetCountdown(true);
    }
    else if (localVerifyCodeCooldown == null)
    {
      this.smsInputListener.panel.smsVerifyBox.setVerifyTips("校验码发送失败，请稍后重试", -41654);
      this.smsInputListener.panel.smsVerifyBox.resetCountdown(true);
    }
    else
    {
      int i = localVerifyCodeCooldown.errorCode;
      String str = localVerifyCodeCooldown.errorMsg;
      if (i == 0)
      {
        this.smsInputListener.panel.smsVerifyBox.setVerifyTips(str);
        // The countdown length comes from VerifyCodeCooldown's static remaining seconds, not from
        // this reply.
        this.smsInputListener.panel.smsVerifyBox.setInterval(VerifyCodeCooldown.getRemainingSeconds());
        this.smsInputListener.panel.smsVerifyBox.startCountdown();
      }
      else if (i == 20)
      {
        // Keeps the server message, appends a request to use another payment method, then switches
        // the panel.
        str = new String(str + "，请使用其他支付方式");
        this.smsInputListener.panel.smsVerifyBox.setVerifyTips(str);
        this.smsInputListener.panel.switchToOtherPay();
      }
      else if ((i == 22) || (i == 23))
      {
        this.smsInputListener.panel.smsVerifyBox.setVerifyTips(str, -41654);
        // Codes 22 and 23 pass false, as PAY_OTHER_WAY does through setSmsEnabled; all other
        // errors pass true.
        this.smsInputListener.panel.smsVerifyBox.resetCountdown(false);
      }
      else
      {
        this.smsInputListener.panel.smsVerifyBox.setVerifyTips(str, -41654);
        this.smsInputListener.panel.smsVerifyBox.resetCountdown(true);
      }
    }
  }
}
