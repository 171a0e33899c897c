/*
 * Prepares a host activity for registration and can bind an external account service. run applies
 * the orientation and installs a RegisterActivityControl through reflection. initUI must run
 * before setContentView, because it creates the layout that setContentView places in a scroll
 * view. tryToConnectAccountService looks up service details for the bind_target extra and shows
 * the layout immediately when there are none or binding fails. doUnBind undoes a bind only when
 * both the service and the connection are set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterMainLayout;

import java.lang.reflect.InvocationTargetException;

public class RegisterLauncher
  implements ActivityLauncher
{
  private static final String TAG = "Register";
  /**
   * doUnBind skips unbinding while this is null.
   */
  IRemoteService mAccountService;
  /**
   * Set to the current time in milliseconds when doBind starts.
   */
  long mBindServiceCost;
  private Activity mContainer;
  private Intent mIntent;
  private ServiceConnection mServiceConnection;
  RegisterMainLayout mRegisterMainLayout;
  
  /**
   * Binds only after AccountUtils2.hasLegalPublicKey accepts the service for the given package and
   * key. Returns false when that check or bindService fails, and true when binding was requested.
   */
  private boolean doBind(final String packageName, String serviceClassName, final String publicKey)
  {
    mBindServiceCost = System.currentTimeMillis();
    // A new connection is created on each call and kept so doUnBind can release it.
    mServiceConnection = new RegisterServiceConnection(this);
    Intent serviceIntent = new Intent("com.qihoo.accountcenter.action.START_ACCOUNT_SERVICE");
    serviceIntent.setComponent(new ComponentName(packageName, serviceClassName));
    if (AccountUtils2.hasLegalPublicKey(mContainer, serviceIntent, packageName, publicKey))
    {
      Logger.debug("Register", "账号服务签名合法，通过检查");
      // Flag 1 is BIND_AUTO_CREATE, which starts the service if it is not running.
      if (!mContainer.bindService(serviceIntent, mServiceConnection, 1))
      {
        Logger.debug("Register", "绑定账号服务失败");
        return false;
      }
    }
    else
    {
      Logger.debug("Register", "账号服务签名不合法，放弃绑定");
      return false;
    }
    return true;
  }
  
  final void doUnBind()
  {
    if ((mAccountService == null) || (mServiceConnection == null)) {
      return;
    }
    mContainer.unbindService(mServiceConnection);
  }
  
  final void initUI()
  {
    mRegisterMainLayout = new RegisterMainLayout(mContainer, mIntent);
  }
  
  final void setContentView()
  {
    ScrollView scrollView = new ScrollView(mContainer);
    scrollView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    scrollView.addView(mRegisterMainLayout);
    // Centred by gravity 17, 320 dp wide, with height wrapping the content.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SdkSession.dipToPx(mContainer, 320.0F), -2);
    layoutParams.gravity = 17;
    mContainer.setContentView(scrollView, layoutParams);
  }
  
  final void tryToConnectAccountService()
  {
    // The entries are used as package name, service class and public key, in that order. A missing
    // bind_target extra is passed on as -1.
    String[] serviceInfo = AccountServiceConfig.getServiceInfo(mIntent.getIntExtra("bind_target", -1));
    // On a successful bind the layout is not shown here.
    if ((serviceInfo == null) || (!doBind(serviceInfo[0], serviceInfo[1], serviceInfo[2])))
    {
      setContentView();
      return;
    }
  }
  
  @Override
  public void run(ActivityControlInterface activityControlInterface, int i, Intent intent)
  {
    mContainer = ((Activity)activityControlInterface);
    mIntent = intent;
    // getExtras is used unchecked, and orientation defaults to true.
    SdkSession.setScreenOrientation(mIntent.getExtras().getBoolean("screen_orientation", true), mContainer);
    try
    {
      mContainer.getClass().getDeclaredMethod("setActivityControl", new Class[] { ActivityControlInterface.class })
        .invoke(mContainer, new Object[] { new RegisterActivityControl(this, activityControlInterface) });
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
  }
}
