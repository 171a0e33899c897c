/*
 * Background task that requests the pay-type configuration with a signed GET and returns the raw
 * response body. The parameters sit in a TreeMap, so Utils.getSignedParams iterates them in key
 * order when it builds the query string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.TreeMap;

public final class GetPayTypeTask extends BaseAsyncTask
{
  private HttpExecutor httpExecutor = HttpExecutor.newInstance(mContext);

  public GetPayTypeTask(Context paramContext, Intent paramIntent)
  {
    super(paramContext, paramIntent);
  }

  @Override
  public final String doInBackground(String... paramArrayOfString)
  {
    TreeMap localTreeMap = new TreeMap();
    localTreeMap.put("app_key", Utils.getAppKey(mContext));
    localTreeMap.put("t", String.valueOf(System.currentTimeMillis()));
    localTreeMap.put("user_id", mIntent.getStringExtra("qihoo_user_id"));
    // In trace mode the caller must pass a stat string as the first argument; if none is passed,
    // reading paramArrayOfString[0] throws.
    if (SdkLog.isTrace)
      localTreeMap.put("st", paramArrayOfString[0]);
    // A stored last-modified value of 0 means none, and in that case the parameter is left out.
    if (PaySharedPrefs.getLastModified(mContext) != 0L)
      localTreeMap.put("last_modified", String.valueOf(PaySharedPrefs.getLastModified(mContext)));
    String str1 = "http://openapi.paysdk.example/page/mobile_config_v3.json?" + Utils.getSignedParams(localTreeMap, Utils.getPrivateKey(mContext));
    SdkLog.debug("GetPayTypeTask", "url = " + str1);
    String str2 = httpExecutor.doGet(str1);
    return str2;
  }
}
