/*
 * Callback that takes a single selected string; DropDownClickListener passes it a user name.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface OnValueSelectedListener
{
  public abstract void onSelected(String value);
}
