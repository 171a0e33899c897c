/*
 * Receives a login outcome as an int plus a string map, and exposes its own code through getCode.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public interface LoginCallback3 {
    int getCode();

    void onResult(int i, Map<String, String> map);
}
