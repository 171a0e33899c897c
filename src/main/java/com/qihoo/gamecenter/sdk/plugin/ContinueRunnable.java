/*
 * Calls deliverResult on the given FriendBindController when run, so that call can be scheduled as
 * a Runnable.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class ContinueRunnable
  implements Runnable
{
  final FriendBindController controller;

  ContinueRunnable(FriendBindController paramController)
  {
    this.controller = paramController;
  }

  @Override
  public final void run()
  {
    this.controller.deliverResult();
  }
}
