/*
 * Forwards a click first to the listener that CustomCheckBox.getClickListener returns for the box,
 * then to the optional extra listener. The extra listener therefore always runs second and is
 * skipped when null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.view.CustomCheckBox;

/**
 * check box 监听
 */
public final class CheckBoxClickWrapper implements View.OnClickListener {

    final CustomCheckBox checkBox;
    final View.OnClickListener listener;

    public CheckBoxClickWrapper(CustomCheckBox checkBox, View.OnClickListener listener) {
        this.checkBox = checkBox;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        CustomCheckBox.getClickListener(this.checkBox).onClick(v);
        if (listener != null) {
            this.listener.onClick(v);
        }

    }
}
