/*
 * Callback contract for finding and checking views from a string and an int, and for supplying an
 * extra view and a Pair.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.util.Pair;
import android.view.View;

public abstract interface PayViewCallback
{
  public abstract View findView(String paramString, int paramInt);

  public abstract Pair getPair();

  public abstract View getExtraView();

  public abstract boolean isViewValid(View paramView);

  public abstract boolean checkView(View paramView, String paramString, int paramInt);
}
