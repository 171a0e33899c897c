/*
 * When the loading dialog is cancelled, runs the callback the manager holds at that moment; a null
 * callback is skipped.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.DialogInterface;

final class LoadingCancelListener
  implements DialogInterface.OnCancelListener
{
  final LoadingDialogManager manager;
  
  LoadingCancelListener(LoadingDialogManager paramLoadingDialogManager)
  {
    this.manager = paramLoadingDialogManager;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    // Read from the shared manager when the cancel happens, not at construction, so the callback
    // from the latest dismiss call is the one used.
    DismissCallback localDismissCallback = this.manager.callback;
    if (localDismissCallback != null)
    {
      DismissCallback localDismissCallback2 = this.manager.callback;
      localDismissCallback2.onDismissed();
    }
  }
}
