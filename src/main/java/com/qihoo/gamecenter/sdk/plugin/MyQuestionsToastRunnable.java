/*
 * Shows text as a short Toast over the MyQuestionsLayout activity; as a Runnable it can be posted
 * to the thread owning that activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.Toast;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;

/**
 * 显示Toast
 */
public final class MyQuestionsToastRunnable implements Runnable {

    final MyQuestionsLayout layout;
    final String text;

    public MyQuestionsToastRunnable(MyQuestionsLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public final void run() {
        // The layout's activity supplies the Toast context.
        Toast.makeText(MyQuestionsLayout.getActivity(layout), text, Toast.LENGTH_SHORT)
                .show();
    }
}
