/*
 * Handles the reply to a user-info request started by CurrentUser.doGetUserInfo. On flag 0 and
 * errno 0 it copies any non-empty username, loginemail and nickname from the data object into
 * CurrentUser, notifies the listener and clears the in-flight slot. Otherwise it calls
 * doGetUserInfo again, which retries or ends the cycle with onFailed. A canceled callback ignores
 * the reply.
 */
package com.qihoo.gamecenter.plugin.common.account;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends CancelableCallback {

    final CurrentUser.GetUserInfoListener listener;
    final Context context;

    UserInfoCallback(CurrentUser.GetUserInfoListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onGotContent(int flag, String url, JSONObject jsonObject) {
        if (!isCanceled()) {

            if (jsonObject != null) {

                LogUtil.d("CurrentUser", "mOnGetUserInfo=" + jsonObject.toString());

                if (flag == 0) {
                    try {
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {

                            // getJSONObject throws when data is missing or not an object, which
                            // sends the reply down the retry path instead of counting as success.
                            JSONObject dataObj = jsonObject.getJSONObject("data");

                            if (dataObj != null) {
                                String userName = dataObj.optString("username");
                                // Empty values are skipped, so a sparse reply never erases a name,
                                // mail or nickname that is already known.
                                if (!TextUtils.isEmpty(userName)) {
                                    CurrentUser.setUserName(userName);
                                }

                                String email = dataObj.optString("loginemail");

                                if (!TextUtils.isEmpty(email)) {
                                    CurrentUser.setUserMail(email);
                                }

                                String nickName = dataObj.optString("nickname");

                                if (!TextUtils.isEmpty(nickName)) {
                                    CurrentUser.setNickName(nickName);
                                }
                            }

                            if (listener != null) {
                                listener.onGotUserInfo();
                            }

                            CurrentUser.sOnGetUserInfo = null;
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Each failure here uses up one attempt of the counter in CurrentUser.
            CurrentUser.doGetUserInfo(context, listener);
        }
    }
}
