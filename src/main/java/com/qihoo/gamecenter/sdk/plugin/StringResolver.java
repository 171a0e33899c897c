/*
 * Maps a PluginString to a UiStringKey by enum name, then asks PluginMessageTable for the text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Text of a PluginString key. The texts live in PluginMessageTable under the UiStringKey of the
 * same name; a key without one gives null.
 */
public class StringResolver {
	/**
	 * Filled once when the class loads, so each lookup is one map read by constant name.
	 */
	private static final Map<String, UiStringKey> keysByName = new HashMap<String, UiStringKey>();

	static {
		for (UiStringKey key : UiStringKey.values()) {
			keysByName.put(key.name(), key);
		}
	}

	/**
	 * Protected so only subclasses can construct it; every method is static.
	 */
	protected StringResolver() {
	}

	public static String getString(PluginString key) {
		UiStringKey uiKey = keysByName.get(key.name());
		return uiKey == null ? null : PluginMessageTable.getMessage(uiKey);
	}

	/**
	 * resolve and get both return exactly what getString returns.
	 */
	public static String resolve(PluginString key) {
		return getString(key);
	}

	public static String get(PluginString key) {
		return getString(key);
	}
}
