/*
 * Undoes the loading state of a LoadButton: the label is raised and shown again and the progress
 * animation is stopped. If the button has a StringCallback, it is told "load_btn_to_stop".
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.cservice.LoadButton;

/**
 * 停止加载的监听器
 *
 */
public final class LoadButtonStopClickListener implements View.OnClickListener {

    final LoadButton button;

    public LoadButtonStopClickListener(LoadButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // The label goes on top first so it covers the stopped bar.
        button.bringChildToFront(LoadButton.getLabel(button));
        LoadButton.getProgressBar(button).stop();
        LoadButton.getLabel(button).setVisibility(View.VISIBLE);
        if (LoadButton.getClickListener(button) != null) {
            LoadButton.getClickListener(button).onString("load_btn_to_stop");
        }
    }
}
