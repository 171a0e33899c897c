/*
 * Handles the JSON reply of a head picture upload for the profile dialog. errno 0 runs the
 * dialog's verification; any other value toasts errmsg. The raw reply is always stored in
 * callbackResult, and the progress view is hidden unless errno was 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.plugin.profile.view.ShowProfileDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadHeadPicCallback implements IDispatcherCallback {
    final ShowProfileDialog dialog;

    public UploadHeadPicCallback(ShowProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFinished(String json) {
        boolean error = true;
        Logger.debug("Plugin.ShowProfileDialog", "uploadHeadPic  onFinished : " + json);
        try {
            JSONObject obj = new JSONObject(json);
            // A missing errno defaults to 0 and counts as success.
            int errno = obj.optInt("errno", 0);
            if (errno == 0) {
                error = false;
                ShowProfileDialog.runVerification(dialog);
            } else {
                String t = obj.optString("errmsg", "");
                ToastUtil2.showToast(ShowProfileDialog.getActivityContext(dialog), ShowProfileDialog.getPluginDir(dialog), t, 0, 80);
            }
        } catch (JSONException e) {
        }
        // Stored for every reply, including ones that fail to parse.
        dialog.callbackResult = json;
        if (error && ShowProfileDialog.getProgress(dialog) != null) {
            ShowProfileDialog.getProgress(dialog).setVisibility(8);
        }
    }
}
