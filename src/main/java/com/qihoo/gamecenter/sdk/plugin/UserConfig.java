/*
 * Per-user settings built by UserConfigTask; its defaults equal the parser's fallbacks, which
 * apply when error_code is not 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.ArrayList;

public final class UserConfig {
    /** 错误码
     */
	int errorCode = -1;
	/** 是否需要引导
     */
	public boolean needGuide = false;
	/** 是否可使用短信
     */
	public boolean canUseSms = false;
	/** 客服模块是否开通
     */
	public boolean customerService = false;
	/** 信用卡验证金额
     */
	public int creditVerifyAmount = 20000;
	/** 绑定卡查询情况
     */
	public boolean bindQuerySucc = false;
	/** 已绑定的卡列表
     */
	public ArrayList<BankCardInfo> bindCards = null;
}
