/*
 * Constants for finding and binding an account service. The service can live either in a
 * standalone account-center package or in the app-store package. getBindParams turns a bind target
 * into the three values needed to bind to it.
 */
package com.qihoo.gamecenter.plugin.common.account;

/**
 * 帐号中心相关的常量
 * 
 */
public class AccountConstants {
    
    public static final String BIND_TARGET = "bind_target";
    
    /**
     * 无效目标
     */
    public static final int BIND_NONE = -1;
    
    /**
     * 帐号中心
     */
    public static final int BIND_ACOUNT_CENTER = 0;

    /**
     * 老版360手机助手
     */
    public static final int BIND_QIHOO_APPSTORE_ACCOUNT_SERVICE = 1;
    

    public static final String ACCOUNT_CENTER_PKG_NAME = "com.qihoo.accountcenter";
    public static final String ACCOUNT_CENTER_APK_NAME = "360AccountCenter.apk";
    
    public static final String ACCOUNT_CENTER_PUBLIC_KEY =
            "8340F3227AC666C19BDEF86BA1EDE666";
    
    /**
     * This one service class name is used for both bind targets. getBindParams pairs it with a
     * different package and key for each.
     */
    public static final String ACCOUNT_SERVICE_CLS_NAME =
            "com.qihoo.accountcenter.service.AccountService";
    
    public static final String ACCOUNT_SERVICE_INTENT =
            "com.qihoo.accountcenter.action.START_ACCOUNT_SERVICE";

    public static final String QIHOO_APPSTORE_PKG_NAME = "com.qihoo.appstore";
    public static final String QIHOO_GAMEBOX_NAME = "com.qihoo.gamecenter";
    public static final String QIHOO_APPSTORE_PUBLIC_KEY =
            "63B1A5BBD1D766E79B878389DCC8355A";

    
    public static final String QIHOO_ACCOUNT_SERVICE_VERSION_CODE = "ACCOUNT_SERVICE_VERSION_CODE";
    // for: versionCode < MIN_SAFE_VERSION_CODE
    public static final int MIN_SAFE_VERSION_CODE = 60;

    
    /**
     * Returns {package name, service class name, public key} for BIND_ACOUNT_CENTER (0) or
     * BIND_QIHOO_APPSTORE_ACCOUNT_SERVICE (1). Any other value, including BIND_NONE, returns null,
     * so callers must check for null before indexing.
     */
    public static String[] getBindParams(int bindTarget) {
        String[] params = null;
        switch (bindTarget) {
          case BIND_ACOUNT_CENTER:
              params = new String[] { ACCOUNT_CENTER_PKG_NAME, 
                      ACCOUNT_SERVICE_CLS_NAME, ACCOUNT_CENTER_PUBLIC_KEY };
              break;
          case BIND_QIHOO_APPSTORE_ACCOUNT_SERVICE:
              params = new String[] { QIHOO_APPSTORE_PKG_NAME, 
                      ACCOUNT_SERVICE_CLS_NAME, QIHOO_APPSTORE_PUBLIC_KEY };
              break;
          default:
              break;  
        }
        
        return params;
        
    }
}
