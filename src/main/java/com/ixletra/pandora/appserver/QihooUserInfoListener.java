/*
 * Callback through which a user-info lookup hands back its QihooUserInfo result.
 */
package com.ixletra.pandora.appserver;

public interface QihooUserInfoListener {
    public void onGotUserInfo(QihooUserInfo userInfo);
}
