/*
 * Contract for one payment screen: it supplies its view and handles back presses, activity results
 * and resume.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.view.View;

public abstract interface PayPage
{
  public abstract View getView();

  public abstract boolean handleBack();

  public abstract void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

  public abstract void onResume();
}
