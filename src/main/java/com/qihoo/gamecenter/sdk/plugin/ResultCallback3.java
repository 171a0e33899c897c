/*
 * Receives the result map of a registration request.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public interface ResultCallback3 {
    public abstract void onResult(Map param);
}
