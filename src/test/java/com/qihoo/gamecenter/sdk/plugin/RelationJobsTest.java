/*
 * Drives the friend, ranking, invite, message, notice and self-check function codes of Jobs
 * against StandInServer and checks the JSON each one returns. setUp resets the server and the
 * CookieUtils2 flags, creates three players linked me1–pal1–far1, so far1 is only a friend of a
 * friend of me1, and issues me1's token. run then puts that app key and token in front of every
 * call's extras. Giving another player a token with Players.token is how a test makes them count
 * as playing the app. Tests that need the login screen call logIn first, which replaces ctx with
 * the host's game activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import server.standin.Players;
import server.standin.StandInServer;

/** Friend, message and self-check codes through Matrix.execute, answered from what the stand-in holds for the user. */
@RunWith(AppTestRunner.class)
public class RelationJobsTest {
    /**
     * Context every job runs on: a plain activity unless logIn swaps in the game's activity.
     */
    private Activity ctx;
    /**
     * run reads token on each call, so reassigning it makes later calls act as another player.
     */
    private String me, pal, stranger, token;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        // Both flags are set to their starting values before every test, so one test's bind or
        // offline state cannot reach the next.
        CookieUtils2.setBindState("nobind");
        CookieUtils2.setSwitching(false);
        ctx = Robolectric.buildActivity(Activity.class).setup().get();
        me = Players.create("me1");
        pal = Players.create("pal1");
        stranger = Players.create("far1");
        // Only these two links exist. me1 and far1 share pal1 but are not friends, and the invite
        // and rank tests rely on that.
        StandInServer.makeFriends("me1", "pal1");
        StandInServer.makeFriends("pal1", "far1");
        token = Players.token(me, "test_app_key");
    }

    /** Logs me1 in through the login screen over the game, which then runs the codes. */
    private void logIn() {
        GameHost host = new GameHost(false);
        host.login("me1", "pass1234");
        ctx = host.game;
    }

    /**
     * Builds the alternating name/value array that Jobs.run takes: four fixed entries, then the
     * extras. For example, run(22, "start", "1", "count", "10") passes 8 strings. The reply is
     * parsed as JSON, so an answer that is not JSON fails the test with a JSONException.
     */
    private JSONObject run(int code, String... extras) throws Exception {
        String[] all = new String[extras.length + 4];
        System.arraycopy(new String[] {"app_key", "test_app_key", "access_token", token}, 0, all, 0, 4);
        System.arraycopy(extras, 0, all, 4, extras.length);
        return new JSONObject(Jobs.run(ctx, false, code, all));
    }

    @Test
    public void otherFriendsAreTheFriendsNotPlaying() throws Exception {
        // Before pal has a token, pal is me1's only friend not playing; once pal has one, the list
        // is empty.
        JSONArray other = run(23).getJSONArray("data");
        assertEquals(1, other.length());
        assertEquals(pal, other.getJSONObject(0).getString("id"));
        Players.token(pal, "test_app_key");
        assertEquals(0, run(23).getJSONArray("data").length());
    }

    @Test
    public void rankOfAllPlayersIsByScore() throws Exception {
        // far1 gets a token so that it is ranked. With 90 over 10, far1 leads and me1 is second,
        // even though they are not friends.
        Players.token(stranger, "test_app_key");
        Players.score("test_app_key", stranger, 90);
        Players.score("test_app_key", me, 10);
        JSONObject data = run(22, "start", "1", "count", "10").getJSONObject("data");
        assertEquals(stranger, data.getJSONArray("all").getJSONObject(0).getString("qid"));
        assertEquals(2, data.getJSONObject("self").getInt("rank"));
    }

    /** Friends' rank (21): by score; offline, the page last answered to the logged-in user. */
    @Test
    public void friendRankIsByScoreAndKeptForOffline() throws Exception {
        logIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the copy is kept on the memory card
        Players.token(pal, "test_app_key");
        Players.score("test_app_key", pal, 50);
        // This first online answer is the page that the offline call must repeat exactly.
        JSONArray online = run(21, "start", "1", "count", "20").getJSONArray("data");
        assertEquals(pal, online.getJSONObject(0).getString("qid"));
        CookieUtils2.setSwitching(true); // as the offline login (code 1 with the SDK's login off) leaves it
        assertEquals(online.toString(), run(21, "start", "1", "count", "20").getJSONArray("data").toString());
        // Only the page fetched online is kept, so offline there is no copy for start 21.
        assertEquals("no data found", run(21, "start", "21", "count", "20").getString("errmsg"));
    }

    @Test
    public void weiboFriendsAreTheBoundFriends() throws Exception {
        // The list is empty while no friend has bound weibo.
        assertEquals(0, run(27, "start", "0", "count", "10").getJSONArray("data").length());
        Players.bindWeibo(pal);
        assertEquals(pal, run(27, "start", "0", "count", "10").getJSONArray("data").getJSONObject(0).getString("id"));
    }

    @Test
    public void addFriendsTellsTheNewPlayingFriends() throws Exception {
        // pal becomes a playing friend, so code 15 reports pal as new.
        Players.token(pal, "test_app_key");
        JSONObject data = run(15).getJSONObject("data");
        assertEquals(pal, data.getJSONArray("newfriends").getJSONObject(0).getString("qid"));
    }

    @Test
    public void inviteCandidatesAreTheOthersNotYetFriends() throws Exception {
        logIn();
        PrefsStore.setDefaultString(ctx, "usr_agree_access_contacts", "true");
        // Same call as run, but it keeps the raw string, so the check looks for ids anywhere in
        // it: far1 is offered, and pal, already a friend, is not.
        String result = Jobs.run(ctx, false, 25, "app_key", "test_app_key", "access_token", token, "start", "0", "count", "20");
        assertTrue(result, result.contains(stranger) && !result.contains(pal));
    }

    @Test
    public void decliningContactsOffersTheWeiboBindOnceThenListsTheCandidates() throws Exception {
        logIn();
        // An empty agreement makes code 25 ask for the contacts on every call.
        PrefsStore.setDefaultString(ctx, "usr_agree_access_contacts", "");
        for (int pass = 0; pass < 2; pass++) {
            // One-element array so that the callback lambda can store the asynchronous answer.
            String[] result = new String[1];
            Matrix.execute(ctx, Jobs.intent(25, "app_key", "test_app_key", "access_token", token, "start", "0", "count", "20"), data -> result[0] = data);
            Jobs.waitFor(() -> Jobs.find(ctx, "读取通讯录") != null);
            Jobs.click(ctx, "取消");
            // The weibo bind offer follows the declined contacts prompt only on the first pass. On
            // the second pass the job goes straight on to the list.
            assertEquals(pass == 0, Jobs.find(ctx, "绑定微博") != null);
            if (pass == 0) Jobs.click(ctx, "取消");
            Jobs.waitFor(() -> result[0] != null);
            assertTrue(result[0], result[0].contains(stranger) && !result[0].contains(pal));
        }
    }

    @Test
    public void aSentMessageIsListedAndReadByItsReceiver() throws Exception {
        // Sending to a real friend succeeds with errno 0; an unknown qid gives 4003.
        assertEquals(0, run(32, "qid", pal, "type", "chat", "content", "来一局").getInt("errno"));
        assertEquals(4003, run(32, "qid", "42", "type", "chat", "content", "x").getInt("errno"));
        // From here on, run acts as pal, the receiver of the message.
        token = Players.token(pal, "test_app_key");
        JSONObject list = run(35, "start", "0", "count", "10", "type", "chat").getJSONObject("data");
        assertEquals(1, list.getInt("unread"));
        String id = list.getJSONArray("list").getJSONObject(0).getString("msgid");
        assertEquals("来一局", run(34, "message_id", id).getJSONObject("data").getString("content"));
        // Reading the message with code 34 marks it read, which drops the unread count from 1 to
        // 0.
        assertEquals(0, run(35, "start", "0", "count", "10", "type", "chat").getJSONObject("data").getInt("unread"));
    }

    @Test
    public void noticeIsTheOneAsked() throws Exception {
        // 4004 is returned while no notice with that id exists. addNotice returns the id that code
        // 33 then looks up.
        assertEquals(4004, run(33, "message_id", "1").getInt("errno"));
        String id = StandInServer.addNotice("test_app_key", "维护", "今晚维护");
        assertEquals("今晚维护", run(33, "message_id", id).getJSONObject("data").getString("content"));
    }

    @Test
    public void selfCheckTellsTheSdkVersion() throws Exception {
        // Code 13 needs no app key or token, so it is run directly rather than through run.
        assertEquals(139, new JSONObject(Jobs.run(ctx, false, 13)).getInt("version_code"));
    }
}
