/*
 * Handles the JSON reply of a user-info request for the profile dialog. On errno 0 it passes the
 * head_pic URL to the dialog's image task; otherwise it toasts errmsg. When no image task is
 * started, the dialog's progress view is hidden.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.plugin.profile.view.ShowProfileDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserInfoCallback implements IDispatcherCallback {
    final ShowProfileDialog dialog;

    public GetUserInfoCallback(ShowProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFinished(String json) {
        Logger.debug("Plugin.ShowProfileDialog", "GetUserInfoTask onFinished : " + json);
        boolean error = true;
        try {
            JSONObject obj = new JSONObject(json);
            // A missing errno defaults to 0 and counts as success.
            int errno = obj.optInt("errno", 0);
            if (errno == 0) {
                // If data is absent, getJSONObject throws, and the catch then leads to the
                // progress view being hidden; a missing head_pic gives an empty URL.
                String url = obj.getJSONObject("data").optString("head_pic", "");
                error = false;
                dialog.startImageTask(url);
                // Returning here leaves the progress view visible while the image task runs.
                return;
            }
            String t = obj.optString("errmsg", "");
            ToastUtil2.showToast(ShowProfileDialog.getHostContext(dialog), ShowProfileDialog.getPluginDir(dialog), t, 0, 80);
        } catch (JSONException e) {
        }
        // 8 is GONE.
        if (error && ShowProfileDialog.getProgress(dialog) != null) {
            ShowProfileDialog.getProgress(dialog).setVisibility(8);
        }
    }
}
