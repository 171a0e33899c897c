/*
 * Notified when a question-list reload has finished on the UI thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface MyQuestionsCallback {

    void onReloaded();
}
