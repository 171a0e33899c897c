/*
 * Drives a Weibo re-login for an already bound account. run sets up the activity and installs a
 * WeiboAuthControl through reflection, and that control starts the login. onLoginComplete then
 * compares the returned uid with the uid read from the stored token. A match refreshes the token
 * through RefreshCurWeiboTokenTask with WeiboTokenCallback. A mismatch offers a fresh login
 * through WeiboRefreshCallback, and invalid user info finishes with "false". finish reports a
 * result string and closes the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;
import com.qihoo.gamecenter.sdk.plugin.login.view.ManualLoginProgress;

import java.lang.reflect.InvocationTargetException;

public final class WeiboAuthLauncher
  implements ActivityLauncher, LoginCallback5
{
  Activity activity;
  String insdkVersion;
  WeiboLoginProxy weiboAuth;
  ManualLoginProgress loginProgress;
  ResizeRelativeLayout rootLayout;
  LinearLayout contentLayout;
  private Intent intent;
  
  @Override
  public final void onLoginComplete(WeiboUserInfo userInfo)
  {
    // Null or invalid user info is treated as a failure.
    if ((userInfo != null) && (userInfo.isValid()))
    {
      // The bound uid is read from the extra token stored in CookieUtils2.
      String boundUid = WeiboLoginUtil.getUidFromToken(CookieUtils2.getExtra());
      // equals is called on userInfo.uid, so a null bound uid counts as a mismatch.
      if (!userInfo.uid.equals(boundUid))
      {
        // execute2 is called on the progress view before the mismatch toast and dialog.
        loginProgress.execute2();
        ToastUtil2.showToast(activity, insdkVersion, "验证失败，请登录您当前已绑定的微博账号。", 0, 80);
        String title = ResourceLookup.getString(PluginString.weibo_expire_dlg_title);
        String text = ResourceLookup.getString(PluginString.weibo_expire_dlg_text);
        // On "true" the dialog's callback restarts the login; any other answer finishes with
        // "false".
        SdkSession.showConfirmDialog(activity, intent, title, text, "重新登录", new WeiboRefreshCallback(this));
        return;
      }
      new RefreshCurWeiboTokenTask().refresh(activity, intent, userInfo, new WeiboTokenCallback(this));
      return;
    }
    ToastUtil2.showToast(activity, insdkVersion, "微博更新失败！", 0, 80);
    finish("false");
  }
  
  /**
   * Sends the result string through the activity's callback, then closes the activity.
   */
  final void finish(String result)
  {
    ((ActivityInitInterface)activity).execCallback(result);
    activity.finish();
  }
  
  @Override
  public final void run(ActivityControlInterface activityControlInterface, int i, Intent intent)
  {
    Logger.debug("Plugin.WeiboAuthLayer", "run Entry!");
    activity = ((Activity)activityControlInterface);
    this.intent = intent;
    // The SDK version passed to the toasts comes from this extra.
    insdkVersion = this.intent.getStringExtra("insdk_version");
    weiboAuth = new WeiboLoginProxy(activity);
    SdkSession.setScreenOrientation(this.intent.getExtras().getBoolean("screen_orientation", true), activity);
    activity.requestWindowFeature(1);
    activity.requestWindowFeature(2);
    try
    {
      // As in the other launchers, a reflection failure is only printed and no control is
      // installed.
      activity.getClass().getDeclaredMethod("setActivityControl", new Class[] { ActivityControlInterface.class })
        .invoke(activity, new Object[] { new WeiboAuthControl(this, activityControlInterface) });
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
