/*
 * Handler that passes every message it receives to the owning adapter's handleLoadResult, then to
 * the default Handler handling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

final class MessageHandler2 extends Handler {
  private ImageListAdapter owner = null;

  public MessageHandler2(ImageListAdapter owner){
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    this.owner.handleLoadResult(msg);
    super.handleMessage(msg);
  }
}
