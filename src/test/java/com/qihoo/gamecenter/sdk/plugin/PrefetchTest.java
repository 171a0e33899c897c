package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garvotor.outsdk.Dispatcher;
import com.garvotor.outsdk.notice.view.NoticeView;
import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.Players;
import server.standin.StandInServer;

/** After login, the prefetch (out-SDK 26) shows the app's notice over the game and opens the push heartbeat. */
@RunWith(AppTestRunner.class)
public class PrefetchTest {

    @Test
    public void noticePopsUpAndTheHeartbeatFetchesPushes() throws Exception {
        GameHost host = new GameHost(false);
        String qid = Jobs.loginOverTheGame(host);
        StandInServer.addNotice("test_app_key", "停服公告", "今晚十点停服维护");
        StandInServer.push(qid, "你有一条新消息");

        new Dispatcher().execute(host.game, 1, 26, Jobs.intent(26, "prefetch_qid", qid, "prefetch_login_name", "player1")
                .putExtra("prefetch_load_notice", true).putExtra("prefetch_start_message_center", true).putExtra("prefetch_do_prefetch", false), null);
        host.settle();
        NoticeView notice = null;
        for (View v : windows()) if (v instanceof NoticeView) notice = (NoticeView) v;
        List<String> texts = new java.util.ArrayList<String>();
        GameHost.collectTexts(notice, texts);
        assertTrue(texts.toString(), texts.contains("停服公告") && texts.contains("今晚十点停服维护"));
        Jobs.click(notice, "确定");
        assertTrue(notice.getVisibility() != View.VISIBLE || !notice.isAttachedToWindow());

        Jobs.waitFor(() -> Players.pushesWaiting(qid) == 0);
        assertEquals(0, Players.pushesWaiting(qid));
    }

    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object g = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        return new java.util.ArrayList<View>((List<View>) f.get(g));
    }
}
