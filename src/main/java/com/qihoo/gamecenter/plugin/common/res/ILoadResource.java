/*
 * Loads a Drawable by resource key, in two decoding variants.
 */
package com.qihoo.gamecenter.plugin.common.res;

import android.graphics.drawable.Drawable;

public interface ILoadResource {
	public Drawable getResourceDrawable(String key);
	public Drawable getResourceDrawable_V2(String key);
}
