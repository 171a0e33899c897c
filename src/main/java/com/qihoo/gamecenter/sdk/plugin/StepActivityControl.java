/*
 * Parses the "step" extra of the activity's intent into a list of step names, once when the screen
 * is created and again each time onNewIntentControl runs. Both happen after the parent's setup.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

import java.util.ArrayList;
import java.util.List;

public abstract class StepActivityControl extends WindowFormatActivityControl {

    private List<String> steps = null;

    private boolean firstResume = true;

    public StepActivityControl(final ActivityControlInterface proxy, final Intent intent) {
        super(proxy, intent);
    }

    /**
     * String.split takes the separator as a regex. "a_b" gives [a, b]; "a__" gives [a] because
     * trailing empty parts are dropped; "_a" gives ["", a].
     */
    protected void parseSteps() {
        final Intent intent = activity.getIntent();
        if (steps != null) {
            steps.clear();
        }
        // A missing or empty extra leaves an empty list, never null.
        final String step = intent.getStringExtra("step");
        final List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(step)) {
            final String separator = "_";
            if (!TextUtils.isEmpty(separator)) {
                final String[] steps = step.split(separator);
                if (steps.length != 0) {
                    for (int i = 0; i < steps.length; i++) {
                        list.add(steps[i]);
                    }
                }
            }
        }
        // Replaces the old list with a new one, so each parse starts fresh.
        steps = list;
    }

    // <activity>生命周期回调区
    // -------------------------------------------------------------//

    @Override
    public void onCreateControl(final Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        parseSteps();
    }

    @Override
    public void onNewIntentControl(final Intent intent) {
        super.onNewIntentControl(intent);
        // Parses again so the list follows the activity's current intent.
        parseSteps();
    }

    @Override
    public void onResumeControl() {
        super.onResumeControl();
        firstResume = false;
    }

}
