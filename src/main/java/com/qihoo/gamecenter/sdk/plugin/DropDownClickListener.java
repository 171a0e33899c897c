/*
 * Click handler for a drop-down account row that passes the row's user name to the row's delete
 * listener, if one is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.DropDownItemView;

public final class DropDownClickListener
  implements View.OnClickListener
{
  final DropDownItemView itemView;

  public DropDownClickListener(DropDownItemView view)
  {
    itemView = view;
  }

  @Override
  public final void onClick(View v)
  {
    // Nothing happens when no listener was registered for the row.
    if (DropDownItemView.getDeleteListener(itemView) != null)
      DropDownItemView.getDeleteListener(itemView).onSelected(DropDownItemView.getUserName(itemView));
  }
}
