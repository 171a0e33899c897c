/*
 * Location listener that copies the first valid fix into a Location supplied by the caller and
 * then unregisters itself. It shares state with CreditUtil: a valid fix is stored in the static
 * lastLocation and copied into the Location that CreditUtil.updateLocation is polling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

final class OneShotLocationListener
  implements LocationListener
{
  /**
   * The time the request started, used only to log how long the fix took.
   */
  final long startTime;
  final Location location;
  final LocationManager locationManager;

  OneShotLocationListener(long paramLong, Location paramLocation, LocationManager paramLocationManager)
  {
    startTime = paramLong;
    location = paramLocation;
    locationManager = paramLocationManager;
  }

  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    SdkLog.debug("CreditUtil", "onLocationChanged cost=" + (System.currentTimeMillis() - startTime));
    // A null fix, or one with no provider, leaves both the cache and the target untouched, but the
    // listener still unregisters below.
    if ((paramLocation != null) && (!TextUtils.isEmpty(paramLocation.getProvider())))
    {
      SdkLog.debug("CreditUtil", "onLocationChanged=" + paramLocation.toString());
      SdkLog.debug("CreditUtil", "onLocationChanged pastTime=" + (System.currentTimeMillis() - paramLocation.getTime()));
      CreditUtil.lastLocation = paramLocation;
      location.set(CreditUtil.lastLocation);
    }
    // Removing itself after the first callback is what makes this listener one-shot.
    locationManager.removeUpdates(this);
  }

  @Override
  public final void onProviderDisabled(String paramString)
  {
    SdkLog.debug("CreditUtil", "onProviderDisabled");
  }

  @Override
  public final void onProviderEnabled(String paramString)
  {
    SdkLog.debug("CreditUtil", "onProviderEnabled");
  }

  @Override
  public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle)
  {
    SdkLog.debug("CreditUtil", "onStatusChanged");
  }
}
