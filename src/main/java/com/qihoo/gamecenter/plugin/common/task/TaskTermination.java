package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;

/**
 * Callback that receives a task's result content together with a Context.
 */
public interface TaskTermination {
	
	public void callBack(String content, Context context);

	
}
