/*
 * Declares an availability check and a store call taking a Context and a string, plus a shared
 * content URI constant.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.net.Uri;

public interface MapDataStore {
	Uri MAP_URI = Uri.parse("content://com.qihoo.gamehome.provider.external/map");

	boolean isMapAvailable();

	void storeMapData(Context context, String paramString);
}
