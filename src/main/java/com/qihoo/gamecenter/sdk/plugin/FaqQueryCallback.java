/*
 * Handles the FAQ query reply: it hides the progress indicator, parses the JSON reply and, on
 * error_code 0, fills the layout's title list and its content map keyed by title hash, caches the
 * raw reply and shows the list if any title exists. A null reply, an empty content field, a
 * nonzero error_code or any parse exception instead falls back to FAQLayout.loadFaqs.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.garvotor.outsdk.cservice.FAQLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FaqQueryCallback extends BaseTaskTermination {
    final FAQLayout layout;

    private FaqQueryCallback(FAQLayout fAQLayout) {
        this.layout = fAQLayout;
    }

    public FaqQueryCallback(FAQLayout fAQLayout, byte b) {
        this(fAQLayout);
    }

    @Override
    public final void callBack(String str, Context context) {
        super.callBack(str, context);
        SdkLog.debug("FAQLayout", "FAQQueryCallBack, result = " + str);
        this.layout.hideProgress();
        if (str != null) {
            try {
                // The reply carries a second JSON document as a string in its content field, which
                // is parsed again below.
                String content = new JSONObject(str).getString("content");
                if (TextUtils.isEmpty(content.toString())) {
                    FAQLayout.loadFaqs(this.layout);
                } else {
                    JSONObject json = new JSONObject(content);
                    if (json.optInt("error_code") == 0) {
                        String faqs = json.optString("faqs");
                        if (!TextUtils.isEmpty(faqs)) {
                            // Titles are cleared only when a non-empty faqs string arrives, so an
                            // empty one keeps earlier titles; the contents map is not cleared
                            // here.
                            FAQLayout.getTitles(this.layout).clear();
                            JSONArray faqArray = new JSONArray(faqs);
                            SdkLog.debug("FAQLayout", "faqs.length = " + faqArray.length());
                            for (int i = 0; i < faqArray.length(); i++) {
                                JSONObject item = faqArray.getJSONObject(i);
                                String title = item.getString("title");
                                // Blank or whitespace-only titles are skipped with their content;
                                // content is keyed by title.hashCode(), so equal titles share a
                                // key.
                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
                                    FAQLayout.getTitles(this.layout).add(title);
                                    FAQLayout.getContents(this.layout).append(title.hashCode(), item.getString("content"));
                                }
                            }
                        }
                        // The whole raw reply is cached under -513, even when no titles were
                        // added.
                        FeedbackCache.putCache(FAQLayout.getActivity(this.layout), -513, str);
                        if (!FAQLayout.getTitles(this.layout).isEmpty()) {
                            FAQLayout.showList(this.layout);
                        }
                    } else {
                        FAQLayout.loadFaqs(this.layout);
                    }
                }
            } catch (Exception e) {
                SdkLog.errorWithThrowable("FAQLayout", e.getMessage(), e);
                FAQLayout.loadFaqs(this.layout);
            }
        } else {
            FAQLayout.loadFaqs(this.layout);
        }
    }
}
