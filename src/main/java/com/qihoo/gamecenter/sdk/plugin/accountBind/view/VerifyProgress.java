/*
 * A CheckBindStateProgress under another name, built with the same context and skin name.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.content.Context;

/**
 * The progress overlay of the bind-phone screens.
 */
public class VerifyProgress extends CheckBindStateProgress {
	public VerifyProgress(Context context, String skinName) {
		super(context, skinName);
	}
}
