package com.qihoo.gamecenter.sdk.plugin;

/**
 * The ordinal order may be used as view ids, so add new constants only at the end.
 */
public enum BindPhoneViewId {
    /** 空控件ID */
    NULL_VIEW_ID,
    /** 标题栏的ID */
    TITLE_LAYOUT_ID,
    /** 密码输入框的ID */
    PASSWORD_EDIT_ID,
    /** 手机号码输入框的ID */
    PHONE_NUM_EDIT_ID,
    /** 短信验证码输入框的ID */
    SMS_CODE_EDIT_ID,
    /** 用户名栏的ID */
    USER_NAME_LAYOUT_ID,
    /** 用户名输入框的ID */
    USER_NAME_EDIT_ID
}
