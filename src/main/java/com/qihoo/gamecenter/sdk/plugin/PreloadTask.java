/*
 * Background loop that calls loadItem with no view for rows around the visible range, checking for
 * cancellation before each row.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.widget.AbsListView;

final class PreloadTask extends AsyncTask {
  final ImageListAdapter adapter;
  final AbsListView view;

  PreloadTask(ImageListAdapter adapter, AbsListView view) {
    this.adapter = adapter;
    this.view = view;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    int firstVisiblePos = view.getFirstVisiblePosition();
    int lastVisiblePos = view.getLastVisiblePosition();

    // With first 10, last 15, preloadCount 7 and 30 rows, it loads 10 to 14, then 15 to 22, then 9
    // down to 3. The second loop also stops at getCount.
    for (int i = firstVisiblePos; i < lastVisiblePos; i++) {
      if (isCancelled()) break;
      adapter.loadItem(null, i);
    }
    for (int i = lastVisiblePos; (i <= lastVisiblePos + adapter.preloadCount) && (i >= 0) && (i < adapter.getCount()); i++) {
      if (isCancelled()) break;
      adapter.loadItem(null, i);
    }
    for (int i = firstVisiblePos - 1; i >= firstVisiblePos - adapter.preloadCount; i--) {
      if (isCancelled()) break;
      if ((i < 0)) break;
      adapter.loadItem(null, i);
    }

    return null;
  }
}
