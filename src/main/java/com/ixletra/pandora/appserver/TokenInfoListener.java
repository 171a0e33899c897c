/*
 * Receives a parsed TokenInfo, or null when the HTTP request was cancelled.
 */
package com.ixletra.pandora.appserver;

public interface TokenInfoListener {
	public void onGotTokenInfo(TokenInfo tokenInfo);
}
