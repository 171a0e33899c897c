/*
 * Drives the step where the user sets a user name. start shows the name box, the note, the
 * next-step and cancel buttons and a progress message. submit rejects an empty name, then sends a
 * name check whose CheckAccountCallback may start the name change and store that callback in
 * modifyCallback. cancel stops whichever of the two requests is still pending and switches the
 * view to state 3.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.task.QucCheckAccountTask;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class WaitSetUserNamePage extends BindPhoneState {
    private CancelableCallback checkCallback;
    /**
     * Package-visible so CheckAccountCallback can store the modify request's callback here, where
     * cancel can reach it.
     */
    CancelableCallback modifyCallback;
    final BindPhoneView bindPhoneView;

    private WaitSetUserNamePage(BindPhoneView bindPhoneView) {
        super(bindPhoneView, (byte) 0);
        this.bindPhoneView = bindPhoneView;
    }

    // 第二个参数不使用
    public WaitSetUserNamePage(BindPhoneView bindPhoneView, byte b) {
        this(bindPhoneView);
    }

    @Override
    public final void start() {
        SdkLog.debug("BindPhoneView", "WaitSetUserName onStart");
        super.start();

        /*
         * 显示相关的一些UI
         */
        BindPhoneView.updateTitleOf(bindPhoneView);
        BindPhoneView.updateUserInfoTextOf(bindPhoneView);
        BindPhoneView.showUserNameNoteOf(bindPhoneView);
        BindPhoneView.showUserNameBoxOf(bindPhoneView);
        BindPhoneView.showNextStepButtonOf(bindPhoneView);
        // Removes any listener set by an earlier state on the shared next-step button.
        BindPhoneView.getNextStepButtonOf(bindPhoneView).setOnClickListener(null);
        BindPhoneView.showCancelButtonOf(bindPhoneView);

        /*
         * 显示进度提示
         */
        BindPhoneView.getProgressView(bindPhoneView).setMessage(BindPhoneView.getOutString(OutRes.string.setting_user_name));
        // The progress view is shown as soon as the state starts, before any request is sent.
        BindPhoneView.getProgressView(bindPhoneView).show();
    }

    @Override
    public final void submit() {
        /*
         * 先获取到用户填写的用户名
         */
        String userName = BindPhoneView.getBindInfo(bindPhoneView).getNewUserName();
		/*
		 * 判断用户名是否空，是的话则提示
		 */
        if (TextUtils.isEmpty(userName)) {
            // A null or empty name gets the empty-name tip and sends no request.
            BindPhoneView.setUserNameTip(bindPhoneView, BindPhoneView.getOutString(OutRes.string.reg_name_empty));
            BindPhoneView.switchStateOf(bindPhoneView, 3);
            return;
        }
		/*
		 * 检查用户名
		 */
        CheckAccountCallback checkAccountCallback = new CheckAccountCallback(this);
        new QucCheckAccountTask(BindPhoneView.getActivity(bindPhoneView)).execute(checkAccountCallback, new String[]{userName, "4"});
        // Kept so cancel can stop the check while its reply is pending.
        checkCallback = checkAccountCallback;
    }

    /*
     * 取消正在进行的请求，然后切换状态
     */
    @Override
    public final void cancel() {
        // Each field is nulled after cancelling, so a repeated cancel only switches state again.
        if (modifyCallback != null) {
            modifyCallback.cancel();
            modifyCallback = null;
        }
        if (checkCallback != null) {
            checkCallback.cancel();
            checkCallback = null;
        }
        BindPhoneView.switchStateOf(bindPhoneView, 3);
    }
}
