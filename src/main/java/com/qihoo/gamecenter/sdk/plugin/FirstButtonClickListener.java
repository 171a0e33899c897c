/*
 * Wraps the caller's click listener for the first dialog button. It runs that listener if one is
 * set, then dismisses the owning dialog while the button row is visible.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class FirstButtonClickListener
  implements View.OnClickListener
{
  final View.OnClickListener listener;
  final ButtonRow row;
  
  FirstButtonClickListener(ButtonRow paramButtonRow, View.OnClickListener paramOnClickListener)
  {
    this.row = paramButtonRow;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    View.OnClickListener localOnClickListener = this.listener;
    // With a null listener, a click still closes the dialog.
    if (localOnClickListener != null) {
      this.listener.onClick(paramView);
    }
    if (this.row.getVisibility() == 0) {
      this.row.dialog.dismiss();
    }
  }
}
