/*
 * Logs a player in over the game, waits for FeatureSwitch to enable customer service, opens the
 * floating settings bar through Dispatcher and then works its menu. The forum item opens a page;
 * the customer-service item opens the FAQ screen; close asks for confirmation, where cancel keeps
 * the bar attached and confirm detaches it. Each menu use goes through menu, which reads the
 * private menu layout by reflection and taps the bar's icon when that layout is not showing.
 * host.settle runs after every click, so the started screen is on top before host.top reads it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.garvotor.outsdk.Dispatcher;
import com.garvotor.outsdk.settings.SettingsView;
import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;


import org.junit.Test;
import org.junit.runner.RunWith;

/** The floating settings bar (out-SDK 20) over the game: its items open the forum (8), customer service (43) and the close confirm (25). */
@RunWith(AppTestRunner.class)
public class SettingsBarTest {

    @Test
    public void barShowsOverTheGameItsItemsOpenTheirScreensAndCloseAsksFirst() throws Exception {
        GameHost host = new GameHost(false);
        String qid = Jobs.loginOverTheGame(host);
        FeatureSwitch.prefetchConfig(host.game, qid); // the stand-in's user config turns the customer-service item on
        // The bar is opened only after the flag is set, because the customer-service item depends
        // on it.
        Jobs.waitFor(FeatureSwitch::isShowCustomerService);
        new Dispatcher().execute(host.game, 1, 20, Jobs.intent(20, "app_key", "test_app_key").putExtra("screen_orientation", false), null);
        host.settle();
        // The controller's static instance holds the view that the bar attached.
        SettingsView bar = SettingsPageController.instance.settingsView;
        assertTrue(bar.isAttachedToWindow());
        assertEquals(View.VISIBLE, bar.getVisibility());

        Jobs.click(menu(bar), "论坛");
        host.settle();
        Activity forum = host.top();
        // The WebView's load happens later on the main looper, so the looper is run a second ahead
        // before the URL is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        WebView page = Jobs.find(forum.getWindow().getDecorView(), WebView.class);
        assertTrue(GameHost.describe(forum), shadowOf(page).getLastLoadedUrl().startsWith("http://forum.example/forum-"));
        // Each screen is finished and settled before the next tap, so host.top always names the
        // screen just opened.
        forum.finish();
        host.settle();

        Jobs.click(menu(bar), "客服");
        host.settle();
        assertTrue(GameHost.describe(host.top()).contains("常见问题"));
        host.top().finish();
        host.settle();

        Jobs.click(menu(bar), "关闭");
        host.settle();
        assertTrue(GameHost.describe(host.top()).contains("确定关闭悬浮窗吗？"));
        // Cancel must leave the bar in place; only the second close, once confirmed, removes it.
        Jobs.click(host.top(), "取消");
        host.settle();
        assertTrue(bar.isAttachedToWindow());
        Jobs.click(menu(bar), "关闭");
        host.settle();
        Jobs.click(host.top(), "确定");
        host.settle();
        assertTrue(!bar.isAttachedToWindow());
    }

    /** The bar's menu, opened by a tap on its icon when closed. */
    static View menu(SettingsView bar) throws Exception {
        // menuLayout is private, so it is read by reflection; renaming that field breaks this
        // lookup.
        java.lang.reflect.Field f = SettingsView.class.getDeclaredField("menuLayout");
        f.setAccessible(true);
        View menu = (View) f.get(bar);
        if (!menu.isAttachedToWindow()) {
            // The icon is taken as the first child of the bar's first child.
            View icon = ((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(0);
            long t = android.os.SystemClock.uptimeMillis();
            // A down event and then an up event 50 ms later at the same point make a tap. Idling
            // the main looper then runs the click handling the view posts.
            icon.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            icon.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return menu;
    }
}
