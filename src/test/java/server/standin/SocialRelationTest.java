package server.standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ixletra.pandora.appserver.QihooFriendListInfo;
import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.sdk.plugin.CookieUtils2;
import com.qihoo.gamecenter.sdk.plugin.DatabaseHelper;
import com.qihoo.gamecenter.sdk.plugin.DispatcherImpl;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ixletra.pandora360.AppTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The social execute codes against the stand-in relation server: signed requests with encrypted
 * secrets, replies decrypted with the request key, the rank's offline copy and the routing of the
 * invite code 19 (needs -Djdk.net.hosts.file=stubs/hosts).
 */
@RunWith(AppTestRunner.class)
public class SocialRelationTest {
    private Activity activity;
    private Store.Account me, friend;
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        me = Store.create("player1", null);
        friend = Store.create("friend1", null);
        friend.nick = "老王";
        Store.befriend(me.qid, friend.qid);
        Social.players.computeIfAbsent("test_app_key", k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(friend.qid);
        token = "tok" + me.qid;
        Store.tokens.put(token, new String[] { me.qid, "test_app_key" });
        CookieUtils2.setBindState("nobind");
    }

    @After
    public void tearDown() {
        CookieUtils2.setSwitching(false);
        CookieUtils2.setLoggedIn(false);
    }

    private JSONObject execute(int code, String... extras) throws Exception {
        Intent intent = new Intent().putExtra("app_key", "test_app_key").putExtra("access_token", token);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        final String[] result = new String[1];
        new DispatcherImpl().execute(activity, 1, code, intent, data -> result[0] = data);
        for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new JSONObject(result[0]);
    }

    @Test
    public void friendListIsSignedAndDecryptedAsTheGameReadsIt() throws Exception {
        JSONObject reply = execute(16);
        JSONArray friends = QihooFriendListInfo.parseJson(reply.toString()).fArr;
        assertEquals(1, friends.length());
        assertEquals(friend.qid, friends.getJSONObject(0).getString("id"));
        assertEquals("老王", friends.getJSONObject(0).getString("nick"));

        token = "unknown";
        assertEquals(4001, execute(16).getInt("errno"));
    }

    @Test
    public void friendRankAnswersTheEntriesAndServesTheCachedCopyOffline() throws Exception {
        CookieUtils2.setLoggedIn(true);
        PrefsStore.setCurrentUser(activity, me.qid);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Social.scores.computeIfAbsent("test_app_key", k -> new java.util.concurrent.ConcurrentHashMap<>()).put(friend.qid, 50);
        JSONArray online = execute(21, "start", "1", "count", "20").getJSONArray("data");
        assertEquals(2, online.length());
        assertEquals(friend.qid, online.getJSONObject(0).getString("qid"));

        CookieUtils2.setSwitching(true);
        assertEquals(online.toString(), execute(21, "start", "1", "count", "20").getJSONArray("data").toString());
        assertEquals("no data found", execute(21, "start", "21", "count", "20").getString("errmsg"));
    }

    @Test
    public void inviteGoesByWeiboByPhoneOrByQidAsTheExtrasSay() throws Exception {
        me.weiboBound = true;
        CookieUtils2.setBindState("bindok");
        JSONObject byWeibo = execute(19, "weibo_nick", "wb", "weibo_uid", "w9", "sms", "来玩", "phones", "x");
        assertEquals("1", byWeibo.getJSONObject("data").getString("status"));

        CookieUtils2.setBindState("nobind");
        List<JSONObject> map = new ArrayList<JSONObject>();
        map.add(new JSONObject().put("nick", "张三").put("md5", GarvoTorMd5Util.md5LowerCase("13800000001")).put("phone", "13800000001"));
        DatabaseHelper.getInstance(activity).addContactsWithMd5(map);
        execute(19, "weibo_nick", "wb", "phones", GarvoTorMd5Util.md5LowerCase("13800000001"), "sms", "来玩");
        assertEquals(400, execute(19, "phones", "unknownmd5", "sms", "来玩").getInt("errno"));

        execute(19, "qid", friend.qid);
        List<String> invited = new ArrayList<String>();
        for (String[] invite : Social.invites) invited.add(invite[1]);
        assertEquals(Arrays.asList("weibo:w9", "13800000001", friend.qid), invited);
    }
}
