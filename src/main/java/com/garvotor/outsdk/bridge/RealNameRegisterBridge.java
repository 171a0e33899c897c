/*
 * Subclasses RealNameRegisterLauncher without adding members, inheriting all its behaviour.
 */
package com.garvotor.outsdk.bridge;

import com.qihoo.gamecenter.sdk.plugin.RealNameRegisterLauncher;

public class RealNameRegisterBridge extends RealNameRegisterLauncher {
}
