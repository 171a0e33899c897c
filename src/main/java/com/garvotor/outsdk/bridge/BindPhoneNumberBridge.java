/*
 * Subclasses BindPhoneNumberLayer without adding members, inheriting all its behaviour.
 */
package com.garvotor.outsdk.bridge;

import com.qihoo.gamecenter.sdk.plugin.BindPhoneNumberLayer;

public class BindPhoneNumberBridge extends BindPhoneNumberLayer {
}
