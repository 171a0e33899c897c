/*
 * start2 and verifyPhone share one path: each call starts its own thread, runs the blocking
 * register, then posts the map through a main-looper Handler. register sends the SMS first and
 * only polls if sending succeeded, and randCode is the only link between the message and the
 * status query. No fields hold state, so calls may overlap.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers (or finds) the account of this phone by up-line SMS: sends
 * md5(password)##randCode##appKey from the SIM to the server's number, then polls
 * CommonAccount.checkMobileSmsReg every 5 s for 30 s while it answers 9998 (no SMS yet). The
 * callback gets, on the main thread, {"result": json}: errno 0 {mobile, qid, randpwd = the
 * password sent, which only this side knows}, 1037 {mobile, tmptoken}, another server errno,
 * 9997 (the SMS could not be sent) or 9999 (no answer in time).
 */
public final class SmsRegister {
	private static final String TAG = "SmsRegister";
	/**
	 * The only errno that keeps the poll going; any other value ends it, including -1 for a reply
	 * without an errno field.
	 */
	private static final int PENDING = 9998;

	public final void start2(Context context, Intent intent, ResultCallback2 callback) {
		run(context, intent, callback);
	}

	/**
	 * Same flow as start2; nothing differs between the two entry points.
	 */
	public final void verifyPhone(Context context, Intent intent, ResultCallback2 callback) {
		run(context, intent, callback);
	}

	private void run(final Context context, final Intent intent, final ResultCallback2 callback) {
		// Bound to the main looper, not the caller's, so the post below reaches the UI thread
		// whichever thread called run.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Map<String, String> result = register(context, intent);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		}.start();
	}

	final Map<String, String> register(Context context, Intent intent) {
		Map<String, String> map = new HashMap<String, String>();
		String password = ViewUtils.generatePassword();
		// The same value goes into the SMS and into the check URL, which is how the server's
		// answer is matched to this message.
		String randCode = String.valueOf(Math.abs(new SecureRandom().nextInt()));
		// With randCode 12345 and app key k this gives the lowercased digest of the password, then
		// ##12345##k.
		String content = String.format("%s##%s##%s", ViewUtils.md5(password).toLowerCase(), randCode,
				IntentExtras.getAppKey(intent));
		try {
			content = new String(content.getBytes("UTF-8"), "GB2312");
			SmsManager.getDefault().sendTextMessage("10690000000", null, content, null, null);
		} catch (Exception e) {
			AppLog.error(TAG, "send sms failed", e);
			map.put("result", "{\"errno\":9997}");
			return map;
		}
		String url = AccountUrls.buildCheckRegUrl(context, randCode, ViewUtils.getPhoneNumber(context),
				IntentExtras.getInsdkVersion(intent));
		HttpApi http = HttpImageAgentImpl.getInstance(context, ViewUtils.getUserAgent());
		long start = System.currentTimeMillis();
		// Kept if the deadline passes with only empty, unparsable or pending answers.
		String result = "{\"errno\":9999}";
		// The 30 s deadline is checked only before each request; with a 5 s sleep after each
		// pending answer that is about six requests, fewer if requests are slow, and a slow last
		// request can run past it.
		while (System.currentTimeMillis() - start < 30000L) {
			String answer = http.get(url);
			AppLog.debug(TAG, "check result: " + answer);
			if (!TextUtils.isEmpty(answer)) {
				try {
					JSONObject json = new JSONObject(answer);
					int errno = json.optInt("errno", -1);
					// errno 0 gets randpwd added; 1037 or any other non-pending errno is passed on
					// as received.
					if (errno != PENDING) {
						if (errno == 0) {
							json.put("randpwd", password);
						}
						result = json.toString();
						break;
					}
				} catch (JSONException e) {
					// A reply that is not JSON is logged and treated like a pending one: the loop
					// sleeps and asks again.
					AppLog.error(TAG, "bad check result", e);
				}
			}
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
				// An interrupt ends the poll early; result is still 9999 here, because a final
				// answer breaks out before the sleep.
				break;
			}
		}
		map.put("result", result);
		return map;
	}
}
