/*
 * Activity control for real-name registration. onCreateControl builds the screen into the
 * launcher's container: a full-size LinearLayout centring a ScrollView that holds the registration
 * layout at 320 dp wide. Back presses go to that layout first. On destroy, a null result is
 * reported and the container is finished.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterMainLayout;

final class RealNameRegisterControl
  extends BaseActivityControl
{
  final RealNameRegisterLauncher launcher;
  
  public RealNameRegisterControl(RealNameRegisterLauncher realNameRegisterLauncher, ActivityControlInterface controlInterface)
  {
    super(controlInterface);
    launcher = realNameRegisterLauncher;
  }
  
  @Override
  public final void onActivityResultControl(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResultControl(requestCode, resultCode, data);
  }
  
  @Override
  public final void onBackPressedControl()
  {
    // This uses the layout created in onCreateControl, so a back press before creation would find
    // it null.
    if (launcher.mRealNameRegisterMainLayout.handleBackPress()) {
      return;
    }
    super.onBackPressedControl();
  }
  
  @Override
  public final void onCreateControl(Bundle savedInstanceState)
  {
    super.onCreateControl(savedInstanceState);
    launcher.mainLayout = new LinearLayout(launcher.mContainer);
    launcher.mainLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    // Gravity 17 centres the child both ways.
    launcher.mainLayout.setGravity(17);
    launcher.mContainer.setContentView(launcher.mainLayout);
    // The width is 320 dp converted to pixels; the height wraps its content (-2).
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SdkSession.dipToPx(launcher.mContainer, 320.0F), -2);
    launcher.mRealNameRegisterMainLayout = new RealNameRegisterMainLayout(launcher.mContainer, launcher.mIntent);
    launcher.mRealNameRegisterMainLayout.setLayoutParams(params);
    ScrollView scrollView = new ScrollView(launcher.mContainer);
    // A wrap-size scroll view lets a tall form scroll inside the centred area.
    scrollView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    scrollView.addView(launcher.mRealNameRegisterMainLayout);
    launcher.mainLayout.addView(scrollView);
    // Hidden keyboard with resize adjustment, as mode 18.
    launcher.mContainer.getWindow().setSoftInputMode(18);
  }
  
  @Override
  public final void onDestroyControl()
  {
    // The callback gets null and the container is finished in every destroy, whatever the
    // registration outcome.
    super.onDestroyControl();
    ((ActivityInitInterface)launcher.mContainer).execCallback(null);
    launcher.mContainer.finish();
  }
  
  @Override
  public final void onPauseControl()
  {
    super.onPauseControl();
  }
}
