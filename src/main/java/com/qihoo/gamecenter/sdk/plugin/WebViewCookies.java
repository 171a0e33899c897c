/*
 * Manages WebView cookies through CookieManager: it clears them all, checks for a login cookie,
 * and copies cookies from CookieUtils2 into the WebView store for a URL. CookieSyncManager is
 * created before use and synced after changes so that the store is flushed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class WebViewCookies
{
  public static void clearCookies(Context context)
  {
    AppLog.error("WebViewHelper", "clear all cookies");

    try
    {
      // createInstance must run before CookieSyncManager.getInstance, which throws otherwise. Any
      // failure here is only printed.
      CookieSyncManager.createInstance(context);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.removeAllCookie();
      CookieSyncManager.getInstance().sync();
      return;
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks only the text: the cookie string for the URL must contain both "Q=" and "T=". A null or
   * empty URL or cookie gives false, and since this is a substring match, "XQ=1; AT=2" also
   * passes.
   */
  public static boolean hasLoginCookie(String url)//check if cookie available
  {
    AppLog.debug("WebViewHelper", "The request url: " + url);
    boolean bool = false;
    if (TextUtils.isEmpty(url))
     {
       AppLog.debug("WebViewHelper", "The url is undefined");
       bool = false;
     }
    else
    {
      String str = CookieManager.getInstance().getCookie(url);
      AppLog.debug("WebViewHelper", "The Synced Cookie: " + (str != null ? "yes" : "no"));
      bool = false;
      if(!TextUtils.isEmpty(str))
       {
         int bool2 = str.indexOf("Q=");
         bool = false;
         if(bool2 != -1)
          { 
           bool2 = str.indexOf("T=");
           bool = false;
            if(bool2 !=-1)
             bool = true;
          } 
      } 
    }

    return bool;
  }

  /**
   * Returns false without touching the store when the URL is empty or CookieUtils2 gives no
   * cookies. Otherwise it returns true, even if some entries are empty.
   */
  public static boolean syncCookies(Context context, String url)
  {
    boolean bool = true;
    String[]cookieArray =CookieUtils2.getCookieArray2() ;

    AppLog.debug("WebViewHelper", "set cookie url: " + url+"   cookie count: "+ (cookieArray == null ? 0 : cookieArray.length));
    if ((TextUtils.isEmpty(url)) || (cookieArray == null) || (cookieArray.length <= 0))
    {
       AppLog.warn("WebViewHelper", "The url or cookie is undefined");
       bool = false;
    }
    else
    {
      CookieSyncManager.createInstance(context);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(bool);
       int i = cookieArray.length;
       for (int m=0; m<i; m++)
        { 
         String cookie = cookieArray[m];
           if(!TextUtils.isEmpty(cookie))
            {
              String cookieValue = cookie;
               // Each cookie gets a root path and a fixed domain attribute. Empty entries are
               // skipped.
               cookieManager.setCookie(url, cookieValue+ "; path=/; domain=.accounts.example");
            }

          }

        CookieSyncManager.getInstance().sync();
        // Reading the cookie back after the sync only feeds the log and does not change the return
        // value.
        String attachedCookie = cookieManager.getCookie(url);

        AppLog.debug("WebViewHelper", "Attached Cookie:\u3000"+(attachedCookie != null ? "yes" : "no"));
     }
    
     return bool;
  }
}
