/*
 * A static synchronized registry, so threads can add and claim callbacks without racing on the map
 * or the counter.
 */
package com.qihoo.gamecenter.sdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the callbacks of started container activities under the id passed as "callback_id". A
 * callback is handed out once: removeCallback returns it and drops it.
 */
public final class ActivityCallbackManager {
	private static final Map<Long, IDispatcherCallback> callbacks = new HashMap<Long, IDispatcherCallback>();
	private static int nextId = 0;

	private ActivityCallbackManager() {
	}

	public static synchronized int addCallback(IDispatcherCallback callback) {
		// Pre-increment makes the first id 1. Ids are stored as Long keys, so lookups must pass a
		// long.
		int id = ++nextId;
		callbacks.put((long) id, callback);
		return id;
	}

	public static synchronized IDispatcherCallback removeCallback(long id) {
		return callbacks.remove(id);
	}
}
