/*
 * Walks every OutRes.string key and fails, naming the key, if its text is null or empty.
 */
package com.qihoo.gamecenter.plugin.common.res.pay;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OutResTest {

    @Test
    public void everyKeyHasText() {
        for (OutRes.string key : OutRes.string.values()) {
            String text = OutRes.getString(key);
            assertTrue(key.name(), text != null && !text.isEmpty());
        }
    }
}
