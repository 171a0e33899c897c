/*
 * After each edit, reads the question field and enables the submit button only when it holds
 * non-whitespace text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garvotor.outsdk.cservice.FeedBackLayout;

public final class FeedbackTextWatcher implements TextWatcher {
    final FeedBackLayout layout;

    public FeedbackTextWatcher(FeedBackLayout feedBackLayout) {
        this.layout = feedBackLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String string = FeedBackLayout.getQuestionEdit(this.layout).getText().toString();
        if (!TextUtils.isEmpty(string)) {
            // Whitespace-only input such as three spaces trims to empty and clears the field;
            // setText fires this watcher again, which then sees an empty string and just disables
            // the button.
            string = string.trim();
            if (TextUtils.isEmpty(string)) {
                FeedBackLayout.getQuestionEdit(this.layout).setText("");
            }
        }
        FeedBackLayout.getSubmitButton(this.layout).setEnabled(!TextUtils.isEmpty(string));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
