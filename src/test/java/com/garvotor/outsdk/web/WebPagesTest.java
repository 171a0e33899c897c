/*
 * Covers two web screens opened through a GameHost. One is the service agreement reached from the
 * screen that Matrix opens for function 6; the other is the forum page BBSHelper opens after a
 * login. Each test builds its own host, clicks by shown text, and settles so that started
 * activities are built and queued work runs before checking. The forum test feeds a load error
 * straight into the page's WebViewClient to reach the failed view, then checks that refresh loads
 * the same URL again.
 */
package com.garvotor.outsdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.BBSHelper;
import com.qihoo.gamecenter.sdk.plugin.Jobs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.standin.Players;
import server.standin.StandInServer;

/** Web page screens: the agreement page of the register screen, and the forum page (out-SDK 8) with its failed-page view and refresh. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    @Test
    public void agreementLinkShowsTheAgreementAndBackClosesIt() {
        // false keeps the host from printing each screen it starts.
        GameHost host = new GameHost(false);
        // The result callback is ignored; only the screen this opens matters here.
        Matrix.invokeActivity(host.game, Jobs.intent(6, "app_key", "test_app_key").putExtra("screen_orientation", false), data -> {});
        host.settle();
        Activity screen = host.top();
        // The link text starts with a space, and click matches the whole text exactly.
        Jobs.click(screen, " 360用户服务协议");
        host.settle();
        WebView page = Jobs.find(screen.getWindow().getDecorView(), WebView.class);
        assertTrue(GameHost.describe(screen), GameHost.describe(screen).contains("360用户服务协议") && page != null);
        // The agreement is loaded as HTML data with a base URL, not from a URL, so it is checked
        // through getLastLoadDataWithBaseURL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<html"));
        screen.onBackPressed();
        host.settle();
        assertEquals(null, Jobs.find(screen.getWindow().getDecorView(), WebView.class));
        // Back must remove only the web view; the register screen itself must not finish.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forumPageLoadsAndItsFailedViewRefreshes() {
        GameHost host = new GameHost(false);
        // The server is reset and the player created before login, so the login screen finds this
        // account.
        StandInServer.reset();
        Players.create("reader1");
        host.login("reader1", "pass1234");
        BBSHelper.startWapBBS(host.game, Jobs.intent(0, "app_key", "test_app_key").putExtra("screen_orientation", false), null);
        host.settle();
        // The forum page's load is waited for by another second of main-looper time beyond what
        // settle ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity forum = host.top();
        WebView page = Jobs.find(forum.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://forum.example/forum-"));

        // Calling the client's error callback directly with code -2 and the page's own URL shows
        // the failed view and hides the page.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertTrue(GameHost.describe(forum).contains("重新启动网络再刷新试试："));
        assertEquals(View.GONE, page.getVisibility());
        // Loading about:blank first makes the next check meaningful: afterwards the last loaded
        // URL equals url only if refresh really loaded it again.
        page.loadUrl("about:blank");
        Jobs.click(forum, "刷新");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertFalse(GameHost.describe(forum).contains("重新启动网络再刷新试试："));
    }
}
