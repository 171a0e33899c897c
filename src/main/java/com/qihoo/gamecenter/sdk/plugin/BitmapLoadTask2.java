/*
 * Loads a bitmap on whatever thread runs this task and hands it to the given Handler as a message
 * with what 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

public final class BitmapLoadTask2 implements Runnable
{
  final int messageWhat = 0;
  final Context context;
  final Handler handler;
  final String url;

  public BitmapLoadTask2(Context context, String url, Handler handler)
  {
    this.context = context;
    this.url = url;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    Bitmap bitmap = RemoteBitmapLoader.loadRemoteBitmap(context, url);
    // The bitmap is null when loading failed, so receivers must check it.
    handler.obtainMessage( messageWhat , bitmap).sendToTarget();
  }
}
