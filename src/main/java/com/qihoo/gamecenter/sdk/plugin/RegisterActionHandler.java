/*
 * Links RegisterMainLayout events to the Activity that hosts it. onEvent routes by event name.
 * finishRegistered returns the new account as an activity result when the screen was started for a
 * result, and as a JSON callback otherwise. startRegister shows progress, then runs
 * RegisterAsyncTask with this handler and the caller's callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterMainLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the register screen's events: back (closes the agreement page first, else leaves), a
 * finished registration (the list name, password, login type, qid), the agreement page, and
 * starts registrations.
 */
public final class RegisterActionHandler implements RegisterListener {
	final RegisterMainLayout layout;

	public RegisterActionHandler(RegisterMainLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onEvent(String event, Object param) {
		// Fetched before the event is checked, so every branch works on the same Activity.
		Activity activity = RegisterMainLayout.getActivity(layout);
		if ("to_view_protocal".equals(event)) {
			layout.showWebPage((String) param);
		} else if ("to_back_by_titlebar".equals(event)) {
			// A List param means registration finished; it must hold name, password, login type
			// and qid at indexes 0 to 3, or the reads below fail.
			if (param instanceof List) {
				finishRegistered(activity, (List) param);
			} else if (!layout.closeWebPage()) {
				// A screen not started for a result still gets a null callback before it finishes,
				// so the caller is always answered.
				if (activity.getCallingActivity() == null) {
					((ActivityInitInterface) activity).execCallback(null);
				}
				activity.finish();
			}
		}
	}

	/** Hands the new account back: to the login screen (which goes on to real-name registration) or to the game. */
	private void finishRegistered(Activity activity, List result) {
		// getCallingActivity is non-null only when the screen was started for a result; that
		// caller gets the extras below, and any other caller gets the JSON.
		if (activity.getCallingActivity() != null) {
			Intent data = new Intent();
			data.putExtra("login_name", (String) result.get(0));
			data.putExtra("login_pwd", (String) result.get(1));
			data.putExtra("login_type", (String) result.get(2));
			data.putExtra("qihoo_user_id", (String) result.get(3));
			activity.setResult(102, data);
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("errno", 0);
				// The callback JSON carries only username and qid; the password and login type go
				// only to a calling activity.
				json.put("data", new JSONObject().put("username", result.get(0)).put("qid", result.get(3)));
			} catch (JSONException e) {
				// On a JSON error the callback still runs with whatever fields were added before
				// the failure.
				e.printStackTrace();
			}
			((ActivityInitInterface) activity).execCallback(json.toString());
		}
		// Both branches end here, so each finished registration closes the screen exactly once.
		activity.finish();
	}

	@Override
	public final void startRegister(String name, String pwd, String type, String from, ResultCallback3 callback) {
		// The progress dialog is shown on the calling thread before the task starts, so it is
		// visible while the request runs.
		layout.showProgress(StringResolver.resolve(PluginString.reg_account_process), RegisterMainLayout.getInsdkVersion(layout), false);
		// The current time is taken when the task is created and passed to it.
		new RegisterAsyncTask(this, name, pwd, type, from, callback, System.currentTimeMillis()).execute();
	}
}
