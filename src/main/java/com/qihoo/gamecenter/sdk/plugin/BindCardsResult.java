/*
 * Holds the parsed bound-card reply: error code, server message and the card list.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.ArrayList;

public final class BindCardsResult {
	/** 错误码，未取得时为-1。*/
    public int errorCode = -1;
    /** 服务器返回的错误消息。*/
    String errorMsg = null;
    /**银行卡列表。不为空时才有效*/
    public ArrayList cards = null;
}
