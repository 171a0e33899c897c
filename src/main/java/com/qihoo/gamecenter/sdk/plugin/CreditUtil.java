/*
 * Builds RSA-encrypted JSON payloads that describe the device for payment requests. buildQuickInfo
 * hashes the device id with MD5 and adds only the card fields that are non-empty. getDeviceInfo
 * gathers the IMSI, the Wi-Fi MAC, the phone number and a position string, and the position comes
 * from updateLocation. updateLocation shares the static lastLocation with OneShotLocationListener.
 * It copies a recent cached fix if there is one; otherwise it asks for a one-shot network update
 * and sleeps the calling thread until the listener fills the Location it was given or the polls
 * run out.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.rsa.RSA;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreditUtil
{
  /**
   * OneShotLocationListener writes this on each valid fix, and updateLocation reads it as a cache.
   */
  static Location lastLocation;

  public static String buildQuickInfo(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, boolean paramBoolean)
  {
    JSONObject localJSONObject = new JSONObject();
    String str1 = GarvoTorMd5Util.md5LowerCase(Utils.getDeviceId(paramContext));
    SdkLog.debug("CreditUtil", "did=" + str1);
    try
    {
      // If the hashed device id is empty, no field is added at all and the encrypted payload is an
      // empty JSON object.
      if (!TextUtils.isEmpty(str1))
      {
        localJSONObject.put("did", str1);
        if (!TextUtils.isEmpty(paramString1))
        {
          // The bind id goes under the key bindid when the flag is true and under bind_id
          // otherwise.
          if (paramBoolean)
            localJSONObject.put("bindid", paramString1);
          else
            localJSONObject.put("bind_id", paramString1);
        }
        if (!TextUtils.isEmpty(paramString2))
          localJSONObject.put("card_no", paramString2);
        if (!TextUtils.isEmpty(paramString3))
          localJSONObject.put("card_expire", paramString3);
        if (!TextUtils.isEmpty(paramString4))
          localJSONObject.put("cvv2", paramString4);
        if (!TextUtils.isEmpty(paramString5))
          localJSONObject.put("verify_code", paramString5);
        if (!TextUtils.isEmpty(paramString6))
          localJSONObject.put("card_phone", paramString6);
      }
    }
    catch (JSONException localJSONException)
    {
      // A JSON failure is only logged, and any fields put before it are still encrypted.
      localJSONException.printStackTrace();
    }
    String str2 = localJSONObject.toString();
    SdkLog.debug("CreditUtil", "quickInfo length=" + str2.length());
    return RSA.getInstance().getEncryptChars(str2);
  }

  public static String getDeviceInfo(Context paramContext)
  {
    JSONObject localJSONObject = new JSONObject();
    String str1 = Utils.getImsi(paramContext);
    String str2 = Utils.getWifiMac(paramContext);
    String str3 = Utils.getLocalPhoneNumber(paramContext);
    Location localLocation = new Location("");
    SdkLog.debug("CreditUtil", "start updateLocation");
    updateLocation(paramContext, localLocation);
    SdkLog.debug("CreditUtil", "end updateLocation");
    String str4 = null;
    String str5 = null;
    String str6;
    // An empty provider after updateLocation means no fix, so the position field is left out.
    boolean bool = TextUtils.isEmpty(localLocation.getProvider());
    str6 = null;
    if (!bool)
    {
      SdkLog.debug("CreditUtil", "loc=" + localLocation.toString());
      str6 = String.valueOf(localLocation.getTime());
      str4 = String.valueOf(localLocation.getLatitude());
      str5 = String.valueOf(localLocation.getLongitude());
    }
    try
    {
      if ((!TextUtils.isEmpty(str4)) && (!TextUtils.isEmpty(str5)))
      {
        // Latitude 39.9, longitude 116.4 and time 1000 give 39.9|116.4|1000; anything past 64
        // characters is cut off.
        String str7 = str4 + "|" + str5 + "|" + str6;
        if (str7.length() > 64)
          str7 = str7.substring(0, 64);
        localJSONObject.put("position", str7);
      }
      if (!TextUtils.isEmpty(str1))
        localJSONObject.put("imsi", str1);
      if (!TextUtils.isEmpty(str2))
        localJSONObject.put("mac", str2);
      if (!TextUtils.isEmpty(str3))
        localJSONObject.put("mobile_num", str3);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    String str8 = localJSONObject.toString();
    return RSA.getInstance().getEncryptChars(str8);
  }

  public static String getQuickInfo(Context paramContext)
  {
    return buildQuickInfo(paramContext, null, null, null, null, null, null, false);
  }

  private static void updateLocation(Context paramContext, Location paramLocation)
  {
    if ((paramContext == null) || (paramLocation == null))
      return;
    // reuse the cached location while it is younger than 30 minutes
    if ((lastLocation != null) && (!TextUtils.isEmpty(lastLocation.getProvider())))
    {
      long l1 = lastLocation.getTime();
      if (l1 > 0L)
      {
        long l2 = System.currentTimeMillis() - l1;
        SdkLog.debug("CreditUtil", "sLastLocation pastTime=" + (System.currentTimeMillis() - l1));
        // A fix stamped in the future has an age of zero or less and is not reused.
        if ((l2 > 0L) && (l2 < 1800000L))
        {
          paramLocation.set(lastLocation);
          return;
        }
      }
    }
    // The Location is cleared so the poll below can tell that the listener has filled it, because
    // its provider becomes non-empty.
    paramLocation.reset();
    long l3 = System.currentTimeMillis();
    SdkLog.debug("CreditUtil", "requestLocationUpdates start=" + l3);
    LocationManager localLocationManager = (LocationManager)paramContext.getApplicationContext().getSystemService("location");
    boolean bool = localLocationManager.isProviderEnabled("network");
    SdkLog.debug("CreditUtil", "isProviderEnabled=" + bool);
    if ((localLocationManager != null) && (bool))
    {
      OneShotLocationListener localOneShotLocationListener = new OneShotLocationListener(l3, paramLocation, localLocationManager);
      try
      {
        // Updates arrive on the main looper, so this method must run off the main thread;
        // otherwise the listener cannot fire while the loop sleeps.
        localLocationManager.requestLocationUpdates("network", 0L, 0.0F, localOneShotLocationListener, Looper.getMainLooper());
        // poll until the listener fills in a location, at most 7 times
        int i = 0;
        while ((TextUtils.isEmpty(paramLocation.getProvider())) && (i < 7))
        {
          try
          {
            // Seven half-second sleeps cap the wait at about 3.5 seconds.
            Thread.sleep(500L);
          }
          catch (InterruptedException localInterruptedException)
          {
            localInterruptedException.printStackTrace();
          }
          i++;
        }
        SdkLog.debug("CreditUtil", "count=" + i);
        // This removal covers the case where no fix arrived; after a fix the listener has already
        // removed itself.
        localLocationManager.removeUpdates(localOneShotLocationListener);
      }
      catch (Exception localException)
      {
        // Any exception raised while requesting updates is only logged, and the Location then
        // stays empty.
        localException.printStackTrace();
      }
      SdkLog.debug("CreditUtil", "updateLocation cost=" + (System.currentTimeMillis() - l3));
    }
  }
}
