/*
 * Subclasses RegisterLauncher without adding members, inheriting all its behaviour.
 */
package com.garvotor.outsdk.bridge;

import com.qihoo.gamecenter.sdk.plugin.RegisterLauncher;

public class RegisterBridge extends RegisterLauncher {
}
