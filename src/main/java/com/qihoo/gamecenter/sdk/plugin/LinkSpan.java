/*
 * Base clickable span that carries a caller-given index and a type field starting at 1, both read
 * through final getters.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.style.ClickableSpan;

public abstract class LinkSpan extends ClickableSpan
{
  protected int type = 1;

  protected int index = 0;

  public final int getType()
  {
    return type;
  }

  public LinkSpan(int index)
  {
    this.index = index;
  }

  public final int getIndex()
  {
    return index;
  }
}
