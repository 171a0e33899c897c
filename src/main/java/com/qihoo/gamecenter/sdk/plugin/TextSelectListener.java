/*
 * Receives the key of a selected text item, which may be null.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface TextSelectListener {
    void onTextSelected(String key);
}
