/*
 * Contract for classes that take over a host activity, given its control interface, an integer
 * code and the intent that launched it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

public abstract interface ActivityLauncher
{
  public abstract void run(ActivityControlInterface activityControlInterface, int code, Intent intent);
}
