/*
 * Drives customer service end to end against the test server. It opens the FAQ screen and checks a
 * cached FAQ list that includes an item without an answer. It submits feedback with a contact,
 * opens the reply in my questions and sends a follow-up message. Finally it replays a send result
 * that lacks confirmation. The server's feedback list is counted at each step, so the order of the
 * steps matters.
 */
package com.garvotor.outsdk.cservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.Jobs;
import com.qihoo.gamecenter.sdk.plugin.MessageFlowSendTask;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.Players;
import server.standin.StandInServer;

/** Customer service (43) through Matrix.invokeActivity: FAQ, a feedback with contact, my questions, a conversation. */
@RunWith(AppTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void faqFeedbackMyQuestionsAndReply() throws Exception {
        GameHost host = new GameHost(false);
        // Reset before the player is made, so the feedback counts below start from zero.
        StandInServer.reset();
        Players.create("asker1");
        host.login("asker1", "pass1234");
        // a channel chosen before: Robolectric's spinner shadow can't take the -1 a fresh form selects
        com.qihoo.gamecenter.sdk.plugin.FeedbackCache.putCache(host.game, -258, "0");
        // The result callback ignores its data; the test checks the screens and the server
        // instead.
        Matrix.invokeActivity(host.game, Jobs.intent(43, "app_key", "test_app_key").putExtra("screen_orientation", false), data -> {});
        host.settle();
        Activity screen = host.top();
        String shown = GameHost.describe(screen);
        assertTrue(shown, shown.contains("忘记密码怎么办？"));
        // a saved FAQ item without its answer: the list still shows the items before it
        com.qihoo.gamecenter.sdk.plugin.FeedbackCache.putCache(host.game, -513, "{\"content\":{\"error_code\":0,\"faqs\":[{\"title\":\"有答案\",\"content\":\"答\"},{\"title\":\"没答案\"}]}}");
        // Reloaded after the cache write, so the list reads the saved items rather than the ones
        // shown at opening.
        FAQLayout.loadFaqs(Jobs.find(screen.getWindow().getDecorView(), FAQLayout.class));
        assertTrue(GameHost.describe(screen).contains("有答案"));

        Jobs.click(screen, "提意见");
        host.settle();
        FeedBackLayout form = Jobs.find(screen.getWindow().getDecorView(), FeedBackLayout.class);
        // With both fields still empty, the submit button starts disabled.
        assertFalse(FeedBackLayout.getSubmitButton(form).isEnabled());
        FeedBackLayout.getContactEdit(form).setText("13800000000");
        FeedBackLayout.getQuestionEdit(form).setText("游戏闪退了怎么办");
        FeedBackLayout.getSubmitButton(form).performClick();
        host.settle();
        // Exactly one record proves a single submit sent a single request.
        assertEquals(1, StandInServer.feedback().size());
        assertTrue(StandInServer.feedback().get(0), StandInServer.feedback().get(0).contains("游戏闪退了怎么办") && StandInServer.feedback().get(0).contains("13800000000"));

        Jobs.click(screen, "我的意见");
        host.settle();
        shown = GameHost.describe(screen);
        assertTrue(shown, shown.contains("新回复"));
        Jobs.click(screen, "游戏闪退了怎么办");
        host.settle();
        shown = GameHost.describe(screen);
        assertTrue(shown, shown.contains("您的问题已收到"));

        MessageFlow flow = Jobs.find(screen.getWindow().getDecorView(), MessageFlow.class);
        MessageFlow.getInputBox(flow).setText("还是闪退");
        Jobs.click(flow, "发送");
        host.settle();
        // The follow-up message lands in the same feedback list, raising the count from one to
        // two.
        assertEquals(2, StandInServer.feedback().size());
        assertTrue(GameHost.describe(screen).contains("还是闪退"));

        // a send the server takes without confirming it (is_ok 0) fails: the toast, and the draft is kept
        Method sent = MessageFlowSendTask.class.getDeclaredMethod("onPostExecute", Object.class);
        sent.setAccessible(true);
        // The inner error_code is 0 but is_ok is 0, so the send is treated as failed.
        sent.invoke(new MessageFlowSendTask(flow, 0, "草稿"), "{\"error_code\":0,\"content\":{\"error_code\":0,\"is_ok\":0}}");
        host.settle();
        assertEquals(OutRes.getString(OutRes.string.cservice_msg_send_failure), Jobs.toast());
        // The draft text is cached under the current question's id, so it is there for the next
        // attempt.
        assertEquals("草稿", com.qihoo.gamecenter.sdk.plugin.FeedbackCache.getCache(screen, MessageFlow.getCurrentQuestion(flow).id));
    }
}
