package com.qihoo.gamecenter.sdk.plugin;

/**
 * 
 * 登陆结果。
 */
public final class LoginResult {

	/** The success. */
	public boolean success = false;

	/** The msg. */
	public String message = null;

	/** The account info. */
	public BindAccountInfo account = null;

	/** The error code. */
	public int errorCode = 0;

	/**
	 * Instantiates a new login result.
	 */
	public LoginResult()
	{}
}
