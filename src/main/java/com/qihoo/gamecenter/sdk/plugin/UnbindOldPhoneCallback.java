/*
 * Handles the server reply to a request that removes the account's current phone number. On errno
 * 0 it clears the number in the bind info and on CurrentUser, marks the phone as checked, and
 * calls host.processPhoneBinding to continue. Error codes set an SMS tip and switch to state 7. A
 * null payload, a nonzero id or an unreadable errno switches to state 7 with no tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑老手机Task的返回回调
 *
 */
final class UnbindOldPhoneCallback extends CancelableCallback {

    /**
     * Supplies the bindPhoneView that every branch updates and the processPhoneBinding step that
     * runs after a successful unbind.
     */
    final WaitVerifyAndBindNewPhoneState host;

    UnbindOldPhoneCallback(WaitVerifyAndBindNewPhoneState host) {
        this.host = host;
    }

    @Override
    public void onGotContent(int id, String msg, JSONObject data) {
        if (data != null) {
            SdkLog.debug("BindPhoneView", "onReqDelAccountBind=" + data.toString());
            if (id == 0) {
                try {
                    int errNo = data.getInt("errno");
                    switch (errNo) {
                    case 0:
                        SdkLog.debug("BindPhoneView", "解绑老手机号成功");
                        // The number is cleared before processPhoneBinding runs, so that step
                        // starts with no current phone in the bind info.
                        BindPhoneView.getBindInfo(host.bindPhoneView).setCurrPhoneNum(null);
                        CurrentUser.setUserPhone(null);
                        CurrentUser.setCheckedUserPhone(true);
                        host.processPhoneBinding();
                        break;
                    // These nine codes share one outcome: a please-log-in SMS tip and state 7.
                    case 307:
                    case 1029:
                    case 1030:
                    case 1033:
                    case 1034:
                    case 1036:
                    case 1041:
                    case 1042:
                    case 1100:
                        BindPhoneView.setSmsTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.pls_login_to_continue));
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    // Code 308 gets its own message. Unknown codes show the generic text with the
                    // code appended; for example, 500 shows the unknown-errno text followed by
                    // "500".
                    case 308:
                        BindPhoneView.setSmsTip(host.bindPhoneView,
                                                BindPhoneView.getOutString(OutRes.string.only_phone_account_cannot_modify_bind_quc_err_308));
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    default:
                        BindPhoneView.setSmsTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_unknown_errno)
                                + errNo);
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                    }
                    if (errNo != 0)
                        SdkLog.debug("BindPhoneView", "解绑老手机号失败");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only for null data, a nonzero id or a JSONException, since every switch path
        // returns.
        SdkLog.debug("BindPhoneView", "解绑老手机号失败");
        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
    }
}
