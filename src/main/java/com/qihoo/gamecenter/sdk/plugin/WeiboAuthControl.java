/*
 * Activity control for Weibo re-authorisation. On creation it builds a full-size root layout with
 * a centred content area, shows a progress view and starts the Weibo login with the launcher as
 * the callback. Results for request code 32973 go to the login proxy when it exists. Back presses
 * are ignored, so the flow ends only through the launcher's finish.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.plugin.component.ResizeRelativeLayout;
import com.qihoo.gamecenter.sdk.plugin.login.view.ManualLoginProgress;

final class WeiboAuthControl
  extends BaseActivityControl
{
  final WeiboAuthLauncher owner;
  
  public WeiboAuthControl(WeiboAuthLauncher weiboAuthLauncher, ActivityControlInterface controlInterface)
  {
    super(controlInterface);
    owner = weiboAuthLauncher;
  }
  
  @Override
  public final void onActivityResultControl(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResultControl(requestCode, resultCode, data);
    // Only request code 32973 is forwarded, and only when a login proxy exists.
    if ((32973 != requestCode) || (owner.weiboAuth == null)) {
      return;
    }
    owner.weiboAuth.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public final void onBackPressedControl() {}
  
  @Override
  public final void onCreateControl(Bundle savedInstanceState)
  {
    super.onCreateControl(savedInstanceState);
    owner.rootLayout = new ResizeRelativeLayout(owner.activity);
    // The root layout's id comes from the ordinal of MAIN_LAYOUT_ID.
    owner.rootLayout.setId(ViewId.MAIN_LAYOUT_ID.ordinal());
    owner.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 13 centres the content area in its parent.
    params.addRule(13);
    owner.contentLayout = new LinearLayout(owner.activity);
    owner.contentLayout.setLayoutParams(params);
    owner.rootLayout.addView(owner.contentLayout);
    owner.activity.setContentView(owner.rootLayout);
    // The progress view is created once and reused; execute2 is called on it before it is added to
    // the root layout.
    if (owner.loginProgress == null)
    {
      owner.loginProgress = new ManualLoginProgress(owner.activity, owner.insdkVersion);
      owner.loginProgress.execute2();
      owner.rootLayout.addView(owner.loginProgress);
    }
    owner.loginProgress.show("正在刷新...");
    // onLoginComplete on the launcher receives the outcome.
    owner.weiboAuth.startLogin(owner);
  }
  
  @Override
  public final void onPauseControl()
  {
    super.onPauseControl();
  }
}
