/*
 * Feeds the question list of a MyQuestionsLayout from MyQuestionsLayout.getItems and binds each
 * row to a QuestionListItemView. It also switches the layout's empty view whenever the list asks
 * for its count.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;
import com.garvotor.outsdk.cservice.QuestionListItemView;

public final class MyQuestionsAdapter extends BaseAdapter {

    final MyQuestionsLayout layout;

    MyQuestionsAdapter(MyQuestionsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final int getCount() {
        // Side effect: 0 items shows the empty view and 1 or more hides it, each time the count is
        // read.
        if (MyQuestionsLayout.getItems(layout).length > 0) {
            MyQuestionsLayout.getEmptyView(layout).setVisibility(View.GONE);
        } else {
            MyQuestionsLayout.getEmptyView(layout).setVisibility(View.VISIBLE);
        }
        return MyQuestionsLayout.getItems(layout).length;
    }

    @Override
    public final Object getItem(int position) {
        return MyQuestionsLayout.getItems(layout)[position];
    }

    @Override
    public final long getItemId(int position) {
        // The question's hashCode; equal hashes give equal ids.
        return MyQuestionsLayout.getItems(layout)[position].hashCode();
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        // A recycled row must be a QuestionListItemView; it is cast without a check and rebound.
        if (convertView != null) {
            ((QuestionListItemView) convertView).bind(MyQuestionsLayout.getItems(layout)[position]);
        } else {
            convertView = (new QuestionListItemView(
                    MyQuestionsLayout.getActivity(layout))).bind(MyQuestionsLayout.getItems(layout)[position]);
        }
        return convertView;
    }

}
