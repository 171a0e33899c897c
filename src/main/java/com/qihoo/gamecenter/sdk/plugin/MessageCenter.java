/*
 * Holds the state that one process-wide instance shares with its HeartBeatTask thread: a weak
 * context reference, the current and last qid, a message list and the backoff delay.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MessageCenter
{
  String lastQid;

  WeakReference contextRef;

  ArrayList messages;

  int retryDelay = 1;//秒
  public Thread thread;
  public String qid;

  private static MessageCenter instance;
  
  private MessageCenter(Context context)
  {
   this.contextRef = new WeakReference(context);
   this.messages = new ArrayList();
   this.thread = new Thread(new HeartBeatTask(this));
  }

  /**
   * The first caller's context is kept and later calls ignore their argument. The thread is
   * created here but not started.
   */
  public static synchronized MessageCenter getInstance(Context context)
  {
   if (instance == null)
    {
     instance = new MessageCenter(context);
   }

   return instance;
  }
}
