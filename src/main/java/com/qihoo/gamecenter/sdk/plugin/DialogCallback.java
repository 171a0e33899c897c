/*
 * Single-action callback that both dialog click handlers run after dismissing.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 对话框回调
 */
public interface DialogCallback {

    void onAction();
}
