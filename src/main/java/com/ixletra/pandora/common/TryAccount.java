/*
 * Holds one account string, which is set once when the object is built and may be null.
 */
package com.ixletra.pandora.common;

/** The trial account a launcher may hand over in the extra "try_account". */
public class TryAccount {
    private final String account;

    public TryAccount() {
        this(null);
    }

    public TryAccount(String account) {
        this.account = account;
    }
}
