/*
 * Shows the startup order for a login: set the auth URL, init, then call Pf360Login, which opens
 * the SDK's container activity on the login layer. Pressing back there reports a login cancel to
 * the game.
 */
package com.ixletra.pandora360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoginStartTest {

    @Test
    public void loginOpensTheLoginScreenAndClosingItCancels() {
        GameHost host = new GameHost(false);
        host.call("setAuthURL", "http://appserver.example/auth");
        host.call("intiPf360");
        host.call("Pf360Login", "false", "menu");

        Activity screen = host.top();
        assertTrue(screen instanceof ContainerActivity);
        String shown = GameHost.describe(screen);
        assertTrue(shown, shown.contains("control=LoginLayerControl"));

        screen.onBackPressed();
        // The cancel is asserted only after settle, so that any work queued by closing the screen
        // has run.
        host.settle();
        assertEquals("[PandoraManager Pf360Error LOGIN^CANCEL]", UnityPlayer.sentMessages.toString());
    }
}
