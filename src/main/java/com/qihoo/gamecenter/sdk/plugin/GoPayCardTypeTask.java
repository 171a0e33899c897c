/*
 * Background task that submits a prepaid-card payment. Its three arguments are the card number,
 * the card password and the card amount, and they are merged with order details from the launching
 * Intent into a map sorted by key. The map goes through Utils.getSignedParams; then each entry
 * becomes a pair in a UTF-8 form body, which is posted over HTTPS, and the raw response is
 * returned.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class GoPayCardTypeTask extends BaseAsyncTask
{
  public GoPayCardTypeTask(Context paramContext, Intent paramIntent)
  {
    super(paramContext, paramIntent);
  }

  @Override
  protected final String doInBackground(String... paramArrayOfString)
  {
    // Callers must pass at least three strings in this order, or an ArrayIndexOutOfBoundsException
    // is thrown.
    String str1 = paramArrayOfString[0];
    String str2 = paramArrayOfString[1];
    String str3 = paramArrayOfString[2];
    TreeMap localTreeMap = new TreeMap();
    // Any Intent extra that is missing is stored as a null value.
    localTreeMap.put("access_token", mIntent.getStringExtra("access_token"));
    localTreeMap.put("amount", mIntent.getStringExtra("pay_amount"));
    localTreeMap.put("app_key", Utils.getAppKey(mContext));
    localTreeMap.put("app_uid", mIntent.getStringExtra("app_user_id"));
    localTreeMap.put("app_ext1", mIntent.getStringExtra("app_ext_1"));
    localTreeMap.put("app_ext2", mIntent.getStringExtra("app_ext_2"));
    localTreeMap.put("app_order_id", mIntent.getStringExtra("app_order_id"));
    localTreeMap.put("app_uname", mIntent.getStringExtra("app_user_name"));
    localTreeMap.put("bank_code", mIntent.getStringExtra("bank_code"));
    localTreeMap.put("card_amount", str3);
    localTreeMap.put("card_number", str1);
    localTreeMap.put("card_pwd", str2);
    localTreeMap.put("notify_uri", mIntent.getStringExtra("notify_uri"));
    localTreeMap.put("pay_mode", "21");
    localTreeMap.put("platform_id", "2");
    localTreeMap.put("product_id", mIntent.getStringExtra("product_id"));
    localTreeMap.put("product_name", mIntent.getStringExtra("product_name"));
    localTreeMap.put("sign_type", "md5");
    localTreeMap.put("src", Utils.getUserAgent(mContext));
    localTreeMap.put("user_id", mIntent.getStringExtra("qihoo_user_id"));
    localTreeMap.put("crypt_type", "rsa");
    if (SdkLog.isTrace)
      localTreeMap.put("st", PayStatCodes.buildTimedUiJson("1"));
    // The string this call returns is not used; only the map's entries are posted below.
    Utils.getSignedParams(localTreeMap, Utils.getPrivateKey(mContext));
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = localTreeMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry3 = (Map.Entry)localIterator.next();
      if (localEntry3 != null)
      {
        // Pairs are added in key order, so the form body lists the fields alphabetically; for
        // example, crypt_type falls between card_pwd and notify_uri.
        localArrayList.add(new BasicNameValuePair((String)localEntry3.getKey(), (String)localEntry3.getValue()));
        // Only keys are logged, so the card number and password never reach the log.
        SdkLog.debug("GoPayCardTypeTask", "Param key = " + (String)localEntry3.getKey());
      }
    }
    UrlEncodedFormEntity localUrlEncodedFormEntity = null;
    if (!localArrayList.isEmpty())
      try
      {
        UrlEncodedFormEntity localUrlEncodedFormEntity2 = new UrlEncodedFormEntity(localArrayList, "UTF-8");
        localUrlEncodedFormEntity = localUrlEncodedFormEntity2;
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
    // The URL ends with a bare question mark, and every parameter travels in the POST body.
    String str4 = HttpExecutor.newInstance(mContext).doPost("https://openapi.paysdk.example/internal/mobile_pay.json?", localUrlEncodedFormEntity);
    return str4;
  }
}
