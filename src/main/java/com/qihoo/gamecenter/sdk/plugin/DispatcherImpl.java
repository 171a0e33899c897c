/*
 * Routes SDK requests by integer function code. dispatch runs on an Activity passed as
 * controlInterface and drops a repeat request while the earlier activity is still open. It then
 * records the activity, code and orientation in static fields and hands off to an
 * ActivityLauncher. execute keeps no state and picks a PluginDispatcher that receives the host
 * Context and the callback. The two switches number functions separately, so one code can mean
 * different things in each.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.plugin.bridge.AccountSetting;
import com.qihoo.gamecenter.sdk.plugin.bridge.CustomerService;
import com.qihoo.gamecenter.sdk.plugin.bridge.Pay;
import com.qihoo.gamecenter.sdk.plugin.bridge.PayWeb;
import com.qihoo.gamecenter.sdk.protocols.IDispatcher;

import java.lang.ref.WeakReference;

public class DispatcherImpl
  implements IDispatcher
{
  /**
   * Weak reference to the activity of the last accepted dispatch, so this static field does not
   * keep a finished activity in memory. It is also the lock object for the repeat check.
   */
  private static WeakReference activityRef = new WeakReference(null);
  /**
   * Code of the last accepted dispatch. It starts at 0, which no case uses, so the first call is
   * never treated as a repeat.
   */
  private static int functionCode = 0;
  /**
   * Configuration.orientation of the last accepted activity, compared against each new request's
   * orientation.
   */
  private static int orientation = 2;

  public void dispatch(ActivityControlInterface controlInterface, int requestCode, int functionCode, Intent intent)
  {
    AppLog.debug("Dispatcher", "startOutSDK() called, functionCode is " + functionCode);
    // getExtras() is used without a check, so the intent must carry extras or this line throws.
    AppLog.debug("Dispatcher", "startOutSDK() called, param is " + intent.getExtras().toString());
    synchronized (activityRef)
    {
      Object activity = (Activity)activityRef.get();
      // controlInterface must really be an Activity, or this cast fails.
      int newOrientation = ((Activity)controlInterface).getResources().getConfiguration().orientation;

      // A repeated launch of the same function while the previous activity is still alive in the same orientation is dropped.
      if ((DispatcherImpl.functionCode == functionCode) && (activity != null) && (!((Activity)activity).isFinishing()) && (orientation == newOrientation))
      {
        ((Activity)controlInterface).finish();
        // Example: code 2 is dispatched and its activity is still open. A second code-2 request in
        // the same orientation finishes the new activity here. After a rotation the orientations
        // differ and the request goes through.
        return;
      }

      // State is recorded before a launcher is chosen, so code 5 or an unknown code still becomes
      // the last accepted request.
      DispatcherImpl.functionCode = functionCode;
      activityRef = new WeakReference((Activity)controlInterface);
      orientation = newOrientation;
    }

    ActivityLauncher launcher = null;
    intent.getExtras().getBoolean("screen_orientation", true);
    switch (functionCode) {
    case 1:
      launcher = new LoginLayer();
      break;
    case 29:
      launcher = new LoginLayerHolder();
      break;
    case 6:
      launcher = new RegisterLauncher();
      break;
    case 14:
      launcher = new LoginLayer();
      break;
    case 10:
      launcher = new RealNameRegisterLauncher();
      break;
    case 2:
      launcher = new Pay();
      break;
    // 21 is bind phone as the floating settings bar and BindPhoneWindow number it.
    case 21:
    case 38:
      launcher = new BindPhoneNumberLayer();
      break;
    case 3:
      launcher = new PayWeb();
      break;
    case 5:
      launcher = null;
      break;
    case 53:
      launcher = new TopFriendListLauncher();
      break;
    case 43:
      launcher = new CustomerService();
      break;
    case 56:
      launcher = new WeiboAuthLauncher();
      break;
    case 42:
      launcher = new AccountSetting();
      break;
    case 24:
      launcher = new FunctionCode24Launcher();
      break;
    case 55:
      launcher = new ProxyActivity();
      break;
    case 39:
      launcher = new FunctionCode39Launcher();
      break;
    case 40:
      launcher = new FunctionCode40Launcher();
      break;
    case 37:
      launcher = new FunctionCode37Launcher();
      break;
    case 54:
      launcher = new InviteFriendLauncher();
      break;
    default:
      AppLog.warn("Dispatcher", "Unrecognizedfunction code: " + functionCode);
    }

    // Launchers receive the original controlInterface, requestCode and intent; nothing runs for
    // code 5 or unknown codes.
    if (launcher != null)
      launcher.run(controlInterface, requestCode, intent);
  }

  public void execute(Context hostContext, int requestCode, int functionCode, Intent intent, IDispatcherCallback pluginCallback)
  {
    AppLog.debug("Dispatcher", "execute() called, functionCode is " + functionCode);
    AppLog.debug("Dispatcher", "execute() called, param is " + intent.getExtras().toString());
    PluginDispatcher pluginDispatcher = null;
    switch (functionCode) {
    case 21:
      pluginDispatcher = new GetRankFriendListPlugin(hostContext);
      break;
    case 41:
      pluginDispatcher = new AutoLoginChecker(hostContext);
      break;
    case 28:
      pluginDispatcher = new PluginHost(hostContext);
      break;
    case 35:
      pluginDispatcher = new GetMessageListPlugin(hostContext);
      break;
    case 34:
      pluginDispatcher = new GetMessageContentPlugin(hostContext);
      break;
    case 33:
      pluginDispatcher = new GetMessageNotifyPlugin(hostContext);
      break;
    case 19:
      String phones = intent.getStringExtra("phones");
      String sms = intent.getStringExtra("sms");
      String weiboNick = intent.getStringExtra("weibo_nick");
      AppLog.debug("Dispatcher", "Phone=" + phones);
      AppLog.debug("Dispatcher", "SMS=" + sms);
      AppLog.debug("Dispatcher", "weibonick=" + weiboNick);
      // Example: a set weibo_nick with bind state "bindexpire" picks the Weibo plugin, even when
      // phones and sms are also set. With no nick but both phones and sms present, the batch
      // plugin runs. Anything else falls through to InviteFriendHandler.
      if ((!TextUtils.isEmpty(weiboNick)) && ((CookieUtils2.getBindState().equals("bindok")) || (CookieUtils2.getBindState().equals("bindexpire"))))
      {
        pluginDispatcher = new InviteFriendByWeiboPlugin(hostContext);
      }
      else if ((!TextUtils.isEmpty(phones)) && (!TextUtils.isEmpty(sms)))
      {
        pluginDispatcher = new InviteFriendBatchPlugin(hostContext);
      }
      else
      {
        pluginDispatcher = new InviteFriendHandler(hostContext);
      }

      break;
    case 16:
      pluginDispatcher = new GetFriendsListPlugin(hostContext);
      break;
    case 23:
      pluginDispatcher = new GetOtherFriendsListPlugin(hostContext);
      break;
    case 15:
      pluginDispatcher = new AddFriendsProvider();
      break;
    case 22:
      pluginDispatcher = new RankListProvider(hostContext);
      break;
    case 27:
      pluginDispatcher = new SinaWeiboFriendProvider(hostContext);
      break;
    case 26:
      pluginDispatcher = new PluginConnector(hostContext);
      break;
    case 20:
      pluginDispatcher = new UploadConnector(hostContext);
      break;
    case 13:
      pluginDispatcher = new SelfCheckPlugin();
      break;
    case 32:
      pluginDispatcher = new SendMessageHandler(hostContext);
      break;
    case 57:
      pluginDispatcher = new CheckContactsPermitPlugin();
      break;
    case 58:
      pluginDispatcher = new CheckWeiboBindedPlugin();
      break;
    case 36:
      pluginDispatcher = new LogOutHandler(hostContext);
      break;
    case 25:
      // This is the only case that reuses a shared instance from getInstance instead of creating a
      // new dispatcher per call.
      pluginDispatcher = FriendsListPlugin.getInstance();
      break;
    default:
      AppLog.warn("Dispatcher", "Unrecognizedexecute function code: " + functionCode);
    }

    // Unknown codes only log a warning, so for them pluginCallback is not handed to anything.
    if (pluginDispatcher != null)
      pluginDispatcher.dispatch(hostContext, requestCode, intent, pluginCallback);
  }
}
