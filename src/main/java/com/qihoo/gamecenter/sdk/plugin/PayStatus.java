/*
 * Outcomes passed to PayListener.onResult; LOCERROR marks a request that failed before any server
 * answer.
 */
package com.qihoo.gamecenter.sdk.plugin;

public enum PayStatus {
    SUCCESS,
    FAILURE,
    ONGOING,
    VERIFY_NEEDED,
    VERIFY_DEATH,
    VERIFY_INCORRECT,
    PAY_OTHER_WAY,
    LOCERROR;
}
