/*
 * Friend entry built by FriendInfoParser; isChecked starts false and status starts at 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class FriendInfo extends BaseFriendInfo {
    public String displayName;

    public String score;

    public String qid;

    public boolean isChecked = false;

    public int status = 0;
}
