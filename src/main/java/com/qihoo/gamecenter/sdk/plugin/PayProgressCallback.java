/*
 * Bridges PayDelegate progress to the UI by showing a loading dialog on start, then dismissing it
 * with a PayOutcomeHandler that applies the result after the dialog closes.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class PayProgressCallback
  extends PayListener
{
  final PayFlowController flow;
  
  PayProgressCallback(PayFlowController paramPayFlowController)
  {
    this.flow = paramPayFlowController;
  }
  
  @Override
  public final void onStart()
  {
    LoadingDialogManager.INSTANCE.show(this.flow.activity, "正在支付...");
  }
  
  @Override
  public final void onResult(PayStatus paramPayStatus, final String paramString1, final String paramString2)
  {
    LoadingDialogManager.INSTANCE.dismiss(new PayOutcomeHandler(this, paramPayStatus, paramString1, paramString2));
  }
}
