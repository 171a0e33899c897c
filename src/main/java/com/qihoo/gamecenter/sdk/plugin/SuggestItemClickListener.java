/*
 * When a suggestion is tapped, copies its text from the adapter into the title view if one exists,
 * then hides the whole suggest view with visibility 8, which is View.GONE.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.AdapterView;

import com.garvotor.outsdk.component.SuggestView;

public final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SuggestView suggestView;

    public SuggestItemClickListener(SuggestView suggestView) {
        this.suggestView = suggestView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String suggestion = SuggestView.getSuggestAdapter(this.suggestView).getItemText(i);
        if (SuggestView.getTitleView(this.suggestView) != null) {
            SuggestView.getTitleView(this.suggestView).setText(suggestion);
        }
        this.suggestView.setVisibility(8);
    }
}
