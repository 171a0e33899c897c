package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

/**
 * A view that can give its root View and be told when its tab is selected or left.
 */
public interface AttachableView {
    View getView();
    void onSelected();
    void onUnselected();
}
