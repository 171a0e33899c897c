/*
 * Callback through which an SMS bind check reports its outcome; ResultDelivery calls it with the
 * map built by SmsBindChecker.verifySmsBind.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Map;

public interface BindCallback {
    /**
     * Receives a map whose "result" entry is a JSON string describing the bind outcome.
     */
    void onBindResult(final Map bindResult);
}
