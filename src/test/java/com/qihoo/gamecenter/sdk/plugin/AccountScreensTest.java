package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;
import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.StandInServer;

/** The account screens after a login through the login screen: bind phone (38 and the prefetch window), profile (37), settings (42), prompts (39). */
@RunWith(AppTestRunner.class)
public class AccountScreensTest {
    private GameHost host;
    /**
     * result holds what the last opened screen passed to its callback; qid is acct1's id on the
     * server.
     */
    private String qid, result;

    @Before
    public void logIn() {
        host = new GameHost(false);
        StandInServer.reset();
        host.register("acct1", "q7Wz9kLp");
        host.login("acct1", "q7Wz9kLp");
        qid = StandInServer.qidOf("acct1");
    }

    /**
     * Returns the top screen's description; extras go to Jobs.intent as alternating names and
     * values, as the calls below use them.
     */
    private String open(int code, String... extras) {
        result = null;
        Matrix.invokeActivity(host.game, Jobs.intent(code, extras).putExtra("screen_orientation", false), d -> result = d);
        host.settle();
        return GameHost.describe(host.top());
    }

    private void type(String text) {
        host.views(EditText.class).get(0).setText(text);
    }

    @Test
    public void bindPhoneAfterLoginTakesTheSmsCode() throws Exception {
        // The SMS code is read back from the server for the typed number; after binding, that
        // number resolves to acct1's qid.
        assertTrue(open(38).contains("绑定手机可以找回密码，还能保证付费安全哦~"));
        type("13812345678");
        host.click("获取校验码");
        type(StandInServer.lastSmsCode("13812345678"));
        host.click("立刻绑定手机");
        assertEquals("success", new JSONObject(result).getString("reason"));
        assertEquals(qid, StandInServer.qidOf("13812345678"));
    }

    /** The prefetch (out-SDK 26) as after a login, asked to open the bind-phone window; returns the window. */
    private View prefetchWindow() throws Exception {
        // Job 26 is run directly with the prefetch extras: prefetch_start_bind_phone true and
        // prefetch_do_prefetch false ask only for the bind-phone window.
        new com.garvotor.outsdk.Dispatcher().execute(host.game, 1, 26, Jobs.intent(26, "prefetch_qid", qid, "prefetch_login_name", "acct1")
                .putExtra("prefetch_start_bind_phone", true).putExtra("prefetch_do_prefetch", false), null);
        host.settle();
        View window = null;
        // The last attached BindPhoneView found is kept; the result is null if none is attached.
        for (View v : PrefetchTest.windows()) if (v instanceof BindPhoneView && v.isAttachedToWindow()) window = v;
        return window;
    }

    /**
     * Fields are taken in focus order, the phone first and the code second; closing with the OK
     * button must detach the window.
     */
    private void bindIn(View window, String phone, String button) {
        edits(window).get(0).setText(phone);
        Jobs.click(window, "获取校验码");
        host.settle();
        edits(window).get(1).setText(StandInServer.lastSmsCode(phone));
        Jobs.click(window, button);
        host.settle();
        assertTrue(texts(window).toString(), texts(window).contains("已成功绑定手机" + phone));
        assertEquals(qid, StandInServer.qidOf(phone));
        Jobs.click(window, "确定");
        host.settle();
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void prefetchWindowBindsThenChangesThePhone() throws Exception {
        shadowOf((TelephonyManager) host.game.getSystemService("phone")).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        View window = prefetchWindow();
        assertTrue(texts(window).contains("360帐号：acct1"));
        bindIn(window, "13912345678", "立即绑定");

        // A second prefetch on the now-bound account shows the change-phone flow: the password
        // first, then a new binding, after which the old number maps to no qid.
        window = prefetchWindow();
        assertTrue(texts(window).toString(), texts(window).contains("更换绑定手机"));
        edits(window).get(0).setText("q7Wz9kLp");
        Jobs.click(window, "下一步");
        host.settle();
        bindIn(window, "13612345678", "绑定新手机");
        assertEquals(null, StandInServer.qidOf("13912345678"));
    }

    @Test
    public void profilePresetHeadShotIsUploaded() throws Exception {
        open(37);
        // The preset head picture is found by its view tag.
        host.top().getWindow().getDecorView().findViewWithTag("profile_head_pic2.png").performClick();
        host.settle();
        host.click("确定");
        JSONObject answer = new JSONObject(result);
        assertEquals("修改成功", answer.getString("errmsg"));
        // The returned avatar path holds the qid under /head/.
        assertTrue(answer.getString("avatar"), answer.getString("avatar").contains("/head/" + qid + "_"));
    }

    @Test
    public void settingsMenusReachTheirScreensAndThePhoneIsBoundAndUnbound() {
        open(42, "app_key", "test_app_key", "qihoo_user_id", qid);
        // Each pair is a menu entry and a text its screen must show; the support screen is
        // finished by hand before the next menu, the others are not.
        String[][] menus = {{"绑定银行卡", "您还没有绑定银行卡"}, {"交易明细", "充值记录"}, {"客服服务", "常见问题"}, {"绑定手机号", "获取校验码"}};
        for (String[] m : menus) {
            host.click("菜单");
            host.click(m[0]);
            assertTrue(GameHost.describe(host.top()), GameHost.describe(host.top()).contains(m[1]));
            if (m[0].equals("客服服务")) { host.top().finish(); host.settle(); }
        }
        type("13712345678");
        host.click("获取校验码");
        type(StandInServer.lastSmsCode("13712345678"));
        host.click("立刻绑定手机");
        // The bound number is shown masked, keeping the first three and last four digits:
        // 137****5678.
        assertTrue(GameHost.describe(host.top()).contains("137****5678"));
        assertEquals(qid, StandInServer.qidOf("13712345678"));
        // Unbinding asks for the password and reports by toast; the number then maps to no qid.
        host.click("解绑");
        type("q7Wz9kLp");
        host.click("下一步");
        assertEquals("解除绑定成功", Jobs.toast());
        assertEquals(null, StandInServer.qidOf("13712345678"));
    }

    @Test
    public void promptAnswersByTheButtonPressed() {
        // The callback result is the string false for the cancel button and true for OK; the
        // second prompt has an OK button only.
        assertTrue(open(39, "dlg_title", "提示", "dlg_text", "确定要切换帐号吗？", "dlg_okbtn_txt", "切换", "dlg_cancelbtn_txt", "不了").contains("确定要切换帐号吗？"));
        host.click("不了");
        assertEquals("false", result);
        assertTrue(open(39, "dlg_type", "ok", "dlg_title", "公告", "dlg_text", "服务器维护", "dlg_okbtn_txt", "知道了").contains("服务器维护"));
        host.click("知道了");
        assertEquals("true", result);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        GameHost.collectTexts(v, out);
        return out;
    }

    /** The visible input fields in order. */
    private static List<EditText> edits(View v) {
        // getFocusables in forward order gives the order; hidden fields are dropped, so indexes
        // count only fields that are shown.
        List<EditText> out = new ArrayList<EditText>();
        for (View e : v.getFocusables(View.FOCUS_FORWARD)) if (e instanceof EditText && e.isShown()) out.add((EditText) e);
        return out;
    }
}
