package com.garvotor.outsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixletra.pandora360.AppTestRunner;
import com.unity3d.player.UnityPlayer;
import com.qihoo.gamecenter.sdk.plugin.VerifyCodeCooldown;

import server.standin.StandInServer;

/** Each channel, in landscape and portrait: the order reaches the stand-in and the payment ends unpaid. */
@RunWith(AppTestRunner.class)
public class PayChannelTest {
    private final PayJobs p = new PayJobs();

    /**
     * Opens a new order for 1000 and picks the channel by pressing its label, then returns that
     * label unchanged.
     */
    private String payWith(boolean land, String channel) throws Exception {
        p.open(p.order(land, "1000"));
        p.press(channel);
        return channel;
    }

    /**
     * A shorthand for channels where a failure leaves the caller with error_code 1 and nothing is
     * typed.
     */
    private void paysAndEndsUnpaid(boolean land, String channel, String said) throws Exception {
        paysAndEndsUnpaid(land, channel, said, "1");
    }

    /**
     * typed holds pairs of hint and text, so its length has to be even. code is the error_code
     * expected in the caller's result once the screen is left.
     */
    private void paysAndEndsUnpaid(boolean land, String channel, String said, String code, String... typed) throws Exception {
        int before = StandInServer.orderIds().size();
        payWith(land, channel);
        for (int i = 0; i < typed.length; i += 2) p.type(typed[i], typed[i + 1]);
        // Matching only Buttons keeps the channel label, or other text holding the same character,
        // from being pressed instead.
        p.press(Button.class, "付");
        // Hands the result of the screen the pay step started back to the pay screen, as Android
        // would when that screen finishes.
        p.returnResults();
        assertEquals(before + 1, StandInServer.orderIds().size());
        String last = StandInServer.orderIds().get(before);
        assertEquals("unpaid", StandInServer.orderStatus(last));
        assertTrue(p.shown(), p.shown().contains(said));
        p.leave();
        // The result is checked only after leaving, once the container has called the caller back.
        assertEquals(code, new JSONObject(p.result).getString("error_code"));
    }

    @Test
    public void debitQuickPayEndsUnpaid() throws Exception {
        paysAndEndsUnpaid(true, "储蓄卡", "充值未成功");
        paysAndEndsUnpaid(false, "储蓄卡", "充值未成功");
    }

    @Test
    public void cardNetworkEndsUnpaid() throws Exception {
        paysAndEndsUnpaid(true, "联", "充值未成功");
        paysAndEndsUnpaid(false, "联", "充值未成功");
    }

    @Test
    public void walletAppMissingAsksToInstallItAndDecliningEndsUnpaid() throws Exception {
        for (boolean land : new boolean[] {true, false}) {
            payWith(land, "支付宝");
            p.press(Button.class, "付");
            assertTrue(p.shown(), p.shown().contains("安装提示"));
            p.press(Button.class, "取消");
            p.leave();
            // Cancelling the prompt and leaving still gives the caller error_code 1.
            assertEquals("1", new JSONObject(p.result).getString("error_code"));
        }
    }

    @Test
    public void mobileRechargeCardOrderIsSubmittedAndStaysUnpaid() throws Exception {
        for (boolean land : new boolean[] {true, false}) {
            int before = StandInServer.orderIds().size();
            payWith(land, "充值卡");
            p.type("卡号", "12ab");
            p.type("密码", "1");
            p.press(Button.class, "付");
            assertTrue(p.shown(), p.shown().contains("卡号错误"));
            assertEquals(before, StandInServer.orderIds().size());
            p.leave();
        }
        // With a card number and password in the right form, the order is submitted and the caller
        // gets -2. Each orientation uses its own card number.
        paysAndEndsUnpaid(true, "充值卡", "订单", "-2", "卡号", "1234567890123456", "密码", "abcd12345678");
        paysAndEndsUnpaid(false, "充值卡", "订单", "-2", "卡号", "1234567890123457", "密码", "abcd12345678");
    }

    @Test
    public void coinBalanceIsRefusedWhenEmptyAndPaysOnThePlatformPageOtherwise() throws Exception {
        for (boolean land : new boolean[] {true, false}) {
            // With a balance of 0, the pay press must be refused with a toast and must open no
            // platform page.
            StandInServer.setBalance("payer88", 0);
            payWith(land, "币");
            p.press(Button.class, "付");
            assertEquals("余额不足", PayJobs.toast());
            p.leave();
            // With a balance set, paying opens a separate platform page that holds a WebView.
            StandInServer.setBalance("payer88", 100);
            payWith(land, "币");
            android.app.Activity pay = p.host.top();
            p.press("刷新");
            p.press(Button.class, "付");
            android.app.Activity page = p.host.top();
            // The platform page must be a new activity on top, not the pay screen itself.
            assertTrue(page != pay);
            // The WebView's JavaScript interface registered as Android is taken from its shadow.
            // Because it is typed only as Object here, backToPayUI is called by reflection.
            Object js = shadowOf(PayJobs.all(page.getWindow().getDecorView(), android.webkit.WebView.class).get(0)).getJavascriptInterface("Android");
            js.getClass().getMethod("backToPayUI").invoke(js); // the page's own "back" button
            p.host.settle();
            // The pay screen started the page for a result, so that request must carry function
            // code 3. The page's result code and data are then handed back by hand.
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
            assertEquals(3, asked.intent.getIntExtra("function_code", 0));
            shadowOf(pay).receiveResult(asked.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            p.host.settle();
            // Coming back from the page without paying shows the same unpaid message as the other
            // channels.
            assertTrue(p.shown(), p.shown().contains("充值未成功"));
            p.leave();
            assertEquals("1", new JSONObject(p.result).getString("error_code"));
        }
    }

    /**
     * The JSON order the game passes to its pf360Pay call. Every value in it is a string, the
     * amount included.
     */
    private static final String PAY = "{\"amount\":\"2000\",\"rate\":\"10\",\"productName\":\"钻石x200\",\"productID\":\"p1\",\"notifyUri\":"
            + "\"http://appserver.example/notify\",\"appName\":\"风行者\",\"appExt1\":\"e1\",\"appExt2\":\"e2\",\"appOrderID\":\"o1\"}";

    /** The game's pay with a new credit card: the form refuses a wrong number, takes the SMS code and the order stays unpaid. */
    private void newCreditCardPay() throws Exception {
        // The player-info call goes first and the test waits for its single message to the game,
        // then the pay call follows with PAY.
        p.host.call("Pf360MyInfo");
        p.host.awaitMessages(1);
        p.host.call("pf360Pay", PAY);
        // A guide with a skip button can come first, and it is dismissed only when it is shown.
        if (p.shown().contains("跳过")) p.press("跳过");
        p.press("信用卡");
        p.press(Button.class, "立即付款");
        // The new-card form must be showing its card-number field and the issuing bank.
        assertTrue(p.shown(), p.shown().contains("(信用卡卡号)") && p.shown().contains("工商银行"));
        // The form refuses this number by itself. The number typed after the bubble has appeared
        // is the one it accepts.
        p.type("卡号", "6225880000000002");
        p.type("手机号", "13800138000");
        p.type("有效期", "1239");
        p.type("卡校验码", "123");
        p.press(Button.class, "立即付款");
        assertTrue(p.shown(), p.shown().contains("请输入正确的信用卡号") && !p.shown().contains("确定")); // the form's bubble, no server answer
        p.type("卡号", "6225880000000001");
        p.press(Button.class, "立即付款");
        p.waitFor("验证码已发送");
        // The order count is taken only now, so the order made by the code step is the one at
        // index before.
        int before = StandInServer.orderIds().size();
        p.type("短信校验码", StandInServer.lastSmsCode("13800138000"));
        View code = p.field("短信校验码"); // the keyboard's Enter, down and up, pays once
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        p.waitFor("订单未支付");
        assertEquals(before + 1, StandInServer.orderIds().size());
        assertEquals("unpaid", StandInServer.orderStatus(StandInServer.orderIds().get(before)));
        p.press(Button.class, "确定");
        // The game's second message must report a purchase error, and the same call also supplies
        // the text for the failure message.
        assertTrue(p.host.awaitMessages(2), p.host.awaitMessages(2).startsWith("PandoraManager Pf360Error PURCHASE^"));
    }

    @Test
    public void newCreditCardFormTakesTheSmsCodeEndsUnpaidAndTheNextPayOffersTheCard() throws Exception {
        // The first run pays as payer88. The test then logs out, registers and logs in payer99,
        // and pays the same way.
        newCreditCardPay();
        p.host.call("Pf360LogOut");
        p.host.register("payer99", "q7Wz9kLp");
        p.host.login("payer99", "q7Wz9kLp", true);
        // The game's message list is cleared, so the second run's message checks start from an
        // empty list.
        UnityPlayer.sentMessages.clear();
        newCreditCardPay();
        p.host.call("pf360Pay", PAY);
        // A further pay call for payer99 must now offer the card ending in 0001.
        assertTrue(p.shown(), p.shown().contains("0001"));
    }

    private void payWithBoundCard(boolean land) throws Exception {
        VerifyCodeCooldown.startCountdown(0L); // the process-wide resend cooldown outlives a test: no code would be asked for
        p.open(p.order(land, "1000"));
        // The bound card's last digits show straight away, and the screen asks for a code without
        // being pressed.
        assertTrue(p.shown(), p.shown().contains("0001"));
        p.waitFor("验证码已发送");
        p.type("短信校验码", StandInServer.lastSmsCode("13800138000"));
        p.press(Button.class, "立即支付");
    }

    @Test
    public void boundCardWithItsSmsCodeEndsUnpaidInLandscape() throws Exception {
        p.bindCard("13800138000");
        int before = StandInServer.orderIds().size();
        payWithBoundCard(true);
        p.waitFor("支付失败");
        assertTrue(p.shown(), p.shown().contains("订单未支付"));
        assertEquals("unpaid", StandInServer.orderStatus(StandInServer.orderIds().get(before)));
        p.leave();
        // An unpaid order gives the caller error_code 1.
        assertEquals("1", new JSONObject(p.result).getString("error_code"));
    }

    @Test
    public void anOrderTheTestMarksPaidEndsInTheSuccessView() throws Exception {
        p.bindCard("13800138000");
        int before = StandInServer.orderIds().size();
        // A side thread checks every 25 ms, up to 200 times (about 5 seconds), for a new order,
        // then marks the order at index before as paid while the screen below is polling.
        Thread marker = new Thread(() -> {
            for (int i = 0; i < 200 && StandInServer.orderIds().size() == before; i++) {
                try { Thread.sleep(25); } catch (InterruptedException e) { return; }
            }
            StandInServer.markPaid(StandInServer.orderIds().get(before));
        });
        marker.start();
        // This run is in portrait, so with the landscape test above both orientations are covered.
        payWithBoundCard(false);
        p.waitFor("支付成功");
        assertEquals("paid", StandInServer.orderStatus(StandInServer.orderIds().get(before)));
        p.leave();
        // A paid order gives the caller error_code 0.
        assertEquals("0", new JSONObject(p.result).getString("error_code"));
    }
}
