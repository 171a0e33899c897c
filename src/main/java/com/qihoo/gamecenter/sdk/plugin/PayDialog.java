/*
 * Dialog with a fixed frame: an inner vertical container holding an optional title bar, a divider,
 * the body view and a button row. initButtons must be called before setContentView, setTitle or
 * any button setter, because each needs the divider or row it creates. setContentView rebuilds the
 * container on every call and pads the body according to the title and row state at that moment,
 * so set those first. The standard addContentView and setTitle(int) throw.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public final class PayDialog
  extends Dialog
{
  /**
   * Package-visible so ButtonRow and TitleBar can build their views with it.
   */
  Activity activity;
  private ButtonRow buttonRow;
  private View divider;
  /**
   * 10 dp in pixels, used for body, title and button-row spacing.
   */
  private int padding;
  LoadResource resources;
  private TitleBar titleBar;
  private LinearLayout container;
  
  public PayDialog(Activity paramActivity)
  {
    super(paramActivity);
    this.activity = paramActivity;
    // A transparent window background means only the container's 9-patch frame shows. Feature 1 is
    // Window.FEATURE_NO_TITLE, which must be requested before content is set.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().requestFeature(1);
    this.resources = LoadResource.getInstance(paramActivity);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    this.padding = Utils.dip2px(this.activity, 10.0F);
    this.container = new LinearLayout(paramActivity);
    this.container.setOrientation(1);
    // Default minimum size is 310x200 dp; LoadingDialogManager turns it off.
    setDefaultSize(true);
    Drawable localDrawable = this.resources.getResourceDrawable("qihoo_popup_bg.9.png");
    this.container.setBackgroundDrawable(localDrawable);
  }
  
  static LinearLayout.LayoutParams createFixedLayoutParams(int paramInt1, int paramInt2)
  {
    return createLayoutParams(paramInt1, paramInt2, 0.0F);
  }
  
  /**
   * Weight 0 means the view keeps its declared size.
   */
  private static LinearLayout.LayoutParams createLayoutParams(int paramInt1, int paramInt2, float paramFloat)
  {
    return new LinearLayout.LayoutParams(paramInt1, paramInt2, paramFloat);
  }
  
  private void setMinimumSize(int paramInt1, int paramInt2)
  {
    this.container.setMinimumWidth(paramInt1);
    this.container.setMinimumHeight(paramInt2);
  }
  
  // zero width with weight 1, so the view takes the remaining horizontal space
  static LinearLayout.LayoutParams createWeightedLayoutParams()
  {
    return createLayoutParams(0, -2, 1.0F);
  }
  
  public final void clearBackground()
  {
    this.container.setBackgroundColor(0);
  }
  
  /**
   * Height is always wrap content. paramInt sets the width, for example -2 for wrap or -1 for
   * match parent.
   */
  public final void setBodyView(View paramView, int paramInt)
  {
    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(paramInt, -2);
    setContentView(paramView, localLayoutParams);
  }
  
  public final void setFirstButton(CharSequence paramCharSequence, View.OnClickListener paramOnClickListener, String... paramVarArgs)
  {
    // Unlike setSecondButton, empty text returns before the initButtons check and leaves the row
    // untouched.
    if (!TextUtils.isEmpty(paramCharSequence))
    {
      ButtonRow localButtonRow1 = this.buttonRow;
      if (localButtonRow1 == null) {
        throw new IllegalArgumentException("@PayDialog: 在设置按钮之前，必须先调用 initialize(int) 方法!");
      }
      ButtonRow localButtonRow2 = this.buttonRow;
      // A visible row also makes later setContentView calls pad the body.
      localButtonRow2.setVisibility(0);
      ButtonRow localButtonRow3 = this.buttonRow;
      int i = this.padding;
      localButtonRow3.setPadding(0, 0, 0, i);
      // The varargs give optional backgrounds in the order normal, pressed, disabled; with none,
      // the defaults load.
      ButtonRow.bindFirstButton(this.buttonRow, paramCharSequence, paramOnClickListener, paramVarArgs);
    }
  }
  
  /**
   * Replaces the whole body with a centred text view. paramLayoutParams apply to the container in
   * the window, not to the text.
   */
  public final void setMessage(CharSequence paramCharSequence, ViewGroup.LayoutParams paramLayoutParams)
  {
    TextView localTextView = new TextView(this.activity);
    localTextView.setText(paramCharSequence);
    localTextView.setGravity(17);
    localTextView.setTextColor(-11776948);
    float f = Utils.parseSize(this.activity, 13.3F);
    localTextView.setTextSize(1, f);
    setContentView(localTextView, paramLayoutParams);
  }
  
  /**
   * true restores the 310x200 dp minimum; false removes it.
   */
  public final void setDefaultSize(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      Activity localActivity1 = this.activity;
      int i = Utils.dip2px(localActivity1, 310.0F);
      Activity localActivity2 = this.activity;
      int j = Utils.dip2px(localActivity2, 200.0F);
      setMinimumSize(i, j);
      return;
    }
    setMinimumSize(0, 0);
  }
  
  @Override
  @Deprecated
  public final void addContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    throw new IllegalArgumentException("@PayDialog: 该方法禁止使用，请用setContentView方法设置内容");
  }
  
  public final void resetPadding()
  {
    this.container.setPadding(0, 0, 0, 0);
  }
  
  /**
   * Empty text removes the second button but still shows the row and adds bottom padding.
   */
  public final void setSecondButton(CharSequence paramCharSequence, View.OnClickListener paramOnClickListener, String... paramVarArgs)
  {
    ButtonRow localButtonRow1 = this.buttonRow;
    if (localButtonRow1 == null) {
      throw new IllegalArgumentException("@PayDialog: 在设置按钮之前，必须先调用 initialize(int) 方法!");
    }
    ButtonRow localButtonRow2 = this.buttonRow;
    localButtonRow2.setVisibility(0);
    ButtonRow localButtonRow3 = this.buttonRow;
    int i = this.padding;
    localButtonRow3.setPadding(0, 0, 0, i);
    ButtonRow.bindSecondButton(this.buttonRow, paramCharSequence, paramOnClickListener, paramVarArgs);
  }
  
  /**
   * Throws before initButtons. After it, secondButton exists because createButtons ran there.
   */
  public final void setSecondButtonEnabled(boolean paramBoolean)
  {
    ButtonRow localButtonRow1 = this.buttonRow;
    if (localButtonRow1 == null) {
      throw new IllegalArgumentException("@PayDialog: 在设置按钮之前，必须先调用 initialize(int) 方法!");
    }
    Button localButton = this.buttonRow.secondButton;
    localButton.setEnabled(paramBoolean);
  }
  
  /**
   * The divider and row start as GONE. A title makes the divider visible, and the button setters
   * show the row.
   */
  public final void initButtons()
  {
    View localView1 = new View(this.activity);
    this.divider = localView1;
    LoadResource localLoadResource = this.resources;
    View localView2 = this.divider;
    localLoadResource.loadViewBackgroundDrawable(localView2, "right_s_line.9.png");
    View localView3 = this.divider;
    localView3.setVisibility(8);
    ButtonRow localButtonRow1 = new ButtonRow(this, this.activity);
    this.buttonRow = localButtonRow1;
    ButtonRow localButtonRow2 = this.buttonRow;
    localButtonRow2.setVisibility(8);
    ButtonRow.createButtons(this.buttonRow);
  }
  
  @Override
  public final void setContentView(View paramView)
  {
    setContentView(paramView, null);
  }
  
  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    // Full rebuild: title, divider, body and row are re-added in that order on each call, so
    // repeated calls never stack views.
    this.container.removeAllViews();
    boolean bool = this.titleBar != null;
    if (bool)
    {
      this.container.addView(this.titleBar, -1, -2);
      this.titleBar.setPadding(this.padding, this.padding, this.padding, 0);
    }
    // Checked only after the title is added; without initButtons the call throws here.
    if (this.divider == null) {
      throw new IllegalArgumentException("@PayDialog: 在设置内容之前，必须先调用 initialize(int) 方法!");
    }
    if (bool)
    {
      LinearLayout.LayoutParams localLayoutParams = createLayoutParams(-1, 1, 0.0F);
      // The divider is 1 px tall, with half the padding above and below and the full padding at
      // each side. With padding 20 px, that is 10 px above and below.
      localLayoutParams.topMargin = localLayoutParams.bottomMargin = this.padding / 2;
      localLayoutParams.leftMargin = localLayoutParams.rightMargin = this.padding;
      this.divider.setVisibility(0);
      this.container.addView(this.divider, localLayoutParams);
    }
    // Null params, as from setContentView(View), become match-parent width and wrap-content height
    // for the container.
    if (paramLayoutParams == null) {
      paramLayoutParams = createLayoutParams(-1, -2, 0.0F);
    }
    // Overwrites the body's own padding only when a title or a visible row exists. The bottom
    // padding applies only with a title.
    if ((bool) || (ButtonRow.isRowVisible(this.buttonRow))) {
      paramView.setPadding(this.padding, 0, this.padding, bool ? this.padding : 0);
    }
    // Weight 1 lets the body take spare height when the container's minimum height exceeds its
    // content.
    this.container.addView(paramView, createLayoutParams(-1, -2, 1.0F));
    // The row is added even when GONE, so a later button setter can show it without another
    // setContentView.
    this.container.addView(this.buttonRow, -1, -2);
    super.setContentView(this.container, paramLayoutParams);
  }
  
  @Override
  @Deprecated
  public final void setTitle(int paramInt)
  {
    throw new IllegalArgumentException("@PayDialog: 该方法禁止使用，请用 setTitle(CharSequence)");
  }
  
  @Override
  public final void setTitle(CharSequence paramCharSequence)
  {
    // Same initButtons precondition as setContentView, because the divider is made visible here.
    View localView1 = this.divider;
    if (localView1 == null) {
      throw new IllegalArgumentException("@PayDialog: 在设置标题之前，必须先调用 initialize(int) 方法!");
    }
    if (this.titleBar == null)
    {
      TitleBar localTitleBar = new TitleBar(this, this.activity);
      this.titleBar = localTitleBar;
      LinearLayout localLinearLayout = this.container;
      TitleBar localTitleBar1 = this.titleBar;
      LinearLayout.LayoutParams localLayoutParams = createLayoutParams(-1, -2, 0.0F);
      // Inserted at index 0 of the current container; the next setContentView re-adds it in its
      // fixed place.
      localLinearLayout.addView(localTitleBar1, 0, localLayoutParams);
      View localView2 = this.divider;
      localView2.setVisibility(0);
    }
    else
    {
      // On later calls the old title view is dropped and rebuilt rather than reused.
      this.titleBar.removeAllViews();
    }
    TitleBar.createTitleView(this.titleBar);
    // Passes an empty image name, which TitleBar hands to the title view's image setter.
    TitleBar.setTitleContent(this.titleBar, paramCharSequence, "");
  }
  
  @Override
  public final void show()
  {
    super.show();
    this.container.requestFocus();
  }
}
