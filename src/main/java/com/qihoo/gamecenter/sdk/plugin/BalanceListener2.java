/*
 * Callback contract for a balance update, carrying a silent flag, and for a refresh request.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface BalanceListener2 {
    public abstract void onBalanceUpdated(long balance, boolean silent);

    public abstract void onRefresh();
}
