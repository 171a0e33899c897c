package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.widget.TextView;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

/**
 * Forwards code 65291 on a done or unspecified IME action and consumes the event. Other actions
 * are left to the default handling.
 */
public final class SmsVerifyEditorActionListener
  implements TextView.OnEditorActionListener
{
  final PaySMSVerifyBox verifyBox;
  
  public SmsVerifyEditorActionListener(PaySMSVerifyBox paramPaySMSVerifyBox)
  {
    this.verifyBox = paramPaySMSVerifyBox;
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
      if ((paramKeyEvent == null || paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && PaySMSVerifyBox.getListener(this.verifyBox) != null) {
        PaySMSVerifyBox.getListener(this.verifyBox).onViewAction(65291, paramTextView);
      }
      bool = true;
    }
    return bool;
  }
}
