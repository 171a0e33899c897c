/*
 * Checks QihooFriendListInfo.parseJson: friends are kept under "friend" only when errno is 0. Any
 * other errno gives an empty friend array even when data is present. An empty string, or JSON with
 * no errno, gives null.
 */
package com.ixletra.pandora.appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QihooFriendListInfoTest {

    @Test
    public void keepsTheFriendsOnlyWhenTheServerSaysOk() {
        String friends = "[{\"id\":\"7\",\"face\":\"f\",\"nick\":\"n\"}]";
        assertEquals("{\"friend\":" + friends + "}",
                QihooFriendListInfo.parseJson("{\"errno\":0,\"errmsg\":\"ok\",\"data\":" + friends + "}").toJsonData());
        assertEquals("{\"friend\":[]}",
                QihooFriendListInfo.parseJson("{\"errno\":4010,\"errmsg\":\"token\",\"data\":" + friends + "}").toJsonData());
        assertNull(QihooFriendListInfo.parseJson(""));
        assertNull(QihooFriendListInfo.parseJson("{\"errmsg\":\"ok\"}"));
    }
}
