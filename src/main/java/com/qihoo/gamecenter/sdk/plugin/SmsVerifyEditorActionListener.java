/*
 * Forwards the keyboard's done or enter action from the SMS code field to the verify box's
 * listener as action 65291, the same code the amount field sends. Returns true for those two
 * actions.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

public final class SmsVerifyEditorActionListener
  implements TextView.OnEditorActionListener
{
  final PaySMSVerifyBox verifyBox;
  
  public SmsVerifyEditorActionListener(PaySMSVerifyBox paramPaySMSVerifyBox)
  {
    this.verifyBox = paramPaySMSVerifyBox;
  }
  
  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
  {
    boolean handled;
    // Other actions return false and keep the default editor handling.
    if ((actionId != EditorInfo.IME_ACTION_DONE) && (actionId != EditorInfo.IME_NULL))
    {
      handled = false;
    }
    else
    {
      // Only a null event or the key-down half passes, so one enter press sends one action.
      if ((keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) && PaySMSVerifyBox.getListener(this.verifyBox) != null) {
        PaySMSVerifyBox.getListener(this.verifyBox).onViewAction(65291, textView);
      }
      handled = true;
    }
    return handled;
  }
}
