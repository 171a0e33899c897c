/*
 * Receives broadcasts and hands each of three actions to a new ScheduleTask: the response action
 * goes to responseNofication, boot completion re-arms the delay alarm, and the check action runs
 * schedule with the intent.
 */
package com.qihoo.gamecenter.sdk.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.Schedule.ScheduleTask;

public class ScheduleReceiver extends BroadcastReceiver {

	public ScheduleReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		AppLog.debug("ScheduleReceiver", "function = onReceive");
		// A null intent or any other action is ignored, and each branch builds its own
		// ScheduleTask, so no state is kept between broadcasts.
		if(intent != null){
			String action = intent.getAction();
			if("com.qihoo.gamecenter.sdk.plugin.scheduletask.action.response_message".equals(action)){
				AppLog.debug("ScheduleReceiver", "action = " + action);
				new ScheduleTask().responseNofication(context, intent);
			}else if(Intent.ACTION_BOOT_COMPLETED.equals(action)){
				AppLog.debug("ScheduleReceiver", "action = " + action);
				new ScheduleTask().setDelayAlarm(context);
			}else if("com.qihoo.gamecenter.sdk.plugin.scheduletask.action.check_message".equals(action)){
				AppLog.debug("ScheduleReceiver", "action = " + action);
				new ScheduleTask().schedule(context, intent);
			}
		}

	}


}
