/*
 * Callback that receives the view an event came from.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

public interface ViewCallback
{
  void onViewCallback(View paramView);
}
