/*
 * Handles the login info response used by the post view: when the outer error_code and the nested
 * errno are both 0, data.username is stored on CurrentUser. Whatever the response, it then stops
 * the loading icon, hides the user info layout, and shows the user-name field if CurrentUser still
 * has no name.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.task.TaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.bbs.view.PostTopicView;

import org.json.JSONObject;

public final class PostResultTermination implements TaskTermination {

    final PostTopicView postTopicView;

    public PostResultTermination(PostTopicView postTopicView) {
        this.postTopicView = postTopicView;
    }

    @Override
    public final void callBack(String result, Context context) {
        SdkLog.debug("PostTopicView", "callBack result =" + result);
        JSONObject json = JsonUtil.toJSONObject(result);
        if(json != null) {
            String errorCodeKey = "error_code";
            // optInt with -1 makes a missing or non-numeric code count as failure, which skips the
            // name update.
            int errorCode = json.optInt(errorCodeKey, -1);
            if(errorCode == 0) {
                String contentKey = "content";
                // Unlike the forum responses, content is read here as a nested object, not parsed
                // from a string.
                JSONObject content = json.optJSONObject(contentKey);
                if(content != null) {
                    String errnoKey = "errno";
                    int errno = content.optInt(errnoKey, -1);
                    if(errno == 0) {
                        String dataKey = "data";
                        JSONObject data = content.optJSONObject(dataKey);
                        if(data != null) {
                            String userNameKey = "username";
                            String userName = data.optString(userNameKey);
                            CurrentUser.setUserName(userName);
                        }
                    }
                }
            }
        }

        // Runs even after a failed or unparsable response, so the loading state ends in every case
        // where both views exist.
        if(PostTopicView.getUserInfoLayout(this.postTopicView) != null && PostTopicView.getLoadingIcon(this.postTopicView) != null) {
            PostTopicView.getLoadingIcon(this.postTopicView).clearAnimation();
            PostTopicView.getUserInfoLayout(this.postTopicView).setVisibility(8);
        }

        if(!CurrentUser.hasUserName() && PostTopicView.getUserNameEdit(this.postTopicView) != null) {
            PostTopicView.getUserNameEdit(this.postTopicView).setVisibility(0);
        }

    }
}
