/*
 * Contract for HTTP calls returning response text: plain and parameterized GETs, a GET with one
 * extra header, and form POSTs, one with a retry count.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.ArrayList;

public interface HttpApi {
    
    public String get(String url);

    public String getWithParam(String url, String param);

    public String getWithHeader(String header, String val, String url);

    public String postForm(ArrayList list, String url);

    public String postFormWithRetry(ArrayList list, String url, int retryTime);

}
