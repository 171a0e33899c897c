/*
 * Flips a CustomCheckBox on click by reading its state through CustomCheckBox.isBoxChecked and
 * setting the opposite, passing false as the second argument.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.view.CustomCheckBox;

/**
 * check box 状态切换
 *
 */
public final class CheckBoxClickListener3 implements View.OnClickListener {

    final CustomCheckBox checkBox;

    public CheckBoxClickListener3(CustomCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        this.checkBox.setChecked(!CustomCheckBox.isBoxChecked(this.checkBox), false);
    }
}
