/*
 * Static entry points that pick and start a login or authorization task, all of which report to
 * the given ResultHandler2. Each method is synchronized on the class, so two dispatch calls never
 * overlap. Each one rejects a null handler with IllegalArgumentException before building a task.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

public final class LoginDispatcher
{
  public static synchronized void dispatchWithService(Context context, Intent intent, LoginConfig config, IRemoteService remoteService, ResultHandler2 handler)
  {
    if ((handler == null) || (!(handler instanceof ResultHandler2))) {
      throw new IllegalArgumentException("TaskTermination 参数不能为空");
    }
    LoginByServiceTask task = new LoginByServiceTask(context, intent, config, remoteService);
    task.start(handler);
  }

  public static synchronized void dispatchLogin(Context context, Intent intent, LoginConfig config, ResultHandler2 handler)
  {
    if ((handler == null) || (!(handler instanceof ResultHandler2))) {
      throw new IllegalArgumentException("TaskTermination 参数不能为空");
    }
    int loginMethod = config.getLoginType();

    AppLog.debug("GoLogin", "login method" + loginMethod);

    // Types 2, 3 and 6 all start the same SelfInfoTask, 4 logs in using only the nickname, and 5
    // uses the device-id token task. Any other type, including the initial 0, is only logged, and
    // this method never calls the handler for it.
    switch (loginMethod)
    {
    case 4:
      LoginByQTTask t = new LoginByQTTask(context, intent, config.getNickname());
      t.start(handler);
      break;
    case 3:
      SelfInfoTask g2 = new SelfInfoTask(context, intent, config);
      g2.start(handler);
      break;
    case 2:
      SelfInfoTask g1 = new SelfInfoTask(context, intent, config);
      g1.start(handler);
      break;
    case 5:
      LoginByDeviceIdTokenTask dt = new LoginByDeviceIdTokenTask(context, intent, config);
      dt.start(handler);
      break;
    case 6:
      SelfInfoTask ss = new SelfInfoTask(context, intent, config);
      ss.start(handler);
      break;
    default:
      AppLog.debug("GoLogin", "login type can not process!!");
    }
  }

  public static synchronized void dispatchTask(Context context, Intent intent, ResultHandler2 handler)
  {
    if ((handler == null) || (!(handler instanceof ResultHandler2))) {
      throw new IllegalArgumentException("TaskTermination 参数不能为空");
    }
    AuthorizeByCookieTask bt = new AuthorizeByCookieTask(context, intent);
    bt.start(handler);
  }
}
