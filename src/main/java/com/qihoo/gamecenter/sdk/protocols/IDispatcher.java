/*
 * A contract for routing a call, identified by a type and an interface code plus an Intent, either
 * with a callback (execute) or through an activity mediator (dispatch).
 */
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 接口调用分发器
 */
public interface IDispatcher {
	void execute(Context context, int type, int interfaceCode, Intent intent,
			IDispatcherCallback callback);

	void dispatch(ActivityControlInterface mediator, int type, int interfaceCode, Intent intent);
}
