/*
 * Handles the server reply to a request that binds a new phone number to the account, and moves
 * the host's bind-phone view to the next state. On errno 0 it stores the number on CurrentUser and
 * switches the view to state 8. On errno 1040 it fetches security info, unless checkBindingDone
 * already reports true. Other known codes set a phone tip or an SMS tip, then either re-select the
 * flow state or switch to state 7. A null payload, a nonzero id or an unreadable errno takes a
 * generic failure path that switches to state 7.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定新手机Task的返回回调
 *
 */
final class BindNewPhoneCallback extends CancelableCallback {

    /**
     * The waiting state whose bindPhoneView every branch updates; it is also the state passed to
     * checkBindingDone and reached again through SecUserInfoListener.
     */
    final WaitVerifyAndBindNewPhoneState host;
    /**
     * The number sent in the bind request; it is written to CurrentUser only after errno 0
     * confirms the bind.
     */
    final String phoneNum;

    BindNewPhoneCallback(WaitVerifyAndBindNewPhoneState host, String phoneNum) {
        this.host = host;
        this.phoneNum = phoneNum;
    }

    /**
     * Only id 0 with non-null data holding an integer "errno" reaches the switch. Every switch
     * path returns, so the tail at the end runs only for null data, a nonzero id or a
     * JSONException.
     */
    @Override
	public void onGotContent(int id, String msg, JSONObject data) {
        if (data != null) {
            SdkLog.debug("BindPhoneView", "mOnReqSendSmsCode=" + data.toString());
            if (id == 0) {
                try {
                    // getInt throws JSONException when "errno" is absent or not numeric. That
                    // skips the switch and lands in the generic failure tail.
                    int errNo = data.getInt("errno");
                    switch (errNo) {
                    case 0:
                        SdkLog.debug("BindPhoneView", "绑定新手机号成功");
                        // The phone and the checked flag are set before the switch to state 8, so
                        // they are already in place when that state is entered.
                        CurrentUser.setUserPhone(phoneNum);
                        CurrentUser.setCheckedUserPhone(true);
                        BindPhoneView.switchStateOf(host.bindPhoneView, 8);
                        break;
                    case 1040:
                        // Security info is requested only while checkBindingDone returns false.
                        // When the info arrives, SecUserInfoListener calls checkBindingDone again;
                        // a failed request does nothing.
                        if (!WaitVerifyAndBindNewPhoneState.checkBindingDone(host)) {
                            CurrentUser.doGetUserSecInfo(BindPhoneView.getActivity(host.bindPhoneView),
                                                         BindPhoneView.getBindInfo(host.bindPhoneView).getUserId(),
                                                         new SecUserInfoListener(this));
                        }
                        break;
                    // Codes about the phone number or account use the phone tip and
                    // selectFlowStateOf. Codes about the SMS code or login switch to state 7
                    // instead.
                    case 1108:
                        BindPhoneView.setPhoneTip(host.bindPhoneView,
                                                  BindPhoneView.getOutString(OutRes.string.phone_num_already_bind_other_account));
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;

                    case 1350:
                        BindPhoneView.setSmsTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.sms_code_cannot_empty));
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    case 1034:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.phone_num_length_illegal));
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1029:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.pls_login_to_continue));
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    case 1030:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.phone_num_cannot_empty));
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1033:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.account_type_illegal));
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1041:
                    case 1042:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.pls_login_to_continue));
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    case 1351:
                        BindPhoneView.setSmsTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.sms_code_err));
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    case 1100:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.phone_num_illegal));
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1353:
                        BindPhoneView.setPhoneTip(host.bindPhoneView,
                                                  BindPhoneView.getOutString(OutRes.string.phone_sms_code_too_many_errors));
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    // For an unknown errno the raw code is appended to the tip. For example, errno
                    // 9999 shows the unknown-errno text followed by "9999".
                    default:
                        BindPhoneView.setSmsTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_unknown_errno)
                                + errNo);
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                    }
                    // Logs a failure for every nonzero errno, including 1040, where no error tip
                    // is shown.
                    if (errNo != 0)
                        SdkLog.debug("BindPhoneView", "绑定新手机号失败");
                    // Returning here keeps the generic failure tail below from overriding the
                    // state the switch just chose.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null data, a nonzero id or a JSONException switches to state 7 without setting any tip.
        SdkLog.debug("BindPhoneView", "绑定新手机号失败");
        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
    }
}
