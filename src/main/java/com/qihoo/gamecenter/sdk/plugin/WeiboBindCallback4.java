/*
 * Handles the reply to the Weibo bind request for a ProxyActivity. It finishes the activity with
 * "true" on success, or shows a failure toast and finishes with "false" otherwise.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

final class WeiboBindCallback4 implements SingleResultCallback {
    final ProxyActivity layer;

    WeiboBindCallback4(ProxyActivity breakActivity) {
        this.layer = breakActivity;
    }

    @Override
    public final void onResult(String json) {
        try {
            AppLog.debug("Plugin.WeiboAuthLayer", json);
            JSONObject res = new JSONObject(json);
            // Only errno 0 succeeds. A missing errno counts as -1, and a parse error is caught, so
            // both fall through to the failure path.
            if (res.optInt("errno", -1) == 0) {
                CookieUtils2.setBindState("bindok");
                this.layer.finishWithResult("true");
                return;
            }
        } catch (Exception e) {
            AppLog.error("Plugin.WeiboAuthLayer", "onBindToCurUserFine Exception!", e);
        }
        ToastUtil2.showToast(this.layer.activity, this.layer.inSdkVersion, "微博绑定失败！", 0, 80);
        this.layer.finishWithResult("false");
    }
}
