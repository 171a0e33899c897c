/*
 * Checks the pay screen and the two phone helpers of the game. A pay order opens a screen showing
 * amount, product and user, and backing out reports a purchase cancel. The SIM operator check
 * answers true for the operator code set on the shadow, and sendSMS is read back from the
 * Robolectric SmsManager shadow.
 */
package com.ixletra.pandora360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import server.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Pay and the phone calls of the game. */
@RunWith(AppTestRunner.class)
public class GamePayTest {

    @Test
    public void payScreenShowsTheOrderAndLeavingUnpaidIsAnError() {
        GameHost host = new GameHost(false);
        StandInServer.reset();
        host.register("player1", "secret123");
        host.login("player1", "secret123");
        // The info call runs before paying; its answer is message two, which makes the cancel
        // message three.
        host.call("Pf360MyInfo");
        host.awaitMessages(2);
        // The amount 199 is shown as 1.99, that is divided by 100, next to the product name and
        // the logged-in user.
        host.call("pf360Pay", "{\"amount\":\"199\",\"rate\":\"10\",\"productName\":\"金币礼包\",\"productID\":\"p1\","
                + "\"notifyUri\":\"http://appserver.example/notify\",\"appName\":\"风行者\",\"appExt1\":\"e1\",\"appExt2\":\"e2\",\"appOrderID\":\"o1\"}");
        String shown = GameHost.describe(host.top());
        assertTrue(shown, shown.contains("支付金额:1.99元") && shown.contains("商品：金币礼包") && shown.contains("用户：player1"));
        // Leaving with back, without paying, must report a purchase error as the third message.
        host.top().onBackPressed();
        assertEquals("PandoraManager Pf360Error PURCHASE^支付取消", host.awaitMessages(3));
    }

    @Test
    public void chinaMobileSimIsReported() {
        GameHost host = new GameHost(false);
        Context ctx = host.game;
        // The operator code is set on the telephony shadow before the call, since checkCMobile
        // reads it when it runs.
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46002");
        host.call("checkCMobile");
        assertEquals("[PandoraManager callback_CheckCMobile true]", UnityPlayer.sentMessages.toString());
    }

    @Test
    public void smsIsSent() {
        GameHost host = new GameHost(false);
        host.call("sendSMS", "13800000000", "come play");
        // The shadow records the last text message instead of sending it, so its destination and
        // text can be read back.
        assertEquals("13800000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("come play", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }
}
