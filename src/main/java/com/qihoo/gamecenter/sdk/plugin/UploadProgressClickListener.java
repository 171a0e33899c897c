/*
 * Click listener built with an UploadProgress; its onClick body is empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.profile.view.UploadProgress;

// 吞掉点击，不做任何处理
public final class UploadProgressClickListener implements View.OnClickListener {
    final UploadProgress progress;

    public UploadProgressClickListener(UploadProgress progress) {
        this.progress = progress;
    }

    @Override
    public final void onClick(View v) {
    }
}
