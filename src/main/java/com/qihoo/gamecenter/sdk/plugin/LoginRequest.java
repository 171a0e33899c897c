/*
 * Base class for login requests. Subclasses implement start and onLoginFinished, and report their
 * JSON result through notifyError, notifyLogin or notifyLoginDelayed. The result reaches the
 * ResultCallback4 only while its isDone flag is false, but onLoginFinished runs every time.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginRequest
{
  private long startTime;
  protected ResultCallback4 listener;
  protected LoginConfig session;
  /**
   * Created with the object, so it binds to the Looper of the constructing thread, which must have
   * one. Delayed results run on that thread.
   */
  private Handler handler = new Handler();

  public LoginRequest(long startTime, LoginConfig session, ResultCallback4 listener)
  {
    this.startTime = startTime;
    this.session = session;
    this.listener = listener;
  }

  protected abstract void onLoginFinished();

  public abstract void start();

  protected final void notifyError(JSONObject json)
  {
    // Gives an error payload an errno, defaulting to -1. An errno already present is kept, and
    // null is passed through unchanged.
    if ((json != null) && (!json.has("errno")))
      try
      {
        json.put("errno", -1);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    notifyLogin(json);
  }

  protected final void notifyLogin(JSONObject json)
  {
    if ((this.listener != null) && (!this.listener.isDone))
    {
      AppLog.debug("LoginReq", "notifyLogin=" + (json != null ? json.toString() : "null"));
      this.listener.onResult(json);
    }
    onLoginFinished();
  }

  // Delivers the result no sooner than 3 seconds after the request started
  protected final void notifyLoginDelayed(JSONObject json)
  {
    // If the request started 1200 ms ago, 1800 ms remain, so delivery is posted for then. At 3500
    // ms, with a start time of 0, or with a clock gone backwards, the result is delivered at once.
    if (this.startTime > 0L)
    {
      long elapsed = System.currentTimeMillis() - this.startTime;
      AppLog.debug("LoginReq", "pastedTime=" + elapsed);
      long remaining = 3000L - elapsed;
      if ((elapsed > 0L) && (remaining > 0L))
      {
        // Delivery goes through the handler, so it happens on the handler's thread rather than the
        // caller's.
        this.handler.postDelayed(new JsonDispatchTask(this, json), remaining);
        AppLog.debug("LoginReq", "lefttime=" + remaining);
      }
      else
        notifyLogin(json);
    }
    else
      notifyLogin(json);
  }
}
