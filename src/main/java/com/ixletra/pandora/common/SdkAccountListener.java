/*
 * Callbacks for an account flow: an authorization code, a trial account, or an int error code.
 */
package com.ixletra.pandora.common;

public interface SdkAccountListener {
    public void onGotAuthorizationCode(String authorizationCode);
    public void onGotTryAccount(TryAccount tryAccount);
    public void onGotError(int error);
}
