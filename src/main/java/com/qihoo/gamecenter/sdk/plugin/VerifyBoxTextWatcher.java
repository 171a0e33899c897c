/*
 * Text watcher on the verify box input. After each edit it reports the change to the box's
 * listener with action 65287 and the input view, then shows the clear button only while the text
 * is non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

public final class VerifyBoxTextWatcher extends SimpleTextWatcher
{
  final PaySMSVerifyBox verifyBox;

  public VerifyBoxTextWatcher(PaySMSVerifyBox paramPaySMSVerifyBox)
  {
    verifyBox = paramPaySMSVerifyBox;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    if (PaySMSVerifyBox.getListener(verifyBox) != null)
      PaySMSVerifyBox.getListener(verifyBox).onViewAction(65287, PaySMSVerifyBox.getInputView(verifyBox));
    // 8 is View.GONE and 0 is View.VISIBLE, so an empty input hides the clear button entirely.
    if (TextUtils.isEmpty(paramEditable.toString()))
      PaySMSVerifyBox.getClearView(verifyBox).setVisibility(8);
    else
      PaySMSVerifyBox.getClearView(verifyBox).setVisibility(0);
  }
}
