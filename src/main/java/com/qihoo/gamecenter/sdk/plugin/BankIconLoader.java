/*
 * Resolves a bank's icon drawable through the shared LoadResource instance and falls back to
 * bank_icon_default.png when the bank-specific file yields nothing. Both public methods use the
 * same file-name rule and differ only in which LoadResource lookup they call. They return null
 * when LoadResource.getInstance gives null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;

public final class BankIconLoader {
	public static Drawable getBankIcon(final Context context, final String bankCode) {
		Drawable iconDrawable = null;
		final LoadResource resourceCache = LoadResource.getInstance(context);
		if (resourceCache != null) {
			iconDrawable = resourceCache.getResourceDrawable(buildIconFileName(bankCode));
			if (iconDrawable == null) {
				iconDrawable = resourceCache.getResourceDrawable("bank_icon_default.png");
			}
		}
		return iconDrawable;
	}

	@Deprecated
	public static Drawable getBankIconLegacy(final Context context, final String bankCode) {
		Drawable iconDrawable = null;
		final LoadResource resourceCache = LoadResource.getInstance(context);
		if (resourceCache != null) {
			iconDrawable = resourceCache.getResourceDrawable_V2(buildIconFileName(bankCode));
			if (iconDrawable == null) {
				iconDrawable = resourceCache.getResourceDrawable_V2("bank_icon_default.png");
			}
		}
		return iconDrawable;
	}

	private static String buildIconFileName(final String bankCode) {
		// Trims and lower-cases the code, so " Xy " becomes bank_icon_xy.png. A null code throws
		// NullPointerException here, before any lookup.
		return "bank_icon_" + bankCode.trim().toLowerCase() + ".png";
	}
}
