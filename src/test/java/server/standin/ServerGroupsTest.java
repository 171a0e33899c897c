package server.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garvotor.outsdk.cservice.FAQLayout;
import com.ixletra.pandora.appserver.QihooUserInfo;
import com.ixletra.pandora.appserver.QihooUserInfoTask;
import com.ixletra.pandora.appserver.TokenInfo;
import com.ixletra.pandora.appserver.TokenInfoTask;
import com.ixletra.pandora360.AppTestRunner;
import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.task.QucLogin;
import com.qihoo.gamecenter.sdk.plugin.GarvoTorType;
import com.qihoo.gamecenter.sdk.plugin.NoticeFetchTask;
import com.qihoo.gamecenter.sdk.plugin.PaySharedPrefs;
import com.qihoo.gamecenter.sdk.plugin.PayTypeUtils;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A call of each server group made through the project's own HTTP classes, read by the project's own parser. */
@RunWith(AppTestRunner.class)
public class ServerGroupsTest {
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void appServerTradesTheCodeForTokensAndTheTokenForTheUser() throws Exception {
        Store.Account me = Store.create("player1", null);
        Store.codes.put("code1", new String[] {me.qid, "test_app_key"});
        TokenInfo[] tokens = new TokenInfo[1];
        TokenInfoTask.doRequest(activity, "http://appserver.example/auth", "code1", "test_app_key", t -> tokens[0] = t);
        await(() -> tokens[0] != null);
        QihooUserInfo[] user = new QihooUserInfo[1];
        QihooUserInfoTask.doRequest(activity, tokens[0].getAccessToken(), "test_app_key", u -> user[0] = u);
        await(() -> user[0] != null);
        assertTrue(user[0].isValid());
        assertEquals(me.qid, user[0].getId());
        assertEquals("player1", user[0].getName());
    }

    @Test
    public void signInAnswersTheLoginWithTheAccount() throws Exception {
        Store.Account me = Store.create("player1", GarvoTorMd5Util.md5LowerCase("secret1"));
        JSONObject[] got = new JSONObject[1];
        new QucLogin(activity, "player1", GarvoTorMd5Util.md5LowerCase("secret1"), null).execute(new CancelableCallback() {
            @Override
            public void onGotContent(int code, String message, JSONObject json) { got[0] = json == null ? new JSONObject() : json; }
        }, new String[0]);
        await(() -> got[0] != null);
        assertEquals(0, got[0].optInt("errno", -1));
        assertEquals(me.qid, got[0].getJSONObject("user").getString("qid"));
    }

    @Test
    public void payListsTheChannelsThePayScreenShows() throws Exception {
        PaySharedPrefs.putString(activity, "com.garvotor.sdk.pay.types_v101", "");
        PayTypeUtils.updatePayType(activity, new Intent().putExtra("qihoo_user_id", "100001001"), "test");
        await(() -> !PaySharedPrefs.getString2(activity, "com.garvotor.sdk.pay.types_v101").isEmpty());
        String alipay = "";
        for (Object type : PayTypeUtils.getPayTypeList(activity)) {
            if (((GarvoTorType) type).bankCode.equals("zfb")) alipay = ((GarvoTorType) type).payTypeName + Arrays.toString(((GarvoTorType) type).options);
        }
        assertEquals("支付宝[1000, 3000, 5000, 10000]", alipay);
    }

    @Test
    public void serviceAnswersTheFaqAndTheAppNotice() throws Exception {
        FAQLayout faq = new FAQLayout(activity);
        await(() -> FAQLayout.getTitles(faq).contains("忘记密码怎么办？"));

        StandInServer.addNotice("test_app_key", "停服维护", "今晚十点停服一小时。");
        JSONObject[] got = new JSONObject[1];
        Intent intent = new Intent().putExtra("type_id", "1").putExtra("user_id", "100001001");
        new NoticeFetchTask(activity, intent).execute(new BaseTaskTermination() {
            @Override
            public void callBack(String result, android.content.Context context) {
                super.callBack(result, context);
                got[0] = getNetworkContentJson() == null ? new JSONObject() : getNetworkContentJson();
            }
        }, new String[0]);
        await(() -> got[0] != null);
        assertEquals("停服维护", got[0].getJSONObject("notice").getString("title"));
    }
}
