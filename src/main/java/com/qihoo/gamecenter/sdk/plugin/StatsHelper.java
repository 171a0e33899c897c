/*
 * One pass-through returning PayStatCodes.getPayTypeAltCode for the bank code.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * The pay statistics codes of PayStatCodes.
 */
public final class StatsHelper {
    public static String getPayTypeAltCode(String bankCode) { return PayStatCodes.getPayTypeAltCode(bankCode); }
}
