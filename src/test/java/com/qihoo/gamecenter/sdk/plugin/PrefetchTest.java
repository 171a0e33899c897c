/*
 * Logs in with a notice and a push waiting on StandInServer, then checks that the notice pops up
 * and that the push queue gets drained. The notice is searched for among every window that
 * WindowManagerGlobal holds, read by reflection in windows, because the test looks for it outside
 * the activity's own view tree. The tap on its confirm button must hide or detach it, and waitFor
 * then gives the heartbeat up to ten seconds to fetch the push.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garvotor.outsdk.notice.view.NoticeView;
import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.Players;
import server.standin.StandInServer;

/** A login through the login screen prefetches (out-SDK 26): the app's notice shows over the game and the push heartbeat opens. */
@RunWith(AppTestRunner.class)
public class PrefetchTest {

    @Test
    public void noticePopsUpAndTheHeartbeatFetchesPushes() throws Exception {
        GameHost host = new GameHost(false);
        StandInServer.reset();
        String qid = Players.create("player1");
        StandInServer.addNotice("test_app_key", "服务器合并", "明日零点合服");
        StandInServer.push(qid, "你有一条新消息");
        // The game is made the top task before login; the Jobs comment ties this to the push
        // heartbeat.
        Jobs.gameOnTop(host);
        host.login("player1", "pass1234");
        host.settle();
        NoticeView notice = null;
        // The last NoticeView found wins; with none, notice stays null and the following calls
        // fail.
        for (View v : windows()) if (v instanceof NoticeView) notice = (NoticeView) v;
        List<String> texts = new java.util.ArrayList<String>();
        GameHost.collectTexts(notice, texts);
        assertTrue(texts.toString(), texts.contains("服务器合并") && texts.contains("明日零点合服"));
        Jobs.click(notice, "确定");
        // Either hidden or detached from its window counts as dismissed.
        assertTrue(notice.getVisibility() != View.VISIBLE || !notice.isAttachedToWindow());

        Jobs.waitFor(() -> Players.pushesWaiting(qid) == 0);
        // waitFor gives up silently after ten seconds, so this assertion is where a push that
        // never got fetched is reported.
        assertEquals(0, Players.pushesWaiting(qid));
    }

    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object g = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        // Copies the private mViews list, so windows added or removed later do not change what the
        // caller holds.
        return new java.util.ArrayList<View>((List<View>) f.get(g));
    }
}
