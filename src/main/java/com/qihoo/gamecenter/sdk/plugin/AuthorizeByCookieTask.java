/*
 * Posts a single form field asking the server to authorize by cookie, sends it to a target built
 * from the launching intent, and returns the server's response text; the request runs on the
 * background thread through doInBackground.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AuthorizeByCookieTask
  extends PluginTask
{
  private String token;
  private ArrayList params;
  
  public AuthorizeByCookieTask(Context context, Intent intent)
  {
    super(context, intent);
    this.token = LoginUtils2.buildAuthUrl(intent);
    this.params = new ArrayList();
    this.params.add(new BasicNameValuePair("authorize", "sdk_by_cookie"));
  }
  
  @Override
  protected final String computeResult()
  {
    return httpApi.postFormWithRetry(this.params, this.token, 2);
  }
  
  @Override
  protected final Object doInBackground(Object[] args)
  {
    return computeResult();
  }
}
