/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not part of this
 * project: it has only the members the game activity calls. The engine's view is an empty frame,
 * and UnitySendMessage prints one line per message and keeps it for tests and the start to read.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the engine, as "object method message", oldest first. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    private final Bundle settings = new Bundle();

    public UnityPlayer(ContextWrapper context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + " " + method + " " + message;
        sentMessages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean trueColor8888) {
    }

    public View getView() {
        return this;
    }

    /**
     * Empty here, and resume below likewise does nothing, whereas Unity's player pauses its
     * engine's game loop and rendering and later restarts them.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
