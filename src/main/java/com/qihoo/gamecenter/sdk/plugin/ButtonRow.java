/*
 * Horizontal row that holds up to two buttons for its owning PayDialog. createButtons must run
 * first, because it builds both buttons and their layout params. bindFirstButton and
 * bindSecondButton then remove and re-add a button with its text, click wrapper and background.
 * Each bind ends with updateWeights, which gives both buttons equal weight once both are present.
 * A lone button keeps its fixed 200x32 dp size.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

final class ButtonRow
  extends LinearLayout
{
  /**
   * Supplies the activity for dp conversion and the resource loader for backgrounds, and is the
   * dialog the click wrappers dismiss.
   */
  final PayDialog dialog;
  Button firstButton;
  Button secondButton;
  LinearLayout.LayoutParams firstParams;
  LinearLayout.LayoutParams secondParams;
  
  ButtonRow(PayDialog paramPayDialog, Context paramContext)
  {
    super(paramContext);
    this.dialog = paramPayDialog;
    // 0 is horizontal orientation; 17 is Gravity.CENTER, which centres a lone button.
    setOrientation(0);
    setGravity(17);
  }
  
  /**
   * Acts only when both buttons are children. Each button gets weight 1 and a 5 dp inner margin,
   * replacing the 10 dp margins set by the bind methods. The two buttons then share spare width
   * equally with 10 dp between them.
   */
  final void updateWeights()
  {
    int i = getChildCount();
    int j = 2;
    if (i >= j)
    {
      this.firstParams.weight = 1.0F;
      LinearLayout.LayoutParams localLayoutParams1 = this.firstParams;
      Activity localActivity = this.dialog.activity;
      int k = Utils.dip2px(localActivity, 5.0F);
      localLayoutParams1.rightMargin = k;
      this.secondParams.weight = 1.0F;
      LinearLayout.LayoutParams localLayoutParams2 = this.secondParams;
      Activity localActivity2 = this.dialog.activity;
      int m = Utils.dip2px(localActivity2, 5.0F);
      localLayoutParams2.leftMargin = m;
      Button localButton1 = this.firstButton;
      LinearLayout.LayoutParams localLayoutParams3 = this.firstParams;
      updateViewLayout(localButton1, localLayoutParams3);
      LinearLayout.LayoutParams localLayoutParams4 = this.secondParams;
      Button localButton2 = this.secondButton;
      updateViewLayout(localButton2, localLayoutParams4);
    }
  }
  
  static void bindFirstButton(ButtonRow paramButtonRow, CharSequence paramCharSequence, View.OnClickListener paramOnClickListener, String[] paramArrayOfString)
  {
    // Removing first means a rebind never adds the same button twice. With empty text the button
    // simply stays removed.
    paramButtonRow.removeView(paramButtonRow.firstButton);
    if (!TextUtils.isEmpty(paramCharSequence))
    {
      // Resets to the fixed size before re-adding. updateWeights gives it weight 1 again only if
      // the second button is present too.
      paramButtonRow.firstParams.weight = 0.0F;
      paramButtonRow.firstParams.rightMargin = Utils.dip2px(paramButtonRow.dialog.activity, 10.0F);
      // Index 0 keeps this button on the left even when the second button was added first.
      paramButtonRow.addView(paramButtonRow.firstButton, 0, paramButtonRow.firstParams);
      paramButtonRow.firstButton.setText(paramCharSequence);
      paramButtonRow.firstButton.setOnClickListener(new FirstButtonClickListener(paramButtonRow, paramOnClickListener));
      // Missing background entries fall back to the first. For example, {"a","b"} loads a, b, a,
      // and {"a"} uses a for all three states.
      int i = paramArrayOfString != null ? paramArrayOfString.length : 0;
      // optional backgrounds: normal, pressed, disabled
      if ((paramArrayOfString != null) && (i > 0)) {
        paramButtonRow.dialog.resources.loadViewBackgroundDrawable(paramButtonRow.firstButton, paramArrayOfString[0], paramArrayOfString[i >= 2 ? 1 : 0], paramArrayOfString[i >= 3 ? 2 : 0]);
      } else {
        paramButtonRow.dialog.resources.loadViewBackgroundDrawable(paramButtonRow.firstButton, "qihoo_button_normal.9.png", "qihoo_button_pressed.9.png", "qihoo_btn_red_disabled.9.png");
      }
      paramButtonRow.updateWeights();
    }
  }
  
  /**
   * Must run before either bind method, since those use the buttons and params created here. Both
   * buttons start at 200x32 dp with 10 dp side margins; the second uses white text (-1).
   */
  static void createButtons(ButtonRow paramButtonRow)
  {
    int i = Utils.dip2px(paramButtonRow.dialog.activity, 10.0F);
    paramButtonRow.firstParams = PayDialog.createFixedLayoutParams(Utils.dip2px(paramButtonRow.dialog.activity, 200.0F), Utils.dip2px(paramButtonRow.dialog.activity, 32.0F));
    paramButtonRow.firstParams.leftMargin = i;
    paramButtonRow.firstParams.rightMargin = i;
    paramButtonRow.firstButton = new Button(paramButtonRow.dialog.activity);
    paramButtonRow.firstButton.setSingleLine();
    paramButtonRow.firstButton.setGravity(17);
    paramButtonRow.firstButton.setLayoutParams(paramButtonRow.firstParams);
    paramButtonRow.firstButton.setTextColor(-8031128);
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value from Utils.parseSize is read as dp.
    paramButtonRow.firstButton.setTextSize(1, Utils.parseSize(paramButtonRow.getContext(), 13.3F));
    paramButtonRow.secondParams = PayDialog.createFixedLayoutParams(Utils.dip2px(paramButtonRow.dialog.activity, 200.0F), Utils.dip2px(paramButtonRow.dialog.activity, 32.0F));
    paramButtonRow.secondParams.leftMargin = i;
    paramButtonRow.secondParams.rightMargin = i;
    paramButtonRow.secondButton = new Button(paramButtonRow.dialog.activity);
    paramButtonRow.secondButton.setSingleLine();
    paramButtonRow.secondButton.setGravity(17);
    paramButtonRow.secondButton.setLayoutParams(paramButtonRow.secondParams);
    paramButtonRow.secondButton.setTextColor(-1);
    paramButtonRow.secondButton.setTextSize(1, Utils.parseSize(paramButtonRow.getContext(), 13.3F));
  }
  
  static void bindSecondButton(ButtonRow paramButtonRow, CharSequence paramCharSequence, View.OnClickListener paramOnClickListener, String[] paramArrayOfString)
  {
    paramButtonRow.removeView(paramButtonRow.secondButton);
    if (!TextUtils.isEmpty(paramCharSequence))
    {
      paramButtonRow.secondParams.weight = 0.0F;
      paramButtonRow.secondParams.leftMargin = Utils.dip2px(paramButtonRow.dialog.activity, 10.0F);
      // Added without an index, so it follows the first button when both are shown.
      paramButtonRow.addView(paramButtonRow.secondButton, paramButtonRow.secondParams);
      paramButtonRow.secondButton.setText(paramCharSequence);
      paramButtonRow.secondButton.setOnClickListener(new SecondButtonClickListener(paramButtonRow, paramOnClickListener));
      int i = paramArrayOfString != null ? paramArrayOfString.length : 0;
      // optional backgrounds: normal, pressed, disabled
      if ((paramArrayOfString != null) && (i > 0)) {
        paramButtonRow.dialog.resources.loadViewBackgroundDrawable(paramButtonRow.secondButton, paramArrayOfString[0], paramArrayOfString[i >= 2 ? 1 : 0], paramArrayOfString[i >= 3 ? 2 : 0]);
      } else {
        paramButtonRow.dialog.resources.loadViewBackgroundDrawable(paramButtonRow.secondButton, "qihoo_btn_red_normal.9.png", "qihoo_btn_red_pressed.9.png", "qihoo_btn_red_disabled.9.png");
      }
      paramButtonRow.updateWeights();
    }
  }
  
  static boolean isRowVisible(ButtonRow paramButtonRow)
  {
    // 0 is View.VISIBLE. PayDialog uses this check to decide whether the body needs side padding.
    return paramButtonRow.getVisibility() == 0;
  }
}
