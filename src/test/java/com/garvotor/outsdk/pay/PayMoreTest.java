/*
 * Drives three pay paths through PayJobs and StandInServer. The first binds a wallet pay service
 * that records the order string it gets and answers with a cancel. The second is SMS pay, started
 * through Dispatcher with function code 19. The third is the compensation page, opened from the
 * shield button of the fixed-amount view. Each test opens an order, acts on the visible screen,
 * then checks both the server's order record and the result JSON the host hears on leaving. New
 * order ids are read by position in StandInServer.orderIds(), so the tests rely on each order
 * being appended at the end.
 */
package com.garvotor.outsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.garvotor.outsdk.Dispatcher;
import com.garvotor.outsdk.pay.peifu.WebPeiFu;
import com.garvotor.outsdk.pay.verticalview.FixedPayView;
import com.ixletra.pandora360.AppTestRunner;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.sdk.plugin.AlixPayStub;
import com.qihoo.gamecenter.sdk.plugin.Jobs;

import server.standin.StandInServer;

/** The wallet app's pay service, SMS pay (out-SDK execute 19) and the compensation page. */
@RunWith(AppTestRunner.class)
public class PayMoreTest {
    /**
     * JUnit builds a new test instance for each test method, so this PayJobs, with its host and
     * its result, never carries over from one test to the next.
     */
    private final PayJobs p = new PayJobs();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Stand-in for the wallet app's pay service: keeps the order it is handed, and the payer cancels (unpaid). */
    static class Wallet extends AlixPayStub {
        /**
         * Volatile because pay() may be called off the test thread, and Jobs.waitFor polls this
         * field until the write is visible.
         */
        volatile String order;

        /**
         * Keeps the whole order string for the test to inspect, and always returns the same cancel
         * answer. The screen should then end the order unpaid and offer a retry.
         */
        @Override public String pay(String data) { order = data; return "resultStatus={6001};memo={用户中途取消};result={}"; }
        @Override public String test() { return ""; }
        @Override public void registerCallback(IRemoteServiceCallback c) { }
        @Override public void unregisterCallback(IRemoteServiceCallback c) { }
        /**
         * Returning itself lets the bind hand this very object to the pay code, so the calls on it
         * reach these overrides.
         */
        @Override public IBinder asBinder() { return this; }
    }

    @Test
    public void walletAppGetsTheOrderAndCancellingEndsUnpaid() throws Exception {
        // Installing a package under the wallet's name makes the pay code find the wallet app
        // present before it tries to bind.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.alipay.android.app";
        shadowOf(app.getPackageManager()).installPackage(wallet);
        Wallet service = new Wallet();
        // Only an intent whose action is IAlixPay's class name and whose package is the wallet's
        // resolves to this service object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(IAlixPay.class.getName()).setPackage(wallet.packageName),
                new ComponentName(wallet.packageName, "PayService"), service);
        // The count taken before paying is the index at which this payment's new order id will
        // appear.
        int before = StandInServer.orderIds().size();
        p.open(p.order(false, "1000"));
        p.press("支付宝");
        p.press(Button.class, "付");
        Jobs.waitFor(() -> service.order != null);
        String order = StandInServer.orderIds().get(before);
        // The order amount of 1000 (fen) must arrive as total_fee "10.00", alongside the server's
        // own order id and the product name.
        assertTrue(service.order, service.order.contains("out_trade_no=\"" + order + "\"") && service.order.contains("total_fee=\"10.00\"")
                && service.order.contains("subject=\"钻石\""));
        String retry = OutRes.getString(OutRes.string.retry_for_recharge_order);
        // After the cancel answer the screen is expected to show the retry text.
        p.waitFor(retry);
        assertTrue(p.shown(), p.shown().contains(retry));
        // The cancel must not change the server side, so the order stays unpaid.
        assertEquals("unpaid", StandInServer.orderStatus(order));
        p.leave();
        // Leaving after a cancelled wallet payment reports error_code 1, which is the failure
        // state in PayHelper's result JSON, not -1.
        assertEquals("1", new JSONObject(p.result).getString("error_code"));
    }

    /**
     * Sets the SIM operator and sends an SMS-pay order through Dispatcher. It then waits for a new
     * text message and checks three things: the destination, the text, and a registered
     * ACTION_SMS_SEND receiver. It returns the message so each caller can decide how the send
     * ends. The order stays unpaid until then.
     */
    private ShadowSmsManager.TextSmsParams smsPay(String[] result) throws Exception {
        // Set before dispatch, so the SMS pay code reads this operator when it runs.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46002");
        Intent order = p.order(true, "1000").putExtra("function_code", 19).putExtra("cp_id", "800001")
                .putExtra("cp_serviceid", "700002").putExtra("consumer_code", "000003");
        Object sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams(); // the phone's record outlives a test
        // The callback writes into the caller's one-element array, which is how the lambda hands
        // the result JSON back out.
        new Dispatcher().execute(p.host.game, 1, 19, order, r -> result[0] = r);
        // A new send is detected by identity: the last-sent record must differ from the one
        // captured before dispatch.
        Jobs.waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != sent);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Takes the first recorded order id. It matches the text's "cp_" suffix only when this
        // order is the first one the server holds.
        String id = StandInServer.orderIds().get(0);
        assertEquals("106588992", sms.getDestinationAddress());
        // The text is "12", then cp_id 800001, cp_serviceid 700002 and consumer_code 000003 in
        // that order, and it ends with "cp_" plus the order id.
        assertTrue(sms.getText(), sms.getText().startsWith("12800001700002000003") && sms.getText().endsWith("cp_" + id));
        // The send-report receiver must be registered while the result is pending; the tests below
        // check that it is removed once the send ends.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("ACTION_SMS_SEND")));
        assertEquals("unpaid", StandInServer.orderStatus(id));
        return sms;
    }

    @Test
    public void smsPayOrdersSendsTheTextAndAFailedSendEndsUnpaid() throws Exception {
        String[] result = new String[1];
        // Firing the message's sent PendingIntent with a generic failure code plays the radio's
        // report; settle lets the receiver handle it.
        smsPay(result).getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        p.host.settle();
        assertEquals("1", new JSONObject(result[0]).getString("error_code"));
        assertEquals(OutRes.getString(OutRes.string.sms_pay_sms_sending_fail), PayJobs.toast());
        // A failed send must unregister the report receiver as well as report error_code 1 and
        // show the failure toast.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("ACTION_SMS_SEND")));
    }

    @Test
    public void smsPayWithNoSendReportGivesUpAfterAMinute() throws Exception {
        smsPay(new String[1]);
        // No report is ever fired. Advancing the main looper by 60 s must reach the timeout path,
        // which gives the same toast and the same unregistering.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(OutRes.getString(OutRes.string.sms_pay_sms_sending_fail), PayJobs.toast());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("ACTION_SMS_SEND")));
    }

    @Test
    public void theShieldOpensTheCompensationPageAndBackClosesIt() throws Exception {
        // Runs in landscape, then portrait. Each pass opens and leaves its own order, so the
        // second starts from a closed screen.
        for (boolean land : new boolean[] {true, false}) {
            p.open(p.order(land, "1000"));
            FixedPayView fixed = PayJobs.all(p.host.top().getWindow().getDecorView(), FixedPayView.class).get(0);
            // The shield is taken to be the first ImageButton inside the FixedPayView.
            PayJobs.all(fixed, ImageButton.class).get(0).performClick();
            p.host.settle();
            WebPeiFu page = PayJobs.all(p.host.top().getWindow().getDecorView(), WebPeiFu.class).get(0);
            // The page is checked only by the path its URL holds, not by the host.
            assertTrue(shadowOf(PayJobs.all(page, WebView.class).get(0)).getLastLoadedUrl().contains("/html/events/sdk/peifu.html"));
            // Back must close just the compensation view and leave the pay screen open, still
            // showing the product.
            p.host.top().onBackPressed();
            p.host.settle();
            assertTrue(PayJobs.all(p.host.top().getWindow().getDecorView(), WebPeiFu.class).isEmpty());
            assertTrue(p.shown(), p.shown().contains("钻石"));
            p.leave();
            // Leaving the pay screen without paying reports -1, the cancel state, unlike the 1
            // after a failed payment.
            assertEquals("-1", new JSONObject(p.result).getString("error_code"));
        }
    }
}
