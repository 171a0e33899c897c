/*
 * Receiver told either to show a load button or a loading indicator.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface AutoLoadCallback {
    void showLoadButton();

    void showLoading();
}
