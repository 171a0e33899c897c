/*
 * Drives the step that verifies and binds a new phone number. Each submit calls
 * processPhoneBinding, which reads the view's current phone, SMS code and old bound phone and
 * starts one request. With no code yet it sends a verification code. With a code and an old number
 * still bound it unbinds that number; with a code and no old number it binds the new one with the
 * code. Sending a code also registers an SMS receiver and posts a 15-second timeout and a 150 ms
 * progress task on the view's handler. stopSmsListening undoes those, and cancelTasks also cancels
 * pending callbacks on reset and cancel.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.task.QucAccountBind;
import com.qihoo.gamecenter.plugin.common.task.QucDelAccountBind;
import com.qihoo.gamecenter.plugin.common.task.QucSendSmsCode;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;
import com.garvotor.outsdk.component.ProgressView;

public final class WaitVerifyAndBindNewPhoneState extends BindPhoneState {
    private CancelableCallback bindCallback;
    /**
     * Removed from the handler only inside stopSmsListening's timeoutTask check, so it is cleared
     * only while a timeout task is set.
     */
    Runnable pollTask;
    private CancelableCallback sendCodeCallback;
    private Runnable timeoutTask;
    private CancelableCallback unbindCallback;
    /**
     * Lets stopSmsListening unregister only once; Android's unregisterReceiver throws for a
     * receiver that is not registered.
     */
    private boolean receiverRegistered = false;
    /**
     * One receiver per state object, registered again on each code request.
     */
    private BroadcastReceiver smsReceiver = new SmsReceiver(this);
    final BindPhoneView bindPhoneView;

    private WaitVerifyAndBindNewPhoneState(BindPhoneView bindPhoneView) {
        super(bindPhoneView, (byte) 0);
        this.bindPhoneView = bindPhoneView;
    }

    // 第二个参数不使用
    public WaitVerifyAndBindNewPhoneState(BindPhoneView bindPhoneView, byte b) {
        this(bindPhoneView);
    }

    // 已校验过的手机号如果已经绑定，则提示并切换状态
    static boolean checkBindingDone(WaitVerifyAndBindNewPhoneState state) {
        boolean alreadyBound = true;
        if (CurrentUser.isCheckedUserPhone()) {
            BindPhoneView.getBindInfo(state.bindPhoneView).setCurrPhoneNum(CurrentUser.getUserPhone());
            if (BindPhoneView.getBindInfo(state.bindPhoneView).getCurrPhoneNum() != null) {
                BindPhoneView.setPasswordTip(state.bindPhoneView, BindPhoneView.getOutString(OutRes.string.already_bind_a_phone_num));
                BindPhoneView.switchStateOf(state.bindPhoneView, 1);
                return alreadyBound;
            }
        }
        return false;
    }

    /**
     * Cancels each pending request and nulls its field, then stops SMS listening, so calling it
     * again does no further work.
     */
    private void cancelTasks() {
        if (sendCodeCallback != null) {
            sendCodeCallback.cancel();
            sendCodeCallback = null;
        }
        if (unbindCallback != null) {
            unbindCallback.cancel();
            unbindCallback = null;
        }
        if (bindCallback != null) {
            bindCallback.cancel();
            bindCallback = null;
        }
        stopSmsListening();
    }

    @Override
    public final void start() {
        SdkLog.debug("BindPhoneView", "WaitVerifyAndBindNewPhoneNum onStart");
        super.start();
        Utils.inputMethodHideNotAlways(BindPhoneView.getActivity(bindPhoneView));
        BindPhoneView.updateTitleOf(bindPhoneView);
        BindPhoneView.updateUserInfoTextOf(bindPhoneView);
        BindPhoneView.showBindSuggestOf(bindPhoneView);
        BindPhoneView.showPhoneBoxOf(bindPhoneView);
        BindPhoneView.updateSmsNoteOf(bindPhoneView);
        BindPhoneView.updateSmsBoxOf(bindPhoneView);
        BindPhoneView.updateNextStepTextOf(bindPhoneView);
        BindPhoneView.getNextStepButtonOf(bindPhoneView).setOnClickListener(null);
        BindPhoneView.showCancelButtonOf(bindPhoneView);
    }

    @Override
    public final void reset() {
        // Requests and the SMS receiver are stopped before the base reset runs.
        cancelTasks();
        super.reset();
    }

    @Override
    public final void submit() {
        processPhoneBinding();
    }

    @Override
    public final void cancel() {
        cancelTasks();
        // Turning auto-verify off makes the next code request use the plain progress view instead
        // of the progress bar.
        BindPhoneView.getBindInfo(bindPhoneView).setAutoVerify(false);
        // Switches to state 7 after everything pending has been cancelled.
        BindPhoneView.switchStateOf(bindPhoneView, 7);
    }

    // 根据已有的信息执行下一步：发送校验码、解绑老手机号或绑定新手机号
    final void processPhoneBinding() {
        // Each branch re-reads the view. If the second read disagrees with the first, continue
        // restarts the loop so the branch that now fits is chosen; any pass that passes its checks
        // starts one request and returns.
        while (true) {
            String phoneExtra = BindPhoneView.validateInitialPhone(bindPhoneView);
            String smsCodeExtra = BindPhoneView.getSmsCodeExtra(bindPhoneView);
            String formalBindPhone = BindPhoneView.getFormalBindPhone(bindPhoneView);
            // With no phone from validateInitialPhone, the method hands over to flow selection and
            // sends nothing.
            if (phoneExtra == null) {
                BindPhoneView.selectFlowStateOf(bindPhoneView);
                return;
            }
            if (smsCodeExtra == null) {
                String fmt = BindPhoneView.getOutString(OutRes.string.phone_num_verifing);
                if (!BindPhoneView.getBindInfo(bindPhoneView).isAutoVerify()) {
                    BindPhoneView.getProgressView(bindPhoneView).showWithMessage(fmt);
                } else {
                    // In auto-verify mode the tick is reset first, so the bar starts from the
                    // reset value rather than an earlier count.
                    BindPhoneView.resetTick(bindPhoneView);
                    BindPhoneView.getProgressBarView(bindPhoneView).setProgress(BindPhoneView.getTick(bindPhoneView));
                    BindPhoneView.getProgressBarView(bindPhoneView).showNote(fmt);
                }
                SdkLog.debug("BindPhoneView", "\u5c1d\u8bd5\u8bf7\u6c42\u53d1\u9001\u6821\u9a8c\u7801");
                String phoneForSmsCode = BindPhoneView.validateInitialPhone(bindPhoneView);
                if (phoneForSmsCode == null) {
                    continue;
                }
                SdkLog.debug("BindPhoneView", "\u5f00\u59cb\u76d1\u542c\u77ed\u4fe1\u606f");
                // The receiver listens for incoming SMS broadcasts; receiverRegistered is set
                // right after so stopSmsListening can undo it.
                BindPhoneView.getActivity(bindPhoneView).registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
                receiverRegistered = true;
                timeoutTask = new SmsTimeoutTask(this);
                // The timeout runs after 15000 ms and the progress task after 150 ms; both are
                // removed again by stopSmsListening.
                BindPhoneView.getHandler(bindPhoneView).postDelayed(timeoutTask, 15000);
                pollTask = new ProgressTask(this);
                BindPhoneView.getHandler(bindPhoneView).postDelayed(pollTask, 150);
                SdkLog.debug("BindPhoneView", "\u8bf7\u6c42\u53d1\u9001\u6821\u9a8c\u7801\u5230\uff1a" + phoneForSmsCode);
                SendSmsCodeCallback sendSmsCodeCallback = new SendSmsCodeCallback(this);
                new QucSendSmsCode(BindPhoneView.getActivity(bindPhoneView)).execute(sendSmsCodeCallback, new String[]{phoneForSmsCode, "2"});
                // Stored after execute so cancelTasks can cancel the send while it is pending.
                sendCodeCallback = sendSmsCodeCallback;
                BindPhoneView.startCountdown(bindPhoneView);
            } else if (formalBindPhone == null) {
                BindPhoneView.getProgressBarView(bindPhoneView).hide();
                BindPhoneView.getProgressView(bindPhoneView).showWithMessage(BindPhoneView.getOutString(OutRes.string.phone_num_binding));
                SdkLog.debug("BindPhoneView", "\u5c1d\u8bd5\u7ed1\u5b9a\u65b0\u624b\u673a\u53f7");
                String newPhone = BindPhoneView.validateInitialPhone(bindPhoneView);
                String smsCode = BindPhoneView.getSmsCodeExtra(bindPhoneView);
                String oldPhone = BindPhoneView.getFormalBindPhone(bindPhoneView);
                // The re-read must still show a code, a phone and no old binding; otherwise the
                // loop restarts and chooses again.
                if (smsCode == null || newPhone == null || oldPhone != null) {
                    continue;
                } else {
                    SdkLog.debug("BindPhoneView", "\u8bf7\u6c42\u7ed1\u5b9a\u65b0\u624b\u673a\u53f7");
                    SdkLog.debug("BindPhoneView", "newPhoneNum=" + newPhone);
                    BindNewPhoneCallback bindNewPhoneCallback = new BindNewPhoneCallback(this, newPhone);
                    // The request carries the bind info's user id, the new phone and the received
                    // code, in that order.
                    new QucAccountBind(BindPhoneView.getActivity(bindPhoneView)).execute(bindNewPhoneCallback,
                            new String[]{BindPhoneView.getBindInfo(bindPhoneView).getUserId(), newPhone, smsCode});
                    bindCallback = bindNewPhoneCallback;
                }
            } else {
                // A code exists but an old number is still bound, so that number is unbound before
                // any new binding.
                BindPhoneView.getProgressBarView(bindPhoneView).hide();
                ProgressView progressView = BindPhoneView.getProgressView(bindPhoneView);
                progressView.showWithMessage(BindPhoneView.getOutString(OutRes.string.phone_num_unbinding));
                SdkLog.debug("BindPhoneView", "\u5c1d\u8bd5\u89e3\u7ed1\u5b9a\u8001\u624b\u673a\u53f7");
                String oldPhone = BindPhoneView.getFormalBindPhone(bindPhoneView);
                if (oldPhone == null) {
                    continue;
                } else {
                    SdkLog.debug("BindPhoneView", "\u8bf7\u6c42\u89e3\u7ed1\u8001\u624b\u673a\u53f7");
                    UnbindOldPhoneCallback unbindOldPhoneCallback = new UnbindOldPhoneCallback(this);
                    // The request carries the user id and the old number; binding happens on a
                    // later pass, after the old number is gone.
                    new QucDelAccountBind(BindPhoneView.getActivity(bindPhoneView)).execute(unbindOldPhoneCallback,
                            new String[]{BindPhoneView.getBindInfo(bindPhoneView).getUserId(), oldPhone});
                    unbindCallback = unbindOldPhoneCallback;
                }
            }
            // Every path that started a request ends here, so at most one request is sent per
            // call.
            return;
        }
    }

    /**
     * Each part is only undone when active; receiverRegistered is cleared before unregistering.
     */
    final void stopSmsListening() {
        if (receiverRegistered) {
            SdkLog.debug("BindPhoneView", "\u505c\u6b62\u76d1\u542c\u77ed\u4fe1\u606f");
            receiverRegistered = false;
            BindPhoneView.getActivity(bindPhoneView).unregisterReceiver(smsReceiver);
        }
        if (timeoutTask != null) {
            BindPhoneView.getHandler(bindPhoneView).removeCallbacks(timeoutTask);
            // The progress task is removed together with the timeout, since both were posted when
            // the code was requested.
            BindPhoneView.getHandler(bindPhoneView).removeCallbacks(pollTask);
            timeoutTask = null;
        }
    }
}
