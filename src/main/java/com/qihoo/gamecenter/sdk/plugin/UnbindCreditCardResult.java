/*
 * Result of an unbind-card request, filled by UnbindCreditCardTask.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class UnbindCreditCardResult {
    /** 错误码 */
	public int errorCode;
	/** 描述信息 */
	String errorMsg;
	/** 绑定id */
	public String bindId;
}
