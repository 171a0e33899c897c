/*
 * Handles the reply to a security-info request started by CurrentUser.doGetUserSecInfo. A reply
 * with flag 0 and errno 0 writes the phone, the checked flag and the mail into CurrentUser, tells
 * the listener and clears the in-flight slot. Any other reply clears the phone and goes back into
 * doGetUserSecInfo, which either retries or ends the cycle with onFailed. A canceled callback does
 * nothing.
 */
package com.qihoo.gamecenter.plugin.common.account;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SecUserInfoCallback extends CancelableCallback {

    final CurrentUser.GetSecUserInfoListener listener;
    final String qid;
    final Context context;

    SecUserInfoCallback(CurrentUser.GetSecUserInfoListener listener, String qid, Context context) {
        this.listener = listener;
        this.qid = qid;
        this.context = context;
    }

    @Override
    public final void onGotContent(int flag, String url, JSONObject jsonObject) {
        if (!isCanceled()) {

            if (jsonObject != null) {

                LogUtil.d("CurrentUser", "mOnGetUserSecInfo=" + jsonObject.toString());

                if (flag == 0) {
                    try {
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {
                            String phone = jsonObject.optString("secmobile");
                            String mail = jsonObject.optString("secemail");
                            // The phone is marked checked even when the reply has none;
                            // setUserPhone(null) alone would not set the flag.
                            if (TextUtils.isEmpty(phone)) {
                                CurrentUser.setUserPhone(null);
                                CurrentUser.setCheckedUserPhone(true);
                            } else {
                                CurrentUser.setUserPhone(phone);
                                CurrentUser.setCheckedUserPhone(true);
                            }

                            if (!TextUtils.isEmpty(mail)) {
                                CurrentUser.setUserMail(mail);
                            }

                            if (listener != null) {
                                listener.onGotSecUserInfo(qid);
                            }

                            CurrentUser.sOnGetUserSecInfo = null;
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached on a null reply, a non-zero flag or errno, or a missing errno, which getInt
            // reports as a JSONException.
            CurrentUser.setUserPhone(null);

            CurrentUser.doGetUserSecInfo(context, qid, listener);
        }
    }
}
