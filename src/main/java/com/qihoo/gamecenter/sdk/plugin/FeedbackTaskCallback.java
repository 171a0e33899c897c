/*
 * Handles the reply to a feedback submission: it removes the progress indicator, then parses a
 * JSON reply whose content field holds a second JSON document. An empty content shows the outer
 * error_msg as a toast; error_code 0 reports success or failure to the feedback layout by is_ok;
 * any other code toasts the inner error text if present. Parse errors count as a submission
 * failure, and a null reply does nothing beyond removing progress.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.cservice.CServiceMainLayout;

import org.json.JSONObject;

public final class FeedbackTaskCallback extends BaseTaskTermination {
    final CServiceMainLayout layout;

    private FeedbackTaskCallback(CServiceMainLayout cServiceMainLayout) {
        this.layout = cServiceMainLayout;
    }

    public FeedbackTaskCallback(CServiceMainLayout cServiceMainLayout, byte b) {
        this(cServiceMainLayout);
    }

    @Override
    public final void callBack(String str, Context context) {
        super.callBack(str, context);
        SdkLog.debug("CServiceMainLayout", "OnFeedbackCallBack ----------------> result = " + str);
        this.layout.removeProgress();
        if (str != null) {
            try {
                JSONObject response = new JSONObject(str);
                String content = response.getString("content");
                // Here error_msg must exist, since getString throws when it is missing and the
                // catch then reports a submission failure.
                if (TextUtils.isEmpty(content.toString())) {
                    ToastUtil.show(CServiceMainLayout.getHostContext(this.layout), response.getString("error_msg"), 0, 80);
                    return;
                }
                JSONObject json = new JSONObject(content);
                // optString returns "" for a missing error, so the isEmpty check below ends
                // without a toast.
                String error = json.optString("error");
                if (json.optInt("error_code") == 0) {
                    // With error_code 0, is_ok equal to "1" is a success and any other value a
                    // failure.
                    if (json.optString("is_ok").equals("1")) {
                        CServiceMainLayout.getFeedbackLayout(this.layout).onSubmitSuccess();
                        return;
                    } else {
                        CServiceMainLayout.getFeedbackLayout(this.layout).onSubmitFailure();
                        return;
                    }
                }
                // Reached only for a nonzero error_code; an empty error text ends with no toast.
                if (TextUtils.isEmpty(error)) {
                    return;
                }
                ToastUtil.show(CServiceMainLayout.getHostContext(this.layout), error, 0, 80);
            } catch (Exception e) {
                CServiceMainLayout.getFeedbackLayout(this.layout).onSubmitFailure();
                SdkLog.errorWithThrowable("CServiceMainLayout", e.getMessage(), e);
            }
        }
    }
}
