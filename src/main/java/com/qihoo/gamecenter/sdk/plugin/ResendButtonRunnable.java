/*
 * UI-thread runnable that restores the SMS send button after a countdown. It sets the resend
 * label, plays a short pop-in animation and sets the button's enabled state to the given flag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

public final class ResendButtonRunnable
  implements Runnable
{
  final PaySMSVerifyBox verifyBox;
  final boolean enabled;

  public ResendButtonRunnable(PaySMSVerifyBox paramPaySMSVerifyBox, boolean paramBoolean)
  {
    verifyBox = paramPaySMSVerifyBox;
    enabled = paramBoolean;
  }

  @Override
  public final void run()
  {
    PaySMSVerifyBox.getSendButton(verifyBox).setText("重新获取");
    AnimationSet localAnimationSet = new AnimationSet(true);
    // Scales from 1.8 times down to normal size around the view's centre (mode 1 is relative to
    // the view itself, with pivot 0.5) while the alpha fades in from fully transparent.
    localAnimationSet.addAnimation(new ScaleAnimation(1.8F, 1.0F, 1.8F, 1.0F, 1, 0.5F, 1, 0.5F));
    localAnimationSet.addAnimation(new AlphaAnimation(0.0F, 1.0F));
    // A decelerate factor of 2 makes the 250 ms pop slow down sharply toward its end.
    localAnimationSet.setInterpolator(new DecelerateInterpolator(2.0F));
    localAnimationSet.setDuration(250L);
    PaySMSVerifyBox.getSendButton(verifyBox).startAnimation(localAnimationSet);
    PaySMSVerifyBox.getSendButton(verifyBox).setEnabled(enabled);
  }
}
