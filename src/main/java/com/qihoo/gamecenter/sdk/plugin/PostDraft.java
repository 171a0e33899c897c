/*
 * Immutable value with three final fields set once in the constructor, so a retry reuses exactly
 * the title, content and snapshot path first given.
 */
package com.qihoo.gamecenter.sdk.plugin;

/** The topic being posted: kept while the forum id, login and image upload run, and for a retry. */
public final class PostDraft {
    public final String title;
    public final String content;
    public final String snapPath;

    public PostDraft(String title, String content, String snapPath) {
        this.title = title;
        this.content = content;
        this.snapPath = snapPath;
    }
}
