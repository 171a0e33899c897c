/*
 * Click handler that cancels automatic login by reporting result code 2, with no data, to the
 * progress view's callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.AutoLoginProgress;

public final class AutoLoginCancelListener
  implements View.OnClickListener
{
  final AutoLoginProgress progress;

  public AutoLoginCancelListener(AutoLoginProgress progress)
  {
    this.progress = progress;
  }

  @Override
  public final void onClick(View v) {
    AutoLoginProgress.getCallback(progress).onResult(2 , null);
  }
}
