package com.qihoo.gamecenter.sdk.plugin;

/** Code 39: the prompt dialog ("true"/"false"). */
public final class FunctionCode39Launcher extends PromptDialogLauncher {
}
