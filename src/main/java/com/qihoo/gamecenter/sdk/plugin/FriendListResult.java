/*
 * Holds a parsed friend list and the count reported alongside it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.List;

public final class FriendListResult {
    public int count;
    public List friends;
}
