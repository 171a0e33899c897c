/*
 * Declares an empty public final class with no fields or methods.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class InviteFriendsStub {}
