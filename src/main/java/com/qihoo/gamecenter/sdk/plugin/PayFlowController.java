/*
 * Drives one payment session inside an activity. showAmountPanel lazily builds a single
 * PaySmsPanel whose listener is this controller, and its code 65291 starts the payment through
 * PayDelegate with a PayProgressCallback. That callback's outcome handler writes payResult and
 * reopens either the amount panel or a PayResultView, also registered to this controller. Code
 * 65285 from the result view hands payResult to the activity and finishes it, while code 65286 is
 * passed outward to the listener given to setListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

public final class PayFlowController
  implements ViewActionListener
{
  /**
   * Width in pixels of both panels, converted once from 320 dp at construction.
   */
  private int panelWidth;
  protected ViewActionListener listener;
  private Intent intent;
  Activity activity;
  PaySmsPanel amountPanel;
  PayResultView resultView;
  private Handler handler;
  public int mode = 0;
  GarvoTorType payParams;
  /**
   * Stays -1 until an outcome sets it to 0 for success, -2 for ongoing or 1 for anything else.
   */
  int payResult;
  /**
   * Whole yuan of the submitted amount, truncated, so 1999 fen gives 19.
   */
  long paidYuan;
  
  public PayFlowController(Activity paramActivity, Intent paramIntent, GarvoTorType paramGarvoTorType)
  {
    this.intent = paramIntent;
    this.activity = paramActivity;
    this.panelWidth = Utils.dip2px(this.activity, 320.0F);
    this.payResult = -1;
    this.payParams = paramGarvoTorType;
  }
  
  public final void showAmountPanel()
  {
    if (this.amountPanel == null)
    {
      this.amountPanel = new PaySmsPanel(this.activity, this.intent, this.payParams);
      this.amountPanel.buildLayout();
      this.amountPanel.setCancelable(false);
      this.amountPanel.disableCanceledOnTouchOutside();
      this.amountPanel.setListener(this);
      // Applies only when the panel is first built and the fixed amount reaches the threshold; the
      // threshold is in fen, so 50000 is shown as 500.
      if (this.amountPanel.isAmountOverLimit())
      {
        String str = "支付金额超过" + FeatureSwitch.getCreditVerifyAmount() / 100 + "元，请输入短信校验码";
        this.amountPanel.showVerifyToast(str);
        
        // An empty message still opens the SMS box and disables the pay button before the first
        // attempt.
        this.amountPanel.showVerifyError("");
      }
    }
    this.amountPanel.show(this.panelWidth);
  }
  
  @Override
  public final void onViewAction(int paramInt, View paramView)
  {
    int i;
    switch (paramInt)
    {
    case 65291: 
      InputMethodManager localInputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
      // Every sender of 65291 in this code passes a view, whose window token is used here.
      localInputMethodManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
      // The payment starts only when dismissWithCode returns false.
      if (!this.amountPanel.dismissWithCode(65291))
      {
        SecurityStatManager.getInstance(this.activity).addStateParam(PayStatCodes.getPayTypeSubCode(this.payParams.bankCode), "2");
        this.paidYuan = (this.amountPanel.getAmountFen() / 100L);
        PayDelegate.INSTANCE.startPay(this.activity, this.intent, this.payParams, this.amountPanel.getPayParams(), new PayProgressCallback(this));
      }
      break;
    case 65285: 
      ((ActivityInitInterface)this.activity).execCallback(PayHelper.buildPayResult(this.payResult));
      
      SecurityStatManager.getInstance(this.activity).sendStatParams(this.intent.getStringExtra("qihoo_user_id"));
      this.activity.finish();
      break;
    case 65286: 
      // forward only when no open panel consumed the event
      if (this.amountPanel != null) {
        i = !this.amountPanel.dismissWithCode(65286) ? 1 : 0;
      } else {
        i = 1;
      }
      if (this.resultView != null) {
        // Because of the short-circuiting &&, the result view is not asked to dismiss once the
        // amount panel has already taken the event.
        i = (i != 0) && (!this.resultView.dismissWithCode(65286)) ? 1 : 0;
      }
      if ((this.listener != null) && (i != 0)) {
        this.listener.onViewAction(65286, null);
      }
      break;
    }
  }
  
  public final void setListener(ViewActionListener paramViewActionListener)
  {
    this.listener = paramViewActionListener;
  }
  
  final void showResultPanel()
  {
    if (this.resultView == null)
    {
      this.resultView = new PayResultView(this.activity, this.intent);
      this.resultView.buildLayout();
      this.resultView.setCancelable(true);
      this.resultView.disableCanceledOnTouchOutside();
      this.resultView.setListener(this);
    }
    this.resultView.show(this.panelWidth);
  }
}
