/*
 * Abstract handler for a JSON result, with a public isDone flag starting false.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

public abstract class ResultCallback4 {
	public boolean isDone = false;

	public abstract void onResult(JSONObject result);
}
