/*
 * Horizontal bar holding the dialog's single-line title view. PayDialog.setTitle calls
 * createTitleView to build and add a new title view, then setTitleContent to fill in its text and
 * image.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.component.PayImgTextView;

final class TitleBar
  extends LinearLayout
{
  final PayDialog dialog;
  PayImgTextView titleText;
  
  TitleBar(PayDialog paramPayDialog, Context paramContext)
  {
    super(paramContext);
    this.dialog = paramPayDialog;
    setOrientation(0);
    // 16 is Gravity.CENTER_VERTICAL.
    setGravity(16);
  }
  
  static void createTitleView(TitleBar paramTitleBar)
  {
    paramTitleBar.titleText = new PayImgTextView(paramTitleBar.dialog.activity);
    paramTitleBar.titleText.buildLayout();
    paramTitleBar.titleText.setGravity(16);
    // Zero width with weight 1 lets the title fill the bar's width.
    paramTitleBar.titleText.setLayoutParams(PayDialog.createWeightedLayoutParams());
    // Disabled, so the title view does not respond to touches.
    paramTitleBar.titleText.setEnabled(false);
    paramTitleBar.titleText.setTextColor(-1348087);
    paramTitleBar.titleText.setTextSize(1, Utils.parseSize(paramTitleBar.getContext(), 16.0F));
    paramTitleBar.titleText.setSingleLine();
    paramTitleBar.addView(paramTitleBar.titleText);
  }
  
  static void setTitleContent(TitleBar paramTitleBar, CharSequence paramCharSequence, String paramString)
  {
    // Does nothing until createTitleView has run.
    if (paramTitleBar.titleText != null)
    {
      paramTitleBar.titleText.setText(paramCharSequence);
      paramTitleBar.titleText.setImageRes(paramString);
      paramTitleBar.titleText.requestLayout();
    }
  }
}
