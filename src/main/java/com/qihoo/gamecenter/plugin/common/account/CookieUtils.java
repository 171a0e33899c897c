/*
 * Forwards each cookie and qid read or write unchanged to the matching static method of
 * CurrentUser, keeping no state here and returning whatever CurrentUser returns.
 */
package com.qihoo.gamecenter.plugin.common.account;

public final class CookieUtils {
    
    public static boolean saveCookie(String cookieKey, String cookieVal) {
        return CurrentUser.saveCookie(cookieKey, cookieVal);
    }
    
    public static boolean saveCookie(String[] cookieArray) {
        return CurrentUser.saveCookies(cookieArray);
    }
    
    public static String[] getCookieArray() {
        return CurrentUser.getCookieArray();
    }
    
    public static String getCookie() {
        return CurrentUser.getCookie();
    }
    
    public static void saveQid(String qid) {
        CurrentUser.setQid(qid);
    }
    
    public static String getQid() {
        return CurrentUser.getQid();
    }

}
