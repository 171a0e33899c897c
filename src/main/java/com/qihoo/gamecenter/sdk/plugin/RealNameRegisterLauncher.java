/*
 * Prepares a host activity for real-name registration and hands its lifecycle to a
 * RealNameRegisterControl. run reads the SDK version and orientation from the intent extras,
 * applies the orientation and window features, and optionally sets a background drawable. It then
 * installs the control by calling the activity's setActivityControl method through reflection, and
 * finally shows a toast if the network is unavailable.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterMainLayout;

import java.lang.reflect.InvocationTargetException;

public class RealNameRegisterLauncher
  implements ActivityLauncher
{
  private static final String TAG = "RealNameRegister";
  Activity mContainer;
  Intent mIntent;
  private String mInSDKVer;
  private boolean mIsLandscape;
  LinearLayout mainLayout;
  private Bundle mBundle;
  RealNameRegisterMainLayout mRealNameRegisterMainLayout;
  private ResourceLoader loadResource;
  
  @Override
  public void run(ActivityControlInterface activityControlInterface, int i, Intent intent)
  {
    mContainer = ((Activity)activityControlInterface);
    loadResource = ResourceLoader.getInstance(mContainer);
    mIntent = intent;
    // getExtras is used without a null check, so the intent must carry extras.
    mBundle = mIntent.getExtras();
    mInSDKVer = mBundle.getString("insdk_version");
    // Orientation is taken as true when the extra is missing.
    mIsLandscape = mBundle.getBoolean("screen_orientation", true);
    SdkSession.setScreenOrientation(mIsLandscape, mContainer);
    mContainer.requestWindowFeature(1);
    mContainer.getWindow().requestFeature(2);
    // A background is loaded only when transparency is switched off; a null drawable leaves the
    // window unchanged.
    if (!mBundle.getBoolean("login_bg_transparent", true))
    {
      Drawable background = loadResource.loadDrawable(SdkSession.getBackgroundName(mIsLandscape), mInSDKVer);
      if (background != null) {
        mContainer.getWindow().setBackgroundDrawable(background);
      }
    }
    try
    {
      // getDeclaredMethod finds setActivityControl only when it is declared on the activity's own
      // class, not inherited. Any failure is just printed, and run carries on without a control.
      mContainer.getClass().getDeclaredMethod("setActivityControl", new Class[] { ActivityControlInterface.class })
        .invoke(mContainer, new Object[] { new RealNameRegisterControl(this, activityControlInterface) });
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchMethodException e)
    {
      e.printStackTrace();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    catch (InvocationTargetException e)
    {
      e.printStackTrace();
    }
    // Runs after the control is installed, whether or not installation succeeded.
    SdkSession.toastIfNetworkUnavailable(mContainer, ResourceLookup.getString(PluginString.network_not_connected), mInSDKVer);
  }
}
