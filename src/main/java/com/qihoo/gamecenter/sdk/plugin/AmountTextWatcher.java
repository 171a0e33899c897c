/*
 * Checks the amount text after every edit against the pay info's minimum and maximum. It shows a
 * tip when the amount is out of range or empty, and notifies the view's listener when it is in
 * range. A lone "0" is wiped. Whatever the branch, the listener then also receives action 65287.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.garvotor.outsdk.pay.component.PayFloatUnfixAmount;

import java.text.DecimalFormat;

public final class AmountTextWatcher
  extends SimpleTextWatcher
{
  final PayFloatUnfixAmount amountView;
  
  public AmountTextWatcher(PayFloatUnfixAmount paramPayFloatUnfixAmount)
  {
    this.amountView = paramPayFloatUnfixAmount;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    String str1 = paramEditable.toString();
    if (!TextUtils.isEmpty(str1))
    {
      // Clearing the text calls afterTextChanged again with empty input. That nested pass hides
      // the clear image and shows the prompt tip.
      if ("0".equals(str1.trim()))
      {
        PayFloatUnfixAmount.getEditor(this.amountView).setText("");
        // 8 is View.GONE and 0 is View.VISIBLE.
        PayFloatUnfixAmount.getClearImage(this.amountView).setVisibility(8);
      }
      else
      {
        PayFloatUnfixAmount.getClearImage(this.amountView).setVisibility(0);
        int j = PayFloatUnfixAmount.getPayInfo(this.amountView).maxMoney;
        int k = PayFloatUnfixAmount.getPayInfo(this.amountView).minMoney;
        // the limits are in cents, the entered amount in whole units
        long l3 = Long.valueOf(this.amountView.getAmount()) * 100L;
        // Example: maxMoney 500000 and an entry of 6000 gives 600000, which is above the limit.
        // The tip then shows the limit as 5,000, through integer division by 100 and ",###"
        // grouping.
        if (l3 > j)
        {
          this.amountView.setTips(OutRes.getString(OutRes.string.max_amount) + new DecimalFormat(",###").format(j / 100), -25206);
        }
        else if (l3 < k)
        {
          this.amountView.setTips(OutRes.getString(OutRes.string.min_amount) + new DecimalFormat(",###").format(k / 100), -25206);
        }
        else if (PayFloatUnfixAmount.getListener(this.amountView) != null)
        {
          PayFloatUnfixAmount.getListener(this.amountView).onViewAction(65290, PayFloatUnfixAmount.getEditor(this.amountView));
        }
      }
    }
    else
    {
      PayFloatUnfixAmount.getClearImage(this.amountView).setVisibility(8);
      this.amountView.setTips("请输入支付金额！", -25206);
    }
    // Runs after every branch, including the empty and "0" cases.
    if (PayFloatUnfixAmount.getListener(this.amountView) != null) {
      PayFloatUnfixAmount.getListener(this.amountView).onViewAction(65287, PayFloatUnfixAmount.getEditor(this.amountView));
    }
  }
}
