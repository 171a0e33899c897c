/*
 * Runs on MessageCenter's thread as an endless loop. It keeps a heartbeat connection open while
 * this app's own package is on top and the keyguard is not restricting input. Each pass builds a
 * connection for the current qid, then receives frames and sends heartbeats until qid changes or
 * the app leaves the foreground, and finally closes the connection. Between passes it sleeps with
 * an exponential backoff kept in MessageCenter.retryDelay, which is reset to 1 after a successful
 * open. The loop ends only once the weakly held context has been collected.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

final class HeartBeatTask
  implements Runnable
{
  final MessageCenter owner;

  HeartBeatTask(MessageCenter messageCenter)
  {
    this.owner = messageCenter;
  }

  public final void run()
  {
    // Resolved once from the context before the loop starts, and reused for every connection built
    // afterwards.
    String appId = String.valueOf(Utils.getAppId((Context)this.owner.contextRef.get()));

    while (true)
    {
      // MessageCenter holds the context weakly, so once it is collected the thread returns and
      // never reconnects.
      if (this.owner.contextRef.get() == null)
      {
        SdkLog.info("MessageCenter", "context is null, exit message thread");
        return;
      }

      HeartBeatConnection heartBeatConnection;
      if (isTopAndUnlocked(this.owner))
      {
        synchronized (this.owner)
        {
          heartBeatConnection = new HeartBeatConnection(this.owner.qid.concat("@msdk"), appId);
          // lastQid records which qid this connection was built for. The inner loop exits once
          // owner.qid differs from it.
          this.owner.lastQid = this.owner.qid;
        }
        try
        {
          SdkLog.info("MessageCenter", "start a new heart beat loop for qid: " + this.owner.qid);
          heartBeatConnection.open();

          // A successful open resets the backoff, so the wait after this pass is 1 unit.
          this.owner.retryDelay = 1;

          // Each round blocks in receive, logs every frame's payload and then sends a heartbeat. A
          // qid change or a loss of foreground is only noticed at the start of the next round.
          while ((this.owner.qid.equals(this.owner.lastQid)) && (isTopAndUnlocked(this.owner)))
          {
            List frames = heartBeatConnection.receive().frames;
            int i = frames.size();
            for (int j=0; j<i; j++)
            {
              MessageFrame frame = (MessageFrame)frames.get(j);
              SdkLog.debug("MessageCenter", "got message: " + new String(frame.payload));

              synchronized (this.owner)
              {
                int k = this.owner.messages.size();
                for (int m=0; m<k; m++)
                {
                  Object message = this.owner.messages.get(m);
                }
              }
            }

            heartBeatConnection.send();
            SdkLog.debug("MessageCenter", "Heart beat sended");
          }

          SdkLog.info("MessageCenter", "heart beat loop exit");
        }
        catch (UnknownHostException e)
        {
          e.printStackTrace();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        finally
        {
          // close runs on every exit from the pass, including after exceptions. Those are only
          // printed, so the outer loop goes on.
          try
          {
            heartBeatConnection.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }

      // The order is cap, sleep, then double. Starting at 1, the values run 1, 2, 4 up to 256. The
      // next value, 512, is clamped to 300, and the delay stays at 300 until an open succeeds.
      this.owner.retryDelay = this.owner.retryDelay > 300 ? 300 : this.owner.retryDelay;//最大延迟
      SdkLog.info("MessageCenter", "sleep " + this.owner.retryDelay + " seconds before next check");

      try
      {
        // Shifting left by 10 multiplies by 1024, so each unit is 1024 ms and 300 gives 307200 ms.
        // An interrupt only cuts the current wait short.
        Thread.sleep(this.owner.retryDelay << 10);//秒
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      this.owner.retryDelay = (this.owner.retryDelay << 1);//x2
    }
  }

  /**
   * True only when the top task's activity belongs to this app's package and the keyguard is not
   * restricting input. It is false once the context is gone.
   */
  private static boolean isTopAndUnlocked(MessageCenter center)
  {
     boolean bool = false;
     Context context = (Context)center.contextRef.get();
     if (context != null)
     {
        ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo)((ActivityManager)context.getSystemService("activity")).getRunningTasks(1).get(0);
        String str = taskInfo.topActivity.getPackageName();
        SdkLog.debug("MessageCenter", "top package: " + str);

        boolean keyguardRestrictedInputMode =((KeyguardManager)context.getSystemService("keyguard")).inKeyguardRestrictedInputMode(); 
        SdkLog.debug("MessageCenter", "is in keyguard mode? " + keyguardRestrictedInputMode);

        if (context.getPackageName().equals(str) && !keyguardRestrictedInputMode)
          bool = true;
      }

     return bool;
  }

}
