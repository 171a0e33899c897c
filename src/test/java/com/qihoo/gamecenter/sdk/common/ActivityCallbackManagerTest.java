/*
 * Checks that ActivityCallbackManager stores callbacks under distinct ids and hands each one back
 * exactly once.
 */
package com.qihoo.gamecenter.sdk.common;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ActivityCallbackManagerTest {

    @Test
    public void aCallbackIsHandedOutOnceUnderItsOwnId() {
        IDispatcherCallback first = new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            }
        };
        IDispatcherCallback second = new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            }
        };
        // addCallback returns an int id; it is kept here once as a long and once as an int, so
        // removal is tried with both.
        long a = ActivityCallbackManager.addCallback(first);
        int b = ActivityCallbackManager.addCallback(second);
        assertNotEquals(a, (long) b);
        // Removal runs in the reverse of the insertion order, and removing the same id a second
        // time yields null.
        assertSame(second, ActivityCallbackManager.removeCallback(b));
        assertSame(first, ActivityCallbackManager.removeCallback(a));
        assertNull(ActivityCallbackManager.removeCallback(a));
    }
}
