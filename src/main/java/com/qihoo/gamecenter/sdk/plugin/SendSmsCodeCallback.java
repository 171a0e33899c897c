/*
 * Handles the server reply to a request that sends an SMS verification code. On success it either
 * waits for the code to be caught automatically or switches to state 7 for manual entry. Each
 * known error code sets a phone or SMS tip, stops the countdown, and then either re-selects the
 * flow state or switches to state 7. A null payload, a nonzero id or an unreadable errno stops the
 * countdown and re-selects the flow state.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信验证码Task的返回回调
 *
 */
final class SendSmsCodeCallback extends CancelableCallback {

    /**
     * The state whose bindPhoneView receives every change; its bind info decides whether
     * verification is automatic.
     */
    final WaitVerifyAndBindNewPhoneState host;

    SendSmsCodeCallback(WaitVerifyAndBindNewPhoneState host) {
        this.host = host;
    }

    /**
     * Only id 0 with data holding an integer "errno" reaches the switch. Every switch path
     * returns, so the tail runs only for null data, a nonzero id or a JSONException.
     */
    @Override
	public void onGotContent(int id, String msg, JSONObject data) {
        if (data != null) {
            SdkLog.debug("BindPhoneView", "mOnReqSendSmsCode=" + data.toString());
            if (id == 0) {
                try {
                    int errNo = data.getInt("errno");
                    switch (errNo) {
                    case 0:
                        SdkLog.debug("BindPhoneView", "请求发送校验码成功");
                        // With auto verify on, the view is left unchanged so that SmsReceiver can
                        // fill in the code, or SmsTimeoutTask can fall back to manual entry.
                        if (BindPhoneView.getBindInfo(host.bindPhoneView).isAutoVerify()) // 自动监听时
                        {
                            SdkLog.debug("BindPhoneView", "自动校验，等待自动拦截校验码");
                        } else { // 手动输入短信验证码时
                            SdkLog.debug("BindPhoneView", "手动校验，等待手动输入校验码");
                            // In manual mode the view switches to state 7 at once so the user can
                            // type the code.
                            BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        }
                        break;
                    // Every failure branch stops the countdown before changing state, so a failed
                    // send leaves no countdown running.
                    case 1100:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.phone_num_illegal));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1105:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.phone_num_not_exist));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1106:
                        BindPhoneView.setPhoneTip(host.bindPhoneView,
                                                  BindPhoneView.getOutString(OutRes.string.phone_num_already_bind_other_account));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;

                    case 1107:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.phone_num_cannot_empty));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1353:
                        BindPhoneView.setPhoneTip(host.bindPhoneView,
                                                  BindPhoneView.getOutString(OutRes.string.phone_sms_code_too_many_errors));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;

                    // Codes 1400 and 1401 keep the user on state 7 with an SMS tip. The phone-tip
                    // codes re-select the flow state instead.
                    case 1400:
                        BindPhoneView.setSmsTip(host.bindPhoneView,
                                                BindPhoneView.getOutString(OutRes.string.send_sms_code_condition_illegal));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    case 1401:
                        BindPhoneView.setSmsTip(host.bindPhoneView,
                                                BindPhoneView.getOutString(OutRes.string.send_sms_code_interval_too_short));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
                        break;
                    case 1402:
                        BindPhoneView.setPhoneTip(host.bindPhoneView,
                                                  BindPhoneView.getOutString(OutRes.string.send_sms_code_too_many_times_today));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    // Code 1403 shows the same too-many-times-today message as 1402.
                    case 1403:
                        BindPhoneView.setPhoneTip(host.bindPhoneView,
                                                  BindPhoneView.getOutString(OutRes.string.send_sms_code_too_many_times_today));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1450:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.send_sms_code_err_ip_forbid));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    case 1451:
                        BindPhoneView.setPhoneTip(host.bindPhoneView,
                                                  BindPhoneView.getOutString(OutRes.string.send_sms_code_err_phone_forbid));
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                        break;
                    // For an unknown errno the numeric code is appended to the phone tip. For
                    // example, 2000 shows the unknown-errno text followed by "2000".
                    default:
                        BindPhoneView.setPhoneTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_unknown_errno)
                                + errNo);
                        BindPhoneView.stopCountdown(host.bindPhoneView);
                        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
                    }
                    // Success logs nothing here, and the return below keeps the generic failure
                    // tail from running after any switch branch.
                    if (errNo != 0) {
                        SdkLog.debug("BindPhoneView", "请求发送校验码失败");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // No tip is set on this path, but the countdown is still stopped and the flow state
        // re-selected.
        SdkLog.debug("BindPhoneView", "请求发送校验码失败");
        BindPhoneView.stopCountdown(host.bindPhoneView);
        BindPhoneView.selectFlowStateOf(host.bindPhoneView);
    }
}
