/*
 * Watches a text box of the feedback layout and checks its contact box after each edit, so the
 * stored contact never keeps typed text and whitespace-only input is wiped from the box.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garvotor.outsdk.cservice.FeedBackLayout;

/**
 * 解决反馈中 输入框为空白时的联系方式
 */
public final class ContactTextWatcher implements TextWatcher {

    /**
     * The layout whose contact box and stored contact this watcher reads and resets.
     */
    final FeedBackLayout layout;

    public ContactTextWatcher(FeedBackLayout layout) {
        this.layout = layout;
    }

    /**
     * Runs after every edit of any text, but always reads the contact box itself.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        String content = FeedBackLayout.getContactEdit(layout).getText()
                .toString();
        // Input made only of whitespace is wiped; setting the text fires this watcher again with
        // empty content, which then takes the else branch.
        if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(content.trim())) {
            // For example "  " is not empty but trims to empty, so it lands here; " a" trims to
            // "a" and takes the else branch.
            FeedBackLayout.getContactEdit(layout).setText("");
        } else {
            // Any other content, including empty, resets the stored contact to an empty string.
            FeedBackLayout.setContact(layout, "");
        }
    }

    /**
     * The before and on-change hooks are empty; all work happens after the edit.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }
}
