/*
 * MyQuestionsCallback that calls MyQuestionsLayout.finishLoading on its layout when a reload
 * completes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;

/**
 * 反馈布局类的回调
 */
public final class MyQuestionsReloadCallback implements MyQuestionsCallback {

    final MyQuestionsLayout layout;

    public MyQuestionsReloadCallback(MyQuestionsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onReloaded() {
        MyQuestionsLayout.finishLoading(layout);
    }
}
