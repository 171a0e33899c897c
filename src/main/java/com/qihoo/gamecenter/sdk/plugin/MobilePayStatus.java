package com.qihoo.gamecenter.sdk.plugin;

/**
 * Status of one mobile payment order, filled from the status reply.
 */
public final class MobilePayStatus {
	/** 错误码 */
	public int errorCode;
	/** 订单状态码 */
	public int statusCode;
	/** 状态码说明 */
	public String statusText;
	/** 是否绑定 */
	public boolean isBind;
	/** 购买金额 */
	int amount;
}
