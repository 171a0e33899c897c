/*
 * Interprets a login reply for a TimedTask. Empty text or unparsable JSON leads to
 * notifyError(null), and errno 0 leads to notifyLoginDelayed with the parsed reply. For errno 5099
 * or 99102, if the session still holds a user name, mobile, login token or nickname, the handler
 * ends the login, sets a login type from the first non-empty one of those, and queues the session
 * on the host again with the same listener instead of reporting an error. Any other errno goes to
 * notifyError with the reply object.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultHandler
  implements ResultHandler2
{
  final TimedTask agent;
  
  LoginResultHandler(TimedTask timedTask)
  {
    this.agent = timedTask;
  }
  
  @Override
  public final void handle(String result, Context context)
  {
    boolean needErrorCallback = false;
    if (TextUtils.isEmpty(result))
    {
      needErrorCallback = true;
    }
    else
    {
      Logger.debug("AccountAgent", "LoginReqToService result=" + result);
      try
      {
        JSONObject joResult = new JSONObject(result);
        int iErr = joResult.optInt("errno", -1);
        if (iErr == 0)
        {
          this.agent.notifyLoginDelayed(joResult);
        }
        else
        {
          if (((iErr == 5099) || (iErr == 99102)) && ((!TextUtils.isEmpty(this.agent.session.getUserName())) || (!TextUtils.isEmpty(this.agent.session.getMobile())) || (!TextUtils.isEmpty(this.agent.session.getLoginToken())) || (!TextUtils.isEmpty(this.agent.session.getNickname()))))
          {
            this.agent.onLoginFinished();
            if (!TextUtils.isEmpty(this.agent.session.getUserName())) {
              // The priority follows the order of the checks: user name gives 2, mobile 3, login
              // token 5 and nickname 4. For example, a session holding only a mobile and a
              // nickname gets 3.
              this.agent.session.setLoginType(2);
            } else if (!TextUtils.isEmpty(this.agent.session.getMobile())) {
              this.agent.session.setLoginType(3);
            } else if (!TextUtils.isEmpty(this.agent.session.getLoginToken())) {
              this.agent.session.setLoginType(5);
            } else if (!TextUtils.isEmpty(this.agent.session.getNickname())) {
              this.agent.session.setLoginType(4);
            }
            // Returning here means no error is reported for this reply.
            this.agent.host.addTask(this.agent.listener, this.agent.session, true);
            return;
          }
          // A reply without errno reached this branch through the -1 default; writing -1 makes the
          // reported object carry that same code.
          if (!joResult.has("errno")) {
            joResult.put("errno", -1);
          }
          this.agent.notifyError(joResult);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        
        needErrorCallback = true;
      }
    }
    if (needErrorCallback) {
      this.agent.notifyError(null);
    }
  }
}
