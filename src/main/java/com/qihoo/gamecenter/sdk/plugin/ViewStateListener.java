/*
 * Receives requests to switch the flow to a given state and view, with an optional parameter map;
 * the callers shown all pass null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public interface ViewStateListener {

    public abstract void changeTo(int stateId, int viewId, Map params);

}
