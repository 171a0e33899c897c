/*
 * On click, shows the layout's loading display and starts a reload whose
 * MyQuestionsRefreshCallback ends that display when it finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;

/**
 * 刷新点击的事件的监听器
 *
 * 
 */
public final class MyQuestionsRefreshClickListener implements View.OnClickListener {
    
    final MyQuestionsLayout layout;
    
    public MyQuestionsRefreshClickListener(MyQuestionsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // Shown before the reload starts, so the finishing callback has something to end.
        MyQuestionsLayout.displayLoading(layout);
        MyQuestionsLayout.reload(layout,
                new MyQuestionsRefreshCallback(this));
    }
}
