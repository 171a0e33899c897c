/*
 * Plain data holder with public mutable fields and no methods; callers fill and read the fields
 * directly, and clicked carries view state next to the server data.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * One row of the pay history: amount in fen, time in milliseconds, status 0 = paid.
 */
public final class PayRecord {
    public String recordId;
    public int status;
    public long time;
    public int successTime;
    public int amount;
    public String payType;
    /** pay_type_name */
    public String payFun;
    /** product_name */
    public String title;
    /** status_text */
    public String note;
    /** the row is expanded */
    public boolean clicked;
}
