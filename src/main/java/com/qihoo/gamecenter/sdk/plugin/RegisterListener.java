/*
 * Contract for registration events and for starting a registration whose result goes to a
 * ResultCallback3.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface RegisterListener {
    public abstract void onEvent(String event, Object param);

    public abstract void startRegister(String name, String pwd, String type, String from, ResultCallback3 callback);
}
