/*
 * Receives one string event, such as "load_btn_to_load" from the load button.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface StringCallback {

    void onString(String str);
}
