/*
 * Payment panel for a bound card, combining an amount with an SMS code. The constructor decides
 * between a fixed amount from the intent and one the user types, and picks the card. createContent
 * stacks the amount view, card info, a hidden SMS code box, the pay button and an other-pay link.
 * AmountInputListener, SmsInputListener and the click listeners keep the pay button's enabled
 * state in step with the inputs, and forward 65291 and 65286 to the listener that
 * PayFlowController sets to itself. getAmountFen and getPayParams supply what the controller
 * submits.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.component.PayFloatCreditInfo;
import com.garvotor.outsdk.pay.component.PayFloatFixAmount;
import com.garvotor.outsdk.pay.component.PayFloatUnfixAmount;
import com.garvotor.outsdk.pay.component.PaySMSVerifyBox;

import java.util.ArrayList;

public final class PaySmsPanel
  extends PayFloatBase
{
  PaySMSVerifyBox smsVerifyBox;
  Button payButton;
  PayFloatUnfixAmount unfixAmountView;
  TextView otherPayLink;
  GarvoTorType payParams;
  /**
   * First bound card that is active and not high risk, or null when no card qualifies;
   * getPayParams and the SMS request both read its bindId.
   */
  BankCardInfo bankInfo;
  /**
   * True when PayHelper accepts the intent's amount; then the "amount" extra is used in fen and
   * unfixAmountView is never built.
   */
  private boolean isFixedAmount;
  
  public PaySmsPanel(Activity paramActivity, Intent paramIntent, GarvoTorType paramGarvoTorType)
  {
    super(paramActivity, paramIntent);
    this.isFixedAmount = PayHelper.isAmountValid(paramIntent);
    this.payParams = paramGarvoTorType;
    
    ArrayList localArrayList = UserInfoStore.getBoundCards();
    this.bankInfo = null;
    // Cards are checked in the order UserInfoStore returns them, and the first match wins.
    for (BankCardInfo localBankCardInfo : (ArrayList<BankCardInfo>) localArrayList) {
      if ((!localBankCardInfo.isHighRisk()) && (localBankCardInfo.isActive()))
      {
        this.bankInfo = localBankCardInfo;
        break;
      }
    }
  }
  
  private static LinearLayout.LayoutParams createParams(int paramInt1, int paramInt2)
  {
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(paramInt1, paramInt2);
    return localLayoutParams;
  }
  
  public final void showVerifyError(String paramString)
  {
    // Clearing the code and disabling the button means the user must enter a new code before
    // paying.
    this.payButton.setEnabled(false);
    this.smsVerifyBox.setVerify("");
    if (!this.smsVerifyBox.isShowing())
    {
      // unfixAmountView is null for fixed amounts; locking its editor stops the amount from
      // changing while a code is pending.
      if (this.unfixAmountView != null) {
        this.unfixAmountView.setEditorEnable(false);
      }
      this.smsVerifyBox.show();
    }
    // The tip is drawn in colour -41654; an empty string leaves it blank.
    this.smsVerifyBox.setVerifyTips(paramString, -41654);
  }
  
  @Override
  protected final View createContent()
  {
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(1);
    int i = Utils.dip2px(this.activity, 12.0F);
    
    LinearLayout.LayoutParams localLayoutParams = createParams(-1, -2);
    localLayoutParams.bottomMargin = i;
    PayFloatFixAmount localPayFloatFixAmount;
    if (this.isFixedAmount)
    {
      localPayFloatFixAmount = new PayFloatFixAmount(this.activity);
      localPayFloatFixAmount.setLayoutParams(localLayoutParams);
      localPayFloatFixAmount.buildLayout();
      // This works before unfixAmountView exists because the fixed branch of getAmountFen reads
      // only the intent.
      localPayFloatFixAmount.setAmount(getAmountFen());
      localLinearLayout.addView(localPayFloatFixAmount);
    }
    else
    {
      this.unfixAmountView = new PayFloatUnfixAmount(this.activity, this.payParams);
      this.unfixAmountView.setLayoutParams(localLayoutParams);
      this.unfixAmountView.setListener(new AmountInputListener(this));
      localLinearLayout.addView(this.unfixAmountView);
    }
    LinearLayout.LayoutParams localLayoutParams1 = createParams(-1, -2);
    localLayoutParams1.bottomMargin = i;
    PayFloatCreditInfo localPayFloatCreditInfo = new PayFloatCreditInfo(this.activity);
    localPayFloatCreditInfo.buildLayout();
    localPayFloatCreditInfo.setBankInfo(this.bankInfo);
    localPayFloatCreditInfo.setLayoutParams(localLayoutParams1);
    localLinearLayout.addView(localPayFloatCreditInfo);
    
    LinearLayout.LayoutParams localLayoutParams2 = createParams(-1, -2);
    localLayoutParams2.bottomMargin = i;
    this.smsVerifyBox = new PaySMSVerifyBox(this.activity);
    this.smsVerifyBox.initViews();
    this.smsVerifyBox.setLayoutParams(localLayoutParams2);
    // The box starts hidden; showVerifyError or PayButtonClickListener reveals it.
    this.smsVerifyBox.setVisibility(8);
    this.smsVerifyBox.setListener(new SmsInputListener(this));
    localLinearLayout.addView(this.smsVerifyBox);
    
    LinearLayout.LayoutParams localLayoutParams3 = createParams(-1, Utils.dip2px(this.activity, 40.0F));
    localLayoutParams3.topMargin = i;
    // The button is 40 dp tall, with 12 dp above it and 24 dp below.
    localLayoutParams3.bottomMargin = (i * 2);
    this.payButton = new Button(this.activity);
    this.payButton.setText("立即支付");
    this.payButton.setTextColor(new ColorStateList(new int[][] { { 16842910 }, { -16842910 } }, new int[] { -1, -789517 }));
    resources.loadViewBackgroundDrawable(this.payButton, "paybtn_default.9.png", "paybtn_pressed.9.png", "paybtn_disable.9.png");
    this.payButton.setTextSize(1, Utils.parseSize(this.activity, 14.0F));
    this.payButton.setOnClickListener(new PayButtonClickListener(this));
    localLinearLayout.addView(this.payButton, localLayoutParams3);
    
    LinearLayout.LayoutParams localLayoutParams4 = createParams(-2, -2);
    this.otherPayLink = new TextView(this.activity);
    this.otherPayLink.setText("其他支付方式");
    this.otherPayLink.setLayoutParams(localLayoutParams4);
    this.otherPayLink.setTextColor(new ColorStateList(new int[][] { { 16842919, 16842910 }, { -16842919, 16842910 } }, new int[] { -11173688, -3618101 }));
    
    this.otherPayLink.setTextSize(1, Utils.parseSize(this.activity, 13.3F));
    this.otherPayLink.getPaint().setUnderlineText(true);
    this.otherPayLink.setOnClickListener(new OtherPayLinkClickListener(this));
    localLinearLayout.addView(this.otherPayLink);
    
    if (!this.isFixedAmount) {
      // Pre-fills the editable amount with 50.
      this.unfixAmountView.setDefaultAmount(String.valueOf(50));
    }
    return localLinearLayout;
  }
  
  public final void showVerifyToast(String paramString)
  {
    this.smsVerifyBox.updateSendState();
    ToastUtil.show(this.activity, paramString, 3000, 80);
  }
  
  public final void setSmsEnabled(boolean paramBoolean)
  {
    // Only forwards to resetCountdown; PayOutcomeHandler passes true for VERIFY_DEATH and false
    // for PAY_OTHER_WAY.
    this.smsVerifyBox.resetCountdown(paramBoolean);
  }
  
  protected final String getProductName()
  {
    return this.intent.getStringExtra("product_name");
  }
  
  protected final float getRate()
  {
    String str = this.intent.getStringExtra("rate");
    // A null or blank "rate" extra falls back to payParams.rate; otherwise the trimmed text is
    // parsed, so " 10 " gives 10.0.
    if ((str == null) || (str.trim().length() <= 0)) {
      return this.payParams.rate;
    }
    return Float.valueOf(str.trim()).floatValue();
  }
  
  protected final String[] getPayParams()
  {
    // Of the seven slots, only 0, 1, 4 and 6 are filled (bind id, card tail, SMS code and amount
    // in fen); the rest stay null. bankInfo must be set.
    String[] arrayOfString = new String[7];
    arrayOfString[0] = this.bankInfo.bindId;
    arrayOfString[1] = this.bankInfo.cardLastNo;
    arrayOfString[4] = this.smsVerifyBox.getVerifyCode();
    arrayOfString[6] = String.valueOf(getAmountFen());
    return arrayOfString;
  }
  
  protected final long getAmountFen()
  {
    long l;
    if (this.isFixedAmount) {
      // The fixed amount is already in fen, while the typed amount is whole yuan times 100, so
      // "30" gives 3000.
      l = Utils.toLong(this.intent.getStringExtra("amount"));
    } else {
      l = Long.valueOf(this.unfixAmountView.getAmount()).longValue() * 100L;
    }
    return l;
  }
  
  protected final String getUserId()
  {
    return this.intent.getStringExtra("qihoo_user_id");
  }
  
  public final void switchToOtherPay()
  {
    // Hides the link, disables the SMS box, and turns the pay button into an enabled other-pay
    // button whose clicks go to OtherPayButtonClickListener instead of PayButtonClickListener.
    this.otherPayLink.setVisibility(8);
    this.smsVerifyBox.setEnabled(false);
    this.payButton.setEnabled(true);
    this.payButton.setText("其他支付方式");
    this.payButton.setTextColor(new ColorStateList(new int[][] { { 16842910 }, { -16842910 } }, new int[] { -10066330, -789517 }));
    resources.loadViewBackgroundDrawable(this.payButton, "pay_float_other_pay_d.9.png", "pay_float_other_pay_p.9.png", "");
    this.payButton.setOnClickListener(new OtherPayButtonClickListener(this));
  }
  
  public final boolean isAmountOverLimit()
  {
    // Typed amounts never count, and a fixed amount equal to the threshold does, so 10000 against
    // 10000 gives true.
    return (this.isFixedAmount) && (FeatureSwitch.getCreditVerifyAmount() <= getAmountFen());
  }
}
