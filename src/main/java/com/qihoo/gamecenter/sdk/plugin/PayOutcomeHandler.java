/*
 * Applies a payment outcome once the loading dialog is gone. It first stores the result code on
 * the PayFlowController. It then reopens the amount panel with an SMS-code message for the verify,
 * other-way and local-error statuses. For success, ongoing and every other status it shows the
 * result view instead. ONGOING produces the same success message as SUCCESS.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;

final class PayOutcomeHandler
  implements DismissCallback
{
  final PayProgressCallback owner;
  final PayStatus status;
  final String statusText;
  final String message;
  
  PayOutcomeHandler(PayProgressCallback paramPayProgressCallback, PayStatus paramPayStatus, String paramString1, String paramString2)
  {
    this.owner = paramPayProgressCallback;
    
    this.status = paramPayStatus;
    this.statusText = paramString1;
    this.message = paramString2;
  }
  
  @Override
  public final void onDismissed()
  {
    PayFlowController localPayFlowController = this.owner.flow;
    PayStatus localPayStatus = this.status;
    String str1 = this.statusText;
    String str2 = this.message;
    if (localPayStatus == PayStatus.SUCCESS) {
      localPayFlowController.payResult = 0;
    } else if (localPayStatus == PayStatus.ONGOING) {
      localPayFlowController.payResult = -2;
    } else {
      localPayFlowController.payResult = 1;
    }
    // LOCERROR reopens the panel unchanged, so the user can retry.
    if (PayStatus.LOCERROR == localPayStatus)
    {
      localPayFlowController.showAmountPanel();
    }
    else if (PayStatus.VERIFY_NEEDED == localPayStatus)
    {
      localPayFlowController.showAmountPanel();
      localPayFlowController.amountPanel.showVerifyError(str2);
      localPayFlowController.amountPanel.showVerifyToast(str2);
    }
    else if ((PayStatus.VERIFY_DEATH == localPayStatus) || (PayStatus.VERIFY_INCORRECT == localPayStatus))
    {
      localPayFlowController.showAmountPanel();
      // Only VERIFY_DEATH calls setSmsEnabled(true); VERIFY_INCORRECT leaves the countdown
      // untouched.
      if (PayStatus.VERIFY_DEATH == localPayStatus) {
        localPayFlowController.amountPanel.setSmsEnabled(true);
      }
      localPayFlowController.amountPanel.showVerifyError(str2);
    }
    else if (PayStatus.PAY_OTHER_WAY == localPayStatus)
    {
      localPayFlowController.showAmountPanel();
      localPayFlowController.amountPanel.showVerifyError(str2);
      localPayFlowController.amountPanel.setSmsEnabled(false);
      // Sending is reset with false before the pay button is turned into the other-pay action.
      localPayFlowController.amountPanel.switchToOtherPay();
    }
    else if ((PayStatus.SUCCESS == localPayStatus) || (PayStatus.ONGOING == localPayStatus))
    {
      // The bind-phone mode (2) is used only when the phone check has run and found no number; in
      // that case the close button stays and the view does not close on its own.
      boolean bool = (CurrentUser.isCheckedUserPhone()) && (TextUtils.isEmpty(CurrentUser.getUserPhone()));
      localPayFlowController.showResultPanel();
      if ((!bool) && (localPayFlowController.resultView.closeButton != null)) {
        localPayFlowController.resultView.closeButton.setVisibility(8);
      }
      localPayFlowController.resultView.showResult(bool ? 2 : 0, "支付成功", "成功支付 " + localPayFlowController.paidYuan + " 元，Enjoy~");
      SecurityStatManager.getInstance(localPayFlowController.activity).addStateParam(PayStatCodes.getPayTypeAltCode(localPayFlowController.payParams.bankCode), "1");
      if (!bool) {
        // Without the bind-phone prompt, a FloatDismissRunnable is posted to run 2000 ms later.
        localPayFlowController.resultView.floatLayout.postDelayed(new FloatDismissRunnable(localPayFlowController.resultView), 2000L);
      }
    }
    else
    {
      localPayFlowController.showResultPanel();
      // Falls back to a generic retry message when the reply carried none.
      if (TextUtils.isEmpty(str2)) {
        str2 = "支付失败，请重试！";
      }
      localPayFlowController.resultView.showResult(1, "支付失败", str2);
    }
  }
}
