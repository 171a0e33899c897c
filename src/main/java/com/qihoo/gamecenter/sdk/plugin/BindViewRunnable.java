/*
 * Binds a loaded bitmap to a list row later, from the list view's queue. At run time it finds the
 * row by the id getView gave it, which is its position, and skips the bind if no such row exists.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.view.View;

final class BindViewRunnable implements Runnable {
  final ImageListAdapter adapter;
  final int position;
  final int viewIndex;
  final Bitmap bitmap;
  final Object item;

  BindViewRunnable(ImageListAdapter adapter, int position, int viewIndex, Bitmap bitmap, Object item) {
    this.adapter = adapter;
    this.position = position;
    this.viewIndex = viewIndex;
    this.bitmap = bitmap;
    this.item = item;
  }

  @Override
  public final void run() {
    View view = adapter.listView.findViewById(position);
    if (view != null)
      adapter.bindView(view, viewIndex, bitmap, item);
  }
}
