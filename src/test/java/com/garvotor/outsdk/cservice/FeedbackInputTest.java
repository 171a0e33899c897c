/*
 * Builds the feedback form directly on a plain activity and works it through its static accessors,
 * keeping whatever the form hands to its listener in sent. Each test checks one rule that the form
 * applies before it calls that listener: the length limits, blank input, and the channel prefix on
 * the contact.
 */
package com.garvotor.outsdk.cservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The checks of the customer-service feedback form before a question is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackInputTest {
    private FeedBackLayout form;
    /**
     * This holds the contact and the question as given to the listener, and stays null until the
     * listener fires.
     */
    private String[] sent;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        form = new FeedBackLayout(activity);
        form.setOnFeedbackClickListener((contact, question) -> sent = new String[] { contact, question });
    }

    private void submit(String question) {
        FeedBackLayout.getQuestionEdit(form).setText(question);
        // onClick is handed the submit button directly, so no click is performed on the view.
        form.onClick(FeedBackLayout.getSubmitButton(form));
    }

    @Test
    public void questionsOutsideThreeTo999CharactersAreNotSent() {
        submit("ab");
        // This builds 1000 x characters by replacing the NUL characters of a new char array, one
        // more than the upper bound in the test name.
        submit(new String(new char[1000]).replace('\0', 'x'));
        // Both attempts are checked together, so if either one is sent the test fails.
        assertNull(sent);
    }

    @Test
    public void blankInputIsClearedAndKeepsSubmitOff() {
        FeedBackLayout.getQuestionEdit(form).setText("   ");
        FeedBackLayout.getContactEdit(form).setText("  ");
        // Text that is only whitespace is cleared from each field as soon as it is set.
        assertEquals("", FeedBackLayout.getQuestionEdit(form).getText().toString());
        assertEquals("", FeedBackLayout.getContactEdit(form).getText().toString());
        assertFalse(FeedBackLayout.getSubmitButton(form).isEnabled());
    }

    @Test
    public void contactGoesWithItsChannelNameAndTheQuestionTrimmed() {
        FeedBackLayout.getContactEdit(form).setText("13800000000");
        submit("  游戏闪退了怎么办  ");
        // The expected prefix is the name at the selected channel's index, followed by a
        // full-width colon and then the contact.
        String channel = FeedBackLayout.getChannelNames(form)[FeedBackLayout.getSelectedChannel(form)];
        assertEquals(channel + "：13800000000", sent[0]);
        assertEquals("游戏闪退了怎么办", sent[1]);
    }
}
