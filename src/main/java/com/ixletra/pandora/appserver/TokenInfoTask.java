/*
 * Requests token information from an app server over HTTP GET and passes the parsed TokenInfo to a
 * caller's listener. Each request method builds a URL with query parameters, cancels the request
 * held in the shared static task, then starts a new SdkHttpTask. A response body goes through
 * TokenInfo.parseJson, and a cancelled request reports null. The methods are static and
 * synchronized around that one field, so each new request cancels the previous one.
 */
package com.ixletra.pandora.appserver;

import android.content.Context;

import com.ixletra.pandora.common.SdkHttpListener;
import com.ixletra.pandora.common.SdkHttpTask;

public class TokenInfoTask {
    private static final String TAG = "TokenInfoTask";
    /**
     * Holds the latest request for all methods so the next call or doCancel can cancel it.
     */
    private static SdkHttpTask sSdkHttpTask = null;
    /** The game's app server; the system property "pandora.appserver" points it elsewhere. */
    static final String APP_SERVER = System.getProperty("pandora.appserver", "https://203.0.113.10:20080");
    public static synchronized void doRecheckBilling (Context context,
            String userID, String appKey, final TokenInfoListener listener) {
    	String lURL=APP_SERVER+"/360test/360test_refresh.php"+"?refreshToken="+userID;
        // Cancel the earlier request before replacing the field, otherwise it could no longer be
        // reached.
        if (sSdkHttpTask != null) {
            sSdkHttpTask.cancel(true);
        }

        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                TokenInfo tokenInfo = TokenInfo.parseJson(response);
                listener.onGotTokenInfo(tokenInfo);
            }

            @Override
            public void onCancelled() {
                // Listeners receive null here, so they must handle a missing TokenInfo.
                listener.onGotTokenInfo(null);
            }
        }, lURL);
    }
	
    public static synchronized void doRefresh (Context context,
            String refreshToken, String appKey, final TokenInfoListener listener) {
    	String lURL=APP_SERVER+"/360test/360test_refresh.php"+"?refreshToken="+refreshToken;
        if (sSdkHttpTask != null) {
            sSdkHttpTask.cancel(true);
        }

        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                TokenInfo tokenInfo = TokenInfo.parseJson(response);
                listener.onGotTokenInfo(tokenInfo);
            }

            @Override
            public void onCancelled() {
                listener.onGotTokenInfo(null);
            }
        }, lURL);
    }
	
    public static synchronized void doRequest (Context context, String _authURL,
            String authorizationCode, String appKey, final TokenInfoListener listener) {
    	String webakiURL = _authURL;
    	if(_authURL.equals("")){
    	}

    	webakiURL+="?authCode="+authorizationCode;    	
    	webakiURL+="&appKey="+appKey;

        if (sSdkHttpTask != null) {
            sSdkHttpTask.cancel(true);
        }

        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                TokenInfo communityInfo = TokenInfo.parseJson(response);
                listener.onGotTokenInfo(communityInfo);
            }

            @Override
            public void onCancelled() {
                listener.onGotTokenInfo(null);
            }
        }, webakiURL);
    }

    /**
     * Returns the result of cancel(true) on the held task, or false when no request has been
     * started; the field is not cleared.
     */
    public static synchronized boolean doCancel() {
        if (sSdkHttpTask != null) {
            boolean cc = sSdkHttpTask.cancel(true);
            return cc;
        }
        return false;
    }	
}
