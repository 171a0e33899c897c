/*
 * Opens the quit dialog three times in one host and tries each way out: the quit button, the forum
 * button and the close icon in the title. Every answer the dialog sends back is added to answers,
 * so the list's size after each step shows whether the caller was told. The first two buttons each
 * add a null answer, and the close icon adds nothing.
 */
package com.garvotor.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixletra.pandora360.AppTestRunner;
import com.ixletra.pandora360.GameHost;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.plugin.Jobs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The quit dialog (out-SDK 9): "quit game" and "to forum" answer the caller and close; the X only closes. */
@RunWith(AppTestRunner.class)
public class QuitDialogTest {
    /**
     * This list is filled across all three openings in one test, so its contents build up.
     */
    private final List<String> answers = new ArrayList<String>();

    private Activity open(GameHost host) {
        // Each answer is stored through String.valueOf, so a null result shows up as the text null
        // in the list.
        Matrix.invokeActivity(host.game, Jobs.intent(9, "app_key", "test_app_key"), data -> answers.add(String.valueOf(data)));
        host.settle();
        return host.top();
    }

    @Test
    public void exitForumAndClose() {
        GameHost host = new GameHost(false);
        Activity dialog = open(host);
        String shown = GameHost.describe(dialog);
        // Before anything is pressed, the screen description must name the quit control and show
        // the forum prompt.
        assertTrue(shown, shown.contains("control=QuitActivityControl") && shown.contains("去论坛看看，和其他玩家一起交流吧"));
        Jobs.click(dialog, "退出游戏");
        host.settle();
        assertTrue(dialog.isFinishing());
        assertEquals("[null]", answers.toString());

        dialog = open(host);
        Jobs.click(dialog, "进入论坛");
        host.settle();
        assertTrue(dialog.isFinishing());
        assertEquals("[null, null]", answers.toString());

        dialog = open(host);
        // getRootView climbs from the prompt text to the window's top view, so the search for the
        // close icon covers the whole dialog.
        android.view.ViewGroup title = (android.view.ViewGroup) Jobs.find(dialog, "去论坛看看，和其他玩家一起交流吧").getRootView();
        closeButton(title).performClick();
        host.settle();
        assertTrue(dialog.isFinishing());
        // The count is still two, because the close icon finishes the dialog without answering.
        assertEquals(2, answers.size());
    }

    /** The first clickable view that is not a button with a text: the X in the title. */
    private static android.view.View closeButton(android.view.View v) {
        // TextViews are skipped because the labelled buttons are TextViews that also have click
        // listeners. The first other clickable view found, depth first, is returned.
        if (v.hasOnClickListeners() && !(v instanceof android.widget.TextView)) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = closeButton(((android.view.ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }
}
