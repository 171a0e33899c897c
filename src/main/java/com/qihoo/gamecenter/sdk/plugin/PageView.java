/*
 * Contract for a page that supplies its View and has refresh and release hooks.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

public interface PageView {

    /**
     * 获取当前Page的View
     */
    View getView();

    /**
     * Page 刷新
     */
    void refresh();

    /**
     * Page 释放
     */
    void release();
}
