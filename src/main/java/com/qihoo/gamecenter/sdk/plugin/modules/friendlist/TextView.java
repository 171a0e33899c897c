/*
 * Platform TextView subclass that remembers the last background and top-drawable resource ids and
 * skips reloading when the same id is set again; the setTextOptimized overloads likewise set text
 * only when it differs from what is shown.
 */
package com.qihoo.gamecenter.sdk.plugin.modules.friendlist;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {
  /**
   * Both cache fields start at 0, so a first call with id 0 is skipped.
   */
  public int backgroundResId;
  public int topDrawableResId;

  public TextView(Context context) {
    super(context);
  }

  public TextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setBackgroundResource(int resid) {
    if (resid != this.backgroundResId) {
      this.backgroundResId = resid;
      super.setBackgroundResource(this.backgroundResId);
    }
  }

  public void setTopDrawableResource(int resid) {
    if (resid != this.topDrawableResId) {
      this.topDrawableResId = resid;
      super.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(this.topDrawableResId), null, null);
    }
  }

  public void setTextOptimized(int resid) {
    // Ids of zero or below skip the lookup and are set directly. The resolved String is compared
    // with String.equals, so text that is not a String, such as styled text, never matches and is
    // set again.
    if ((resid <= 0) || (!getResources().getString(resid).equals(getText())))
      super.setText(resid);
  }

  public void setTextOptimized(CharSequence region) {
    if ((region == null) || (!region.equals(getText())))
      super.setText(region);
  }
}
