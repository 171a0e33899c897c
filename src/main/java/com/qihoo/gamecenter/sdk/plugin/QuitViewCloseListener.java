/*
 * Click handler that closes the quit view by finishing its activity, without running the exit
 * callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.quit.view.QuitView;

public final class QuitViewCloseListener implements View.OnClickListener {
    final QuitView quitView;

    public QuitViewCloseListener(QuitView view) {
        quitView = view;
    }

    @Override
    public final void onClick(View v) {
        QuitView.getActivity(quitView).finish();
    }
}
