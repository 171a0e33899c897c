/*
 * Drives the friends-rank screen (code 53) and the invite screen (code 54) through
 * Matrix.invokeActivity against StandInServer, with four players of whom only me1 and pal1 are
 * friends. setUp builds that world and logs me1 in; open starts a screen, settles it and hands
 * back the top activity; each test reads what is shown through GameHost.describe. The callback
 * writes into the shared result slot, which only the invite test reads, after backing out of the
 * screen.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.Players;
import server.standin.StandInServer;

/** The top-friends rank screen (53) and the invite-friends screen (54), opened through Matrix.invokeActivity. */
@RunWith(AppTestRunner.class)
public class FriendScreensTest {
    private GameHost host;
    private String me, pal, token;
    /**
     * One-element array so the callback lambda in open can store its data; it stays null until a
     * screen reports back.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        host = new GameHost(false);
        // Reset comes before any player is created, so accounts and friendships from an earlier
        // test cannot show up in the lists.
        StandInServer.reset();
        me = Players.create("me1");
        pal = Players.create("pal1");
        Players.create("far1");
        Players.create("zed1");
        // far1 and zed1 stay outside the friendship, which is why the invite list must show them
        // and leave pal1 out.
        StandInServer.makeFriends("me1", "pal1");
        token = Players.token(me, "test_app_key");
        Players.token(pal, "test_app_key");
        host.login("me1", "pass1234");
    }

    private Activity open(int code) {
        // Every screen gets the same app key and me1's token, made in setUp; host.settle runs the
        // queued work so host.top() is the newly opened screen.
        Matrix.invokeActivity(host.game, Jobs.intent(code, "app_key", "test_app_key", "access_token", token).putExtra("screen_orientation", false),
                data -> result[0] = data);
        host.settle();
        return host.top();
    }

    @Test
    public void rankScreenListsTheFriendsByScore() {
        Players.score("test_app_key", pal, 70);
        Players.score("test_app_key", me, 30);
        String shown = GameHost.describe(open(53));
        assertTrue(shown, shown.contains("control=TopFriendListControl"));
        // Ordering is checked by index: pal1 must come before the text 70 in the description, and
        // 30 only has to be present.
        assertTrue(shown, shown.indexOf("pal1") >= 0 && shown.indexOf("pal1") < shown.indexOf("70") && shown.contains("30"));
    }

    @Test
    public void inviteScreenListsSearchesAndInvites() {
        Activity screen = open(54);
        String shown = GameHost.describe(screen);
        assertTrue(shown, shown.contains("邀请通讯录中的好友需要读取您的通讯录，是否允许？"));
        Jobs.click(screen, "允许");
        host.settle();
        shown = GameHost.describe(screen);
        assertTrue(shown, shown.contains("far1") && shown.contains("zed1") && !shown.contains("pal1"));
        ((EditText) screen.findViewById(ResourceIds.getViewId(screen, "searchText"))).setText("far");
        // Advances the main looper by one second of simulated time before settling, so work the
        // search field posts with a delay gets to run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.settle();
        shown = GameHost.describe(screen);
        assertTrue(shown, shown.contains("far1") && !shown.contains("zed1"));
        // The invite button shares a row with the name, so it is looked up from the name view's
        // parent and not from the whole screen.
        View row = (View) Jobs.find(screen, "far1").getParent();
        row.findViewById(ResourceIds.getViewId(screen, "button")).performClick();
        host.settle();
        assertEquals(1, Players.inbox(StandInServer.qidOf("far1")).size());
        screen.onBackPressed();
        host.settle();
        // Backing out ends the screen, and the callback receives this exact finish JSON.
        assertEquals("{\"errno\":0, \"errmsg\":\"finish\"}", result[0]);
    }
}
