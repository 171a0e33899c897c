/*
 * Wraps the caller's click listener for the second dialog button. It runs that listener first,
 * then dismisses the owning dialog if the button row is visible.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class SecondButtonClickListener
  implements View.OnClickListener
{
  final View.OnClickListener listener;
  final ButtonRow row;
  
  SecondButtonClickListener(ButtonRow paramButtonRow, View.OnClickListener paramOnClickListener)
  {
    this.row = paramButtonRow;
    this.listener = paramOnClickListener;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    View.OnClickListener localOnClickListener = this.listener;
    if (localOnClickListener != null) {
      // The caller's handler runs before dismissal, while the dialog is still showing.
      this.listener.onClick(paramView);
    }
    if (this.row.getVisibility() == 0) {
      this.row.dialog.dismiss();
    }
  }
}
