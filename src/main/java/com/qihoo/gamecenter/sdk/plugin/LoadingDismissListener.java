/*
 * When the loading dialog is dismissed, runs the callback the manager holds at that moment.
 * dismiss stores that callback just before closing the dialog; a null callback is skipped.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.DialogInterface;

final class LoadingDismissListener
  implements DialogInterface.OnDismissListener
{
  final LoadingDialogManager manager;
  
  LoadingDismissListener(LoadingDialogManager paramLoadingDialogManager)
  {
    this.manager = paramLoadingDialogManager;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    // Read from the singleton when the dismiss happens rather than captured at construction.
    DismissCallback localDismissCallback = this.manager.callback;
    if (localDismissCallback != null)
    {
      DismissCallback localDismissCallback2 = this.manager.callback;
      localDismissCallback2.onDismissed();
    }
  }
}
