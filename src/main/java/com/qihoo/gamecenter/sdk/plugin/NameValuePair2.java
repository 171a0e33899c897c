/*
 * An immutable pair fixed at construction; neither field is checked, so either may be null.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * One query parameter of a signed request: a name and its value.
 */
public final class NameValuePair2 {
    public final String name;
    public final String value;

    public NameValuePair2(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
