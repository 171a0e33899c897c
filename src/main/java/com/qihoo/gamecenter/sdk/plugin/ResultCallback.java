package com.qihoo.gamecenter.sdk.plugin;

/**
 * 结果回调接口
 * */
public interface ResultCallback {
    /**
     * 通知调用者结果。
     */
    public abstract void onResult(Boolean state, String secInfo);
}
