/*
 * Floating result panel for a payment. createContent stacks a title, a one-dp divider and a
 * PayResponseContent in a vertical LinearLayout, each with a 12 dp bottom gap. showResult then
 * fills these in for one of three modes. Mode 0 is success and mode 1 is failure. Mode 2 is
 * success with the content hidden and a bind-phone view appended below.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.component.PayImgTextView;
import com.garvotor.outsdk.pay.component.PayResponseContent;

public final class PayResultView
  extends PayFloatBase
{
  private View divider;
  private PayResponseContent contentView;
  private PayImgTextView titleView;
  private View actionView;
  private BindPhoneManager bindPhoneHelper;
  private LinearLayout rootLayout;
  
  public PayResultView(Activity paramActivity, Intent paramIntent)
  {
    super(paramActivity, paramIntent);
  }
  
  /**
   * Full-width params with the given height, such as WRAP_CONTENT (-2) or a pixel value.
   */
  private static LinearLayout.LayoutParams createParams(int paramInt)
  {
    return new LinearLayout.LayoutParams(-1, paramInt);
  }
  
  public final void showResult(int paramInt, String paramString1, String paramString2)
  {
    // Modes other than 0, 1 and 2 change nothing.
    switch (paramInt)
    {
    case 0: 
      this.titleView.setImageRes("pay_float_ok.png");
      this.titleView.setText(" " + paramString1);
      this.contentView.setContent(paramInt, paramString2);
      this.divider.setBackgroundColor(-8010673);
      this.contentView.setVisibility(0);
      break;
    case 1: 
      this.divider.setBackgroundColor(-25206);
      this.titleView.setImageRes("pay_float_failure.png");
      this.titleView.setText(" " + paramString1);
      this.contentView.setContent(paramInt, paramString2);
      this.contentView.setVisibility(0);
      // The back-to-game action is offered only when the launching intent carries a non-empty
      // app_order_id.
      if (!TextUtils.isEmpty(this.intent.getStringExtra("app_order_id"))) {
        this.contentView.setBackToGame();
      }
      break;
    case 2: 
      this.titleView.setImageRes("pay_float_ok.png");
      this.titleView.setText(" " + paramString1);
      this.divider.setBackgroundColor(-8010673);
      // The content area is hidden, and the bind-phone view takes its place.
      this.contentView.setVisibility(8);
      
      LinearLayout.LayoutParams localLayoutParams = createParams(-2);
      localLayoutParams.bottomMargin = Utils.dip2px(this.activity, 12.0F);
      // Each call in this mode builds a new BindPhoneManager and appends another view to
      // rootLayout, so a second call shows a second view.
      this.bindPhoneHelper = new BindPhoneManager(this.activity, this.intent);
      this.actionView = this.bindPhoneHelper.createView(2);
      // A successful bind makes PayResultCallback2 send 65285 to this view's listener.
      this.bindPhoneHelper.onVerifyResult(new PayResultCallback2(this));
      this.actionView.setLayoutParams(localLayoutParams);
      this.rootLayout.addView(this.actionView);
    }
  }
  
  @Override
  public final void setListener(ViewActionListener paramViewActionListener)
  {
    // contentView exists only after createContent has run; before that, only the base class keeps
    // the listener. PayFlowController calls this after buildLayout.
    super.setListener(paramViewActionListener);
    if (this.contentView != null) {
      this.contentView.setListener(paramViewActionListener);
    }
  }
  
  @Override
  protected final View createContent()
  {
    this.rootLayout = new LinearLayout(this.activity);
    this.rootLayout.setOrientation(1);
    int i = Utils.dip2px(this.activity, 12.0F);
    
    LinearLayout.LayoutParams localLayoutParams1 = createParams(-2);
    localLayoutParams1.bottomMargin = i;
    this.titleView = new PayImgTextView(this.activity);
    this.titleView.buildLayout();
    this.titleView.setLayoutParams(localLayoutParams1);
    this.titleView.setTextColor(-10066330);
    this.titleView.setTextSize(1, Utils.parseSize(this.activity, 22.0F));
    this.titleView.setSingleLine();
    this.rootLayout.addView(this.titleView);
    
    // The divider's colour is set again by showResult for each mode.
    LinearLayout.LayoutParams localLayoutParams2 = createParams(Utils.dip2px(this.activity, 1.0F));
    localLayoutParams2.bottomMargin = i;
    this.divider = new View(this.activity);
    this.divider.setLayoutParams(localLayoutParams2);
    this.divider.setBackgroundColor(-8010673);
    this.rootLayout.addView(this.divider);
    
    LinearLayout.LayoutParams localLayoutParams3 = createParams(-2);
    localLayoutParams3.bottomMargin = i;
    this.contentView = new PayResponseContent(this.activity);
    this.contentView.setLayoutParams(localLayoutParams3);
    this.contentView.buildLayout();
    this.rootLayout.addView(this.contentView);
    
    return this.rootLayout;
  }
}
