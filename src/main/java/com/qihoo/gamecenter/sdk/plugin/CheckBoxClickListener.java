/*
 * Toggles a CustomCheckBox on every click by setting it to the opposite of its current checked
 * state.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.component.CustomCheckBox;

/**
 * 复选框点击响应类，点击时切换选中状态
 * */
public final class CheckBoxClickListener implements View.OnClickListener {

    final CustomCheckBox checkBox;

    public CheckBoxClickListener(CustomCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
	public void onClick(View view) {
        checkBox.setChecked(!CustomCheckBox.isChecked(checkBox), false);
    }
}
