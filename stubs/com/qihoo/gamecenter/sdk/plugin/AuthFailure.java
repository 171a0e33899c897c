package com.qihoo.gamecenter.sdk.plugin;

/**
 * Stand-in for the microblog sign-in SDK's exception (the request could not be made).
 */
public class AuthFailure extends Exception {
	public AuthFailure(String message) {
		super(message);
	}
}
