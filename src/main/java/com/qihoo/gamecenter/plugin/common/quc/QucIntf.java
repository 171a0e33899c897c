/*
 * Holds remote method-name strings, each a prefix and a method name joined by a dot, grouped under
 * UserIntf and CommonAccount. Interface fields are implicitly public static final, so callers read
 * them as compile-time constants without an instance.
 */
package com.qihoo.gamecenter.plugin.common.quc;

public interface QucIntf {
   
    String METHOD_LOGIN = "UserIntf.login";
    String METHOD_LOGIN_TO_SE = "UserIntf.loginToSe";
    String METHOD_GET_CAPTCHA = "UserIntf.getCaptcha";
    String METHOD_MODIFY_USERNAME = "UserIntf.modifyUserName";
    
    String METHOD_REGISTER = "CommonAccount.register";
    String METHOD_ACCOUNT_BIND = "CommonAccount.accountBind";
    String METHOD_GET_USER_INFO = "CommonAccount.getUserInfo";
    String METHOD_DEL_ACCOUNT_BIND = "CommonAccount.delAccountBind";
    String METHOD_CHECK_SMS_OP_RES = "CommonAccount.checkSmsOpRes";
    String METHOD_TRIAL_REGISTER = "CommonAccount.trialRegister";
    String METHOD_GET_SECURITY_INFO = "CommonAccount.getSecurityInfo";
    String METHOD_SEND_SMS_CODE = "CommonAccount.sendSmsCode";
    String METHOD_CHECK_ACCOUNT_EXIST = "CommonAccount.checkAccountExist";
    String METHOD_CHECK_MOBILE_SMS_REG = "CommonAccount.checkMobileSmsReg";

}
