/*
 * Task that realigns the suggestion popup against the view and then invalidates it so it is
 * redrawn in place.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class ViewRedrawRunnable implements Runnable {
	final BindPhoneView view;

  public ViewRedrawRunnable(BindPhoneView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    BindPhoneView.alignSuggestView(this.view);
    BindPhoneView.getSuggestView(this.view).invalidate();
  }

}
