package com.qihoo.gamecenter.sdk.plugin;

/**
 * Stand-in for the microblog sign-in SDK's error (the server refused the authorisation).
 */
public class AuthError extends Exception {
	public AuthError(String message) {
		super(message);
	}
}
