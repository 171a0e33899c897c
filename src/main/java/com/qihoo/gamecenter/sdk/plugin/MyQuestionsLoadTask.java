/*
 * Fetches one page of questions in the background and merges them into the layout's cache. A
 * refresh replaces the cache only when something arrived, while a page load appends. On the UI
 * thread the cache becomes the QuestionItem array behind the adapter, after which the layout's
 * task is cleared and the callback runs.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;

import java.util.List;

public final class MyQuestionsLoadTask extends AsyncTask {

    final boolean refresh;
    final MyQuestionsLayout layout;
    final MyQuestionsCallback callback;
    final boolean loadMore;
    final int page;

    public MyQuestionsLoadTask(MyQuestionsLayout layout, int page,
            boolean refresh, boolean loadMore, MyQuestionsCallback callback) {
        this.refresh = refresh;
        this.layout = layout;
        this.callback = callback;
        this.loadMore = loadMore;
        this.page = page;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The second argument is 0 for a refresh and 1 for a page load.
        List list = MyQuestionsLayout.fetchQuestions(layout,
                page, refresh ? 0 : 1,
                refresh, loadMore);
        if (refresh) {
            // Only a non-empty refresh clears old questions; a null or empty result keeps them, so
            // a failed refresh leaves the list intact.
            if (list != null && !list.isEmpty()) {
                MyQuestionsLayout.getCache(layout).items.clear();
            }
            MyQuestionsLayout.getCache(layout).prependAll(list);
        } else {
            // Page loads append after the cached questions.
            MyQuestionsLayout.getCache(layout).appendAll(list);
        }
        return MyQuestionsLayout.getCache(layout).items
                .toArray();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] vals = (Object[]) result;
        // Rebuilds the array from the whole cache; each element must be a QuestionItem.
        MyQuestionsLayout.setItems(layout, new QuestionItem[vals.length]);
        for (int i = 0; i < vals.length; i++) {
            MyQuestionsLayout.getItems(layout)[i] = (QuestionItem) vals[i];
        }
        // The adapter is made and attached once; later loads notify it.
        if (MyQuestionsLayout.getAdapter(layout) == null) {
            MyQuestionsLayout.setAdapter(layout, new MyQuestionsAdapter(layout));
            MyQuestionsLayout.getListView(layout)
                    .setAdapter(MyQuestionsLayout.getAdapter(layout));
        } else {
            MyQuestionsLayout.getAdapter(layout).notifyDataSetChanged();
        }
        // Loading state is false after a refresh and true after a page load.
        MyQuestionsLayout.getListView(layout).setLoadingState(refresh ? false : true);
        // Cleared before the callback so the callback can start another load.
        MyQuestionsLayout.clearTask(layout);
        if (callback != null) {
            callback.onReloaded();
        }
    }
}
