package com.qihoo.gamecenter.sdk.plugin;

/** Code 24 (among the social codes 15-36): the SMS invite confirm screen. */
public final class FunctionCode24Launcher extends SendSmsActivity {
}
