/*
 * Key and display value pair, stored as a menu item view's tag.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class MenuTag {
    String key;
    public String value;

    public MenuTag(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
