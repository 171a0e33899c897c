/*
 * Holds the payment reply fields that CreditCardPayTask copies from the server JSON.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class CreditPayResult {
	public int errorCode;
	public String error;
	public String orderId;
	String cpParam;
	int status;
	String payRet;
}
