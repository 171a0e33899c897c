package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

/**
 * A view that can give its root View and be told when it is attached or detached.
 */
public interface AttachableView {
    View getView();
    void onAttach();
    void onDetach();
}
