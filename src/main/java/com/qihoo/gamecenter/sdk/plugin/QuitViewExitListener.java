/*
 * Click handler that confirms quitting. It runs the QuitView exit callback for the view's activity
 * first, then finishes that activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.quit.view.QuitView;

public final class QuitViewExitListener implements View.OnClickListener {
    final QuitView quitView;

    public QuitViewExitListener(QuitView view) {
        quitView = view;
    }

    @Override
    public final void onClick(View v) {
        QuitView.runExitCallback(QuitView.getActivity(quitView));
        QuitView.getActivity(quitView).finish();
    }
}
