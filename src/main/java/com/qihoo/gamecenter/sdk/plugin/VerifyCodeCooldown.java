/*
 * Keeps a verification-code resend countdown in static fields, so every caller sees the same
 * timer. The instance fields carry one reply's code and message.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class VerifyCodeCooldown {
	public int errorCode;
	public String errorMsg;
	private static long durationSeconds;
	private static long startedAt;
	public static String message;

	public static long getRemainingSeconds() {
		long countdown = 0L;
		if (durationSeconds > 0L) {
			// Elapsed time is truncated to whole seconds. For example, with a duration of 60 and
			// 25 s elapsed, 35 remains. Once more than 60 s have passed, 0 is returned.
			long seconds = (System.currentTimeMillis() - startedAt) / 1000L;
			if (seconds <= durationSeconds) {
				countdown = durationSeconds - seconds;
			}
		}
		return countdown;
	}

	public static void startCountdown(long seconds, String... messages) {
		durationSeconds = seconds;
		startedAt = System.currentTimeMillis();
		// With no message given, the stored message is reset to an empty string.
		if ((messages != null) && (messages.length > 0)) {
			message = messages[0];
		} else {
			message = "";
		}
	}
}
