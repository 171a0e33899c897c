/*
 * Handles a tap on the load button by putting the progress bar on top, hiding the tapped view and
 * starting the progress animation. It then reports "load_btn_to_load" to the button's
 * StringCallback when one is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.cservice.LoadButton;

/**
 * 加载按钮的点击事件监听器
 *
 */
public final class LoadButtonLoadClickListener implements View.OnClickListener {

    final LoadButton button;

    public LoadButtonLoadClickListener(LoadButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // Raised before it starts so it draws above the hidden view.
        button.bringChildToFront(LoadButton.getProgressBar(button));
        v.setVisibility(View.INVISIBLE);
        LoadButton.getProgressBar(button).start();
        if (LoadButton.getClickListener(button) != null) {
            LoadButton.getClickListener(button).onString("load_btn_to_load");
        }
    }
}
