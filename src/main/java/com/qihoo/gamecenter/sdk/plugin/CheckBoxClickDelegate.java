/*
 * Runs the check box's own click listener first and then an optional extra listener, so the box
 * toggles before outside code reacts.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.component.CustomCheckBox;

/**
 * 代理的复选框点击响应类，先执行复选框自身的点击响应，再执行外部设置的响应
 * */
public final class CheckBoxClickDelegate implements View.OnClickListener {

    final CustomCheckBox checkBox;
    final View.OnClickListener listener;

    public CheckBoxClickDelegate(CustomCheckBox checkBox, View.OnClickListener listener) {
        this.checkBox = checkBox;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        CustomCheckBox.getClickListener(checkBox).onClick(view);
        // A null listener is allowed; in that case only the check box's own listener runs.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
