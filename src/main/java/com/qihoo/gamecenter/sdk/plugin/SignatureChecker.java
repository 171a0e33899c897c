/*
 * Forwards the context, intent, package name and key to AccountUtils.foundLegalPublicKey and
 * returns its answer unchanged; nothing is checked in this class itself.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;

/**
 * Checks that the service behind an intent is signed with the expected public key.
 */
final class SignatureChecker {
	static boolean isSignatureValid(Context context, Intent intent, String pkg, String key) {
		return AccountUtils.foundLegalPublicKey(context, intent, pkg, key);
	}
}
