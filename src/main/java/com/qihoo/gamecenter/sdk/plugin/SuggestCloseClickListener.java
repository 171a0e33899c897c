/*
 * Holds a suggest view reference for use as a click listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.component.SuggestView;

public final class SuggestCloseClickListener implements View.OnClickListener {
    final SuggestView suggestView;

    public SuggestCloseClickListener(SuggestView suggestView) {
        this.suggestView = suggestView;
    }

    @Override
    public final void onClick(View view) {
    }
}
