/*
 * Adds no members of its own; the private constructor only blocks instantiation, and every lookup
 * is inherited from StringResolver.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * The same key-to-text lookup as StringResolver, under the name some callers use.
 */
public final class ResourceLookup extends StringResolver {
	private ResourceLookup() {
	}
}
