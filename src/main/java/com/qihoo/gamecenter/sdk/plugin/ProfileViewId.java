/*
 * Three profile view identifiers: NULL_VIEW_ID, the title bar and the main body.
 */
package com.qihoo.gamecenter.sdk.plugin;

public enum ProfileViewId {
    NULL_VIEW_ID,
    PROFILE_TITLE_ID, // 标题栏
    PROFILE_BODY_ID // 主体部分
}
