/*
 * Callback for balance updates, carrying the new balance and its silent flag, plus a refresh
 * request.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface BalanceListener {
    void onBalanceChanged(long balance, boolean silent);

    void onRefresh();
}
