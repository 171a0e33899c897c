package com.qihoo.gamecenter.sdk.plugin;

/**
 * 回调接口
 * */
public interface ActionCallback {
    /**
     * 回调方法
     */
    public abstract void onAction();
}
