/*
 * Checks the rules under the pay screen directly on SDK helpers, without a game host. These are
 * PayTypeUtils' channel list filtered by pay_type_definition, the custom-amount bounds in
 * PayTplView, PayHelper's result JSON, amount check and signed URL, and RSA's block encryption of
 * card fields. Host is a plain Robolectric activity built with the extras the pay code reads; it
 * stores whatever execCallback gets, so tests can parse the result JSON.
 */
package com.garvotor.outsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.garvotor.outsdk.pay.verticalview.DefineMoneyView;
import com.garvotor.outsdk.pay.verticalview.PayTplView;
import com.garvotor.outsdk.pay.verticalview.PortraitContentView;
import com.garvotor.outsdk.rsa.RSA;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.Md5Utils;
import com.qihoo.gamecenter.sdk.plugin.PayHelper;
import com.qihoo.gamecenter.sdk.plugin.PayTypeUtils;

/** The rules the pay screen rests on: channels, amounts, signing, card-field encryption, the result JSON. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    /** The pay server's half of RSA's key pair (the stand-in server holds the same). */
    static final String SERVER_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgMZQcMCYOLaCicIUcyg8e5l4MsFwnBC4xhELnuXeDM/D9imWHK7b3qR1oP/4tf6OQ8k8IBt2D6TV35/DdRgyMR8+yxH7VDdZ1RiF/fVHWdOLR/p3845QMN79f+Kf6sU2r0BMGOiG0semxWKO8dxPIz4DOS+S/btAo6vMjZbUbqRufEBGPXQRgLDSFKVwQFLeVKZMrEeNhU5g/PR3OTnSbHfpc2ojegjf24pbeVwzJ8CdMivMUdeV7fPyLmi6zBnI+z/SoOS9iz5uhj/GSyCncF1iJRYeVSsCPhGzb0NEWrZh7ly5W+ILn/yjZtztG2R/M1lejVTBDAmfp0XNQg/VO+YKLQyMCHp26x37N4TXHTDDUMKBHFloLDV3RhnIgYnsLvi0mbndmAZGfNvBcSKJeyFYjzHkzRRE0LpbFV6Rtas9ev2yWpoMbsGJp2J6Z/AAjUHIIAvbG8hrhyhfaoYknTNgv8t2RBoZf1LXARfs1R2nfaK07++sKMFfkqVJIUITeacKcyRzH5BPy4ZESDpxoQNbRD5DsGYqbZxXRcYSqZijzhvpJO/bKFe6UpkSSoOp3Ol8AyCq8i6HRkwmd+pE5YaRu2QIW5aBtB9FqnZZjDHglX+KkanxJKKPC40Ede7TDPVeTQ5FSoConObxsvBPez9Yc8efExfTjak1iwj/pBo3TBAO3QMg6ri9HbwmXXSPdW41a6x/wjuSspKMACBwJc8RnH1CmsiMqiae3Jbv24CETgqXtDbPt8tvTvX+ykmcpx5DJ254tS/LI96KOF+sd8SHg1UrwL5Fv3WnfG=";

    /** A host that hears the pay result as the container would. */
    public static class Host extends Activity implements ActivityInitInterface {
        /**
         * Null until the pay code calls execCallback; tests parse it as the result JSON.
         */
        String result;

        @Override
        public void execCallback(String result) {
            this.result = result;
        }
    }

    /**
     * Builds a portrait host for product 金币 at rate 10. pay_type_definition is only put when codes
     * are given, so host() with no arguments gets every channel.
     */
    private static Host host(String... payTypes) {
        Intent intent = new Intent().putExtra("screen_orientation", false).putExtra("product_name", "金币")
                .putExtra("qihoo_user_id", "100").putExtra("rate", "10");
        if (payTypes.length > 0) intent.putExtra("pay_type_definition", payTypes);
        return Robolectric.buildActivity(Host.class, intent).setup().get();
    }

    /**
     * Linear search by bankCode; a missing code fails the test with that code as the message.
     */
    private static GarvoTorType type(Activity a, String code) {
        for (GarvoTorType t : PayTypeUtils.getPayTypes(a)) if (t.bankCode.equals(code)) return t;
        throw new AssertionError(code);
    }

    @Test
    public void theScreenOffersOnlyTheChannelsTheGameNames() {
        // Naming two codes yields exactly those two channels, with zfb first.
        List<GarvoTorType> limited = PayTypeUtils.getPayTypes(host("zfb", "MOBILE_CARD"));
        assertEquals(2, limited.size());
        assertEquals("zfb", limited.get(0).bankCode);
        // With no pay_type_definition extra, all 7 channels are offered.
        assertEquals(7, PayTypeUtils.getPayTypes(host()).size());
    }

    @Test
    public void customAmountOutsideTheChannelLimitsIsRefusedAndLeavingReportsFailure() throws Exception {
        Host a = host();
        // The portrait view is built straight on the host's intent and switched to the MOBILE_CARD
        // form, with no PayJobs in between.
        PortraitContentView screen = new PortraitContentView(a, a.getIntent());
        screen.showPay(type(a, "MOBILE_CARD"), a.getIntent());
        PayTplView form = PortraitContentView.getPayTplView(screen);
        EditText other = DefineMoneyView.getAmountInput(PayTplView.getDefineMoneyView(form));
        other.setText("20");
        // createTime holds the last accepted amount in fen: typing 20 gives 2000, that is 20 ×
        // 100.
        assertEquals(2000, form.payTpl.createTime);
        other.setText("600"); // above the 500 yuan limit
        // 600 is refused on entry, so the earlier 2000 stays in place rather than becoming 60000.
        assertEquals(2000, form.payTpl.createTime);
        PayTplView.getGoPayButton(form).performClick();
        // Pressing pay with the refused amount still in the field shows wrong_custom_amount as the
        // latest toast.
        assertEquals(OutRes.getString(OutRes.string.wrong_custom_amount), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // handleBack returns true when the view takes the back press itself, and leaving this way
        // reports failure (1).
        assertTrue(screen.handleBack());
        assertEquals("1", new JSONObject(a.result).getString("error_code"));
    }

    @Test
    public void resultJsonCarriesEachStateAsText() throws Exception {
        // States and their texts are paired by index. 7 names no known state, so it must fall
        // through to unknown_error.
        int[] states = { 0, 1, -1, -2, 7 };
        OutRes.string[] texts = { OutRes.string.pay_succeed, OutRes.string.pay_fail, OutRes.string.pay_cancel,
                OutRes.string.pay_proceeding, OutRes.string.unknown_error };
        for (int i = 0; i < states.length; i++) {
            JSONObject json = new JSONObject(PayHelper.buildPayResult(states[i]));
            assertEquals(String.valueOf(states[i]), json.getString("error_code"));
            assertEquals(OutRes.getString(texts[i]), json.getString("error_msg"));
        }
    }

    @Test
    public void fixedAmountIsAPositiveWholeNumberOfFen() {
        // "100" is accepted; "0" and a missing amount extra are both refused.
        assertTrue(PayHelper.isAmountValid(new Intent().putExtra("amount", "100")));
        assertTrue(!PayHelper.isAmountValid(new Intent().putExtra("amount", "0")));
        assertTrue(!PayHelper.isAmountValid(new Intent()));
    }

    @Test
    public void orderUrlIsSignedOverTheSortedParametersWithTheAppKey() throws Exception {
        Host a = host();
        // Copies the host's extras and adds the amount, bank code and token that the URL builder
        // needs.
        Intent order = new Intent(a.getIntent()).putExtra("pay_amount", "500").putExtra("bank_code", "MOBILE_ZFB")
                .putExtra("access_token", "t");
        String url = PayHelper.buildPayUrl(a, order);
        Map<String, String> q = new TreeMap<>();
        for (String kv : url.substring(url.indexOf('?') + 1).split("&")) {
            // Splitting at the first '=' only keeps a value whole even when it holds '='; each
            // value is URL-decoded as UTF-8.
            String[] p = kv.split("=", 2);
            q.put(p[0], URLDecoder.decode(p[1], "UTF-8"));
        }
        // The signature must be removed before rebuilding the source string, since it is not
        // signed over itself.
        String sign = q.remove("sign");
        StringBuilder src = new StringBuilder();
        // TreeMap gives key order. Pairs join as key=value with no separator, e.g. amount=500 and
        // sign_type=md5 give "amount=500sign_type=md5". The app's private key is then appended
        // before md5.
        q.forEach((k, v) -> src.append(k).append('=').append(v));
        assertEquals(Md5Utils.md5(src + Utils.getPrivateKey(a)), sign);
        // The intent's pay_amount extra is sent as the amount parameter.
        assertEquals("500", q.get("amount"));
        assertEquals("md5", q.get("sign_type"));
    }

    @Test
    public void cardFieldsReachTheServerWholeAcrossSeveralBlocks() throws Exception {
        // did is 16 × 12 = 192 characters, so the JSON is longer than the 117 bytes one 128-byte
        // PKCS#1 block can carry. The encryption must therefore split it.
        String quickInfo = "{\"did\":\"" + "0123456789abcdef".repeat(12) + "\",\"card_no\":\"6225880000000000\"}";
        byte[] blocks = Base64.getDecoder().decode(RSA.getInstance().getEncryptChars(quickInfo));
        // The decoded output must be a whole number of 128-byte blocks, each a separate
        // ciphertext.
        assertEquals(0, blocks.length % 128);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_KEY))));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each block is decrypted alone and the plaintexts are appended in order.
        for (int i = 0; i < blocks.length; i += 128) plain.write(c.doFinal(blocks, i, 128));
        // Equality proves no field was cut, padded or reordered at a block edge.
        assertEquals(quickInfo, plain.toString("UTF-8"));
    }
}
