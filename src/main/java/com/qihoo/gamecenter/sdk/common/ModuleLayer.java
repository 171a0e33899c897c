/*
 * Groups the two executor interfaces; the private constructor keeps the class from being
 * instantiated.
 */
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;
import android.content.Intent;

/**
 * The two kinds of module a dispatcher runs: one that builds a screen in the container, and one
 * that works without UI and answers through a callback.
 */
public final class ModuleLayer {
	private ModuleLayer() {
	}

	public interface ExecutorByUI {
		void run(ActivityControlInterface activity, int pluginId, Intent intent);
	}

	public interface ExecutorNoUI {
		/**
		 * Results arrive only through the callback, since run returns nothing.
		 */
		void run(Context context, int pluginId, Intent intent, IDispatcherCallback callback);
	}
}
