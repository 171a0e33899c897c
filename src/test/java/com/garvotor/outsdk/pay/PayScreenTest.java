/*
 * Walks the pay screen through PayJobs in both orientations. It covers what an opened order shows,
 * how a custom amount is checked before any order is placed, and the first-time guide and a
 * channel's explanation. Each loop pass opens an order and leaves it. The result JSON read after
 * leaving separates a cancel (-1) from a failure (1).
 */
package com.garvotor.outsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixletra.pandora360.AppTestRunner;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;

import server.standin.StandInServer;

/** The pay screen itself: the order it shows, the channels, the amount, the guide and the explanations. */
@RunWith(AppTestRunner.class)
public class PayScreenTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own PayJobs.
     */
    private final PayJobs p = new PayJobs();

    /** The second opening names the channels as the stand-in listed them to the first (its coin 星云币, the built-in 360币). */
    @Test
    public void opensWithTheOrderAndOnlyTheGamesChannels() throws Exception {
        for (boolean land : new boolean[] {true, false}) {
            p.open(p.order(land, "1000", "zfb", "MOBILE_CARD", "360bi"));
            String shown = p.shown();
            // The amount 1000 (fen) is shown as 10元 next to the product, the payer and the named
            // channels.
            for (String s : new String[] {"钻石", "10元", "payer88", "支付宝", "充值卡", land ? "360币" : "星云币"}) assertTrue(shown, shown.contains(s));
            // 储蓄卡 was not named in the order, so it must not be offered.
            assertFalse(shown, shown.contains("储蓄卡"));
            p.leave();
            assertEquals("-1", new JSONObject(p.result).getString("error_code"));
        }
    }

    @Test
    public void aWrongCustomAmountIsRefusedBeforeAnyRequestAndARightOneOrders() throws Exception {
        for (boolean land : new boolean[] {true, false}) {
            // A null amount opens the screen with a custom amount entry instead of a fixed one.
            p.open(p.order(land, null));
            p.press("储蓄卡");
            int before = StandInServer.orderIds().size();
            p.type("整数", "0");
            p.press(Button.class, "付");
            assertEquals(OutRes.getString(OutRes.string.wrong_custom_amount), PayJobs.toast());
            // The refused 0 must be caught on the phone: the server's order count stays where it
            // was.
            assertEquals(before, StandInServer.orderIds().size());
            p.type("整数", "20");
            p.press(Button.class, "付");
            // returnResults lets the placed order come back, which adds exactly one order on the
            // server and shows the not-successful text.
            p.returnResults();
            assertEquals(before + 1, StandInServer.orderIds().size());
            assertTrue(p.shown(), p.shown().contains("充值未成功"));
            p.leave();
            assertEquals("1", new JSONObject(p.result).getString("error_code"));
        }
    }

    @Test
    public void theFirstTimeGuideAndThePayExplanationOpen() throws Exception {
        // openWithGuide opens the order with the first-time guide showing; 跳过 must dismiss it.
        p.openWithGuide(p.order(true, "1000"));
        assertTrue(p.shown(), p.shown().contains("轻松充值"));
        p.press("跳过");
        assertFalse(p.shown(), p.shown().contains("轻松充值"));
        p.leave();
        for (boolean land : new boolean[] {true, false}) {
            p.open(p.order(land, "1000"));
            p.press("充值卡");
            p.press("了解更多");
            assertTrue(p.shown(), p.shown().contains("移动充值卡说明") || p.shown().contains("使用充值卡付款")); // built-in text, then the stand-in's
            // 确定 closes the explanation before leaving, so leave runs from the pay screen itself.
            p.press(Button.class, "确定");
            p.leave();
        }
    }
}
