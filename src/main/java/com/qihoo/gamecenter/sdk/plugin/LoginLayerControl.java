/*
 * Routes the login activity's lifecycle, back presses and activity results to the shared
 * LoginLayer, whose current state number decides which dialog or view handles each event.
 * onCreateControl saves the window flags once, builds the views and starts the layer.
 * onResumeControl restarts the layer only in state 1, and only when the resume is not the one
 * right after creation. Results from login sub-screens arrive under request codes 102 and 103 and
 * are replayed into the input dialog, and onDestroyControl releases the layer.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

final class LoginLayerControl
  extends BaseActivityControl
{
  /**
   * True from onCreateControl until the next onResumeControl, so the first resume after creation
   * does not call start a second time.
   */
  private boolean created;
  final LoginLayer layer;
  
  public LoginLayerControl(LoginLayer loginLayer, ActivityControlInterface controlInterface)
  {
    super(controlInterface);
    layer = loginLayer;
  }
  
  /**
   * Reports a null result through the activity's callback, then closes the activity.
   */
  private void finishWithCallback()
  {
    ((ActivityInitInterface)layer.activity).execCallback(null);
    layer.activity.finish();
  }
  
  @Override
  public final void onActivityResultControl(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResultControl(requestCode, resultCode, data);
    Logger.debug("LoginLayer", "requestCode=" + requestCode + " resultCode=" + resultCode);
    switch (requestCode)
    {
    default: 
      break;
    // Goes to whichever dialog matches the state: the one-key dialog in state 12, else the input
    // dialog in state 2. In any other state the result is dropped.
    case 32973: 
      if ((layer.getCurrentState() == 12) && (layer.oneKeyLoginDlg != null))
      {
        layer.oneKeyLoginDlg.onActivityResult(requestCode, resultCode, data);
        break;
      }
      if ((layer.getCurrentState() == 2) && (layer.loginInputDlg != null)) {
        layer.loginInputDlg.onActivityResult(requestCode, resultCode, data);
      }
      break;
    case 102: 
      if (data != null)
      {
        // Result code 102 relaunches this same activity class with function code 10, carrying the
        // original extras, and waits for request 103.
        if (resultCode == 102)
        {
          // The intent is cloned so that adding extras and a target class does not alter the
          // returned one.
          Intent forwardIntent = (Intent)data.clone();
          forwardIntent.putExtras(layer.intent.getExtras());
          forwardIntent.setClass(layer.activity, layer.activity.getClass());
          forwardIntent.putExtra("function_code", 10);
          layer.activity.startActivityForResult(forwardIntent, 103);
          break;
        }
        // Result code 101 carries a name, password and type to log in with directly.
        if (resultCode == 101)
        {
          String loginName = data.getStringExtra("login_name");
          String loginPwd = data.getStringExtra("login_pwd");
          String loginType = data.getStringExtra("login_type");
          layer.loginInputDlg.loginWithStoredPwd(loginName, loginPwd, loginType);
          // Mode 18 combines a hidden soft keyboard with resize adjustment.
          layer.activity.getWindow().setSoftInputMode(18);
        }
      }
      break;
    // Result of the relaunch started for result 102; its credentials reach the input dialog the
    // same way as result 101.
    case 103: 
      if (data != null)
      {
        String loginName = data.getStringExtra("login_name");
        String loginPwd = data.getStringExtra("login_pwd");
        String loginType = data.getStringExtra("login_type");
        layer.loginInputDlg.loginWithStoredPwd(loginName, loginPwd, loginType);
        layer.activity.getWindow().setSoftInputMode(18);
      }
      break;
    }
  }
  
  @Override
  public final void onBackPressedControl()
  {
    // Each layer state has its own back behaviour: states 3, 5 and 7 to 11 return to view 2, and
    // state 4 ignores the press.
    switch (layer.getCurrentState())
    {
    case 1: 
      finishWithCallback();
      break;
    case 2: 
    case 12: 
      // The dialog gets the first chance to consume the press; if it declines, the activity closes
      // with a null callback.
      if (layer.loginInputDlg != null)
      {
        if (!layer.loginInputDlg.handleBackPressed()) {
          finishWithCallback();
        }
        break;
      }
      // without a login dialog these states fall through to the default handling
    default: 
      Logger.debug("LoginLayer", "mWebView is " + String.valueOf(layer.mWebView));
      // An open web view is removed and the layer returns to view 2. Without one, the base back
      // handling runs.
      if (layer.mWebView != null)
      {
        layer.rootLayout.removeView(layer.mWebView);
        layer.switchView(2, null);
        layer.onWebViewClosed();
      }
      else
      {
        super.onBackPressedControl();
      }
      break;
    case 3: 
      layer.switchView(2, null);
      break;
    case 4: 
      break;
    case 5: 
    case 7: 
    case 8: 
    case 9: 
    case 10: 
    case 11: 
      layer.switchView(2, null);
      break;
    case 6: 
      // In state 6 the phone dialog steps back itself; if it is null, the press does nothing.
      if (layer.phoneRegistedDlg != null) {
        layer.phoneRegistedDlg.goBack();
      }
      break;
    }
  }
  
  @Override
  public final void onCreateControl(Bundle savedInstanceState)
  {
    super.onCreateControl(savedInstanceState);
    Logger.debug("LoginLayer", "onCreateControl COST=" + (System.currentTimeMillis() - layer.startTime));
    // -1 means the flags are not yet saved, so only the first creation captures the original
    // window flags.
    if (layer.savedWindowFlags == -1) {
      layer.savedWindowFlags = layer.activity.getWindow().getAttributes().flags;
    }
    layer.buildViews();
    layer.start();
    created = true;
  }
  
  @Override
  public final void onDestroyControl()
  {
    super.onDestroyControl();
    Logger.debug("LoginLayer", "onDestroyControl");
    layer.release();
  }
  
  @Override
  public final void onPauseControl()
  {
    Logger.debug("LoginLayer", "onPauseControl");
    super.onPauseControl();
  }
  
  @Override
  public final void onResumeControl()
  {
    super.onResumeControl();
    Logger.debug("LoginLayer", "onResumeControl");
    // Example: onCreateControl sets created to true, and the following resume sees it, skips start
    // and clears it. A later resume in state 1 then calls start again.
    if ((layer.getCurrentState() == 1) && (!created)) {
      layer.start();
    }
    if (created) {
      created = false;
    }
  }
}
