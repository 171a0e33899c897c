package com.garvotor.outsdk.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.plugin.BBSHelper;
import com.qihoo.gamecenter.sdk.plugin.Jobs;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.Players;
import server.standin.StandInServer;

/** Posting a forum topic (out-SDK 23) with a title, a text and an image; an empty title is refused. */
@RunWith(AppTestRunner.class)
public class PostTopicTest {

    @Test
    public void topicWithImageReachesTheForumAndAnEmptyTitleIsRefused() {
        GameHost host = new GameHost(false);
        StandInServer.reset();
        Players.create("poster1");
        host.login("poster1", "pass1234");
        // A relative File resolves against the working directory, so the test has to run from the
        // module root.
        String image = new File("src/main/assets/res/icon/arrow_up.png").getAbsolutePath();
        BBSHelper.startPosts(host.game, Jobs.intent(0, "app_key", "test_app_key").putExtra("screen_orientation", false), "post_new", image);
        host.settle();
        Activity screen = host.top();
        // Both fields are found once and kept, so the second submit sends the body typed before
        // the first one.
        EditText title = edit(screen.getWindow().getDecorView(), "请输入标题"), text = edit(screen.getWindow().getDecorView(), "请输入内容");
        text.setText("今天的活动奖励很丰富");
        Jobs.click(screen, "发表");
        host.settle();
        assertEquals("标题不能为空", Jobs.toast());
        assertTrue(Players.topics().isEmpty());

        title.setText("活动心得");
        Jobs.click(screen, "发表");
        host.settle();
        List<String> topics = Players.topics();
        assertEquals(topics.toString(), 1, topics.size());
        // The stored topic is expected to hold the title and the body joined by one space, plus an
        // attach marker.
        assertTrue(topics.get(0), topics.get(0).contains("活动心得 今天的活动奖励很丰富") && topics.get(0).contains("[attach]"));
    }

    /**
     * Searches depth first for an EditText whose hint equals the text exactly. A null hint becomes
     * the text null through String.valueOf, so it simply fails to match.
     */
    static EditText edit(View v, String hint) {
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText f = edit(((ViewGroup) v).getChildAt(i), hint);
            if (f != null) return f;
        }
        return null;
    }
}
