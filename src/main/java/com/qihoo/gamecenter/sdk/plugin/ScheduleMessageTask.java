/*
 * Background step of a scheduled message check. When SdkSession reports the ScheduleReceiver
 * component as registered, it reads the qid. Then, for a boot broadcast or for a check_message
 * action addressed to this package, it has the ScheduleTask pull messages for that qid and set its
 * next alarm.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.plugin.Schedule.ScheduleTask;

public final class ScheduleMessageTask extends AsyncTask {
  final Intent intent;
  final Context context;
  final ScheduleTask task;

  public ScheduleMessageTask(ScheduleTask task, Context context, Intent intent) {
    this.task = task;
    this.context = context;
    this.intent = intent;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    if (SdkSession.isComponentRegistered(this.context, "com.qihoo.gamecenter.sdk.plugin.receiver.ScheduleReceiver")) {
      String qid = CookieUtils2.getQid(this.context);
      if (this.intent != null) {
        String action = this.intent.getAction();
        if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
          this.task.pullMessage(this.context, qid);
          this.task.setNewAlarm(this.context);
        }
        else if (("com.qihoo.gamecenter.sdk.plugin.scheduletask.action.check_message".equals(action)) && (this.context.getPackageName().equals(this.intent.getExtra("com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.key_pkg", "")))) {
          this.task.pullMessage(this.context, qid);
          this.task.setNewAlarm(this.context);
        }
      }
    }

    return null;
  }
}
