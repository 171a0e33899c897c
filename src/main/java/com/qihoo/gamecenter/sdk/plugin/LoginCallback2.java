/*
 * Handles the login reply for WaitLoginPage on the phone-binding view. On errno 0 it clears the
 * password tip and copies the login email and user name from the reply's user object into
 * CurrentUser. It then sets the show name on the view's bind info and picks either flow selection
 * or state 3, depending on whether the account has a usable name. Each listed error code sets its
 * own password tip, and every error path returns the view to state 1. Unknown codes do the same. A
 * null reply, a nonzero resultCode and a parse failure also return to state 1, but without a new
 * tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the page that sent the login, so the reply can update that page's view.
 */
final class LoginCallback2 extends CancelableCallback {
    final WaitLoginPage holder;

    LoginCallback2(WaitLoginPage waitLoginPage)
    {
        super();
        holder = waitLoginPage;
    }

    /**
     * The switch is only reached for a non-null reply with resultCode 0; everything else ends at
     * the state-1 switch after the try.
     */
    @Override
    public final void onGotContent(int resultCode, String resultMsg, JSONObject data) {
        /*
         * 登录完毕 errno==0 说明登录成功
         * 用户的信息在user这个结构里面
		 * 如果用户的loginemail为空,并且username为空或以360U开头,假设它没有用户名
         * 否则就是有用户名，跳转到绑定选择界面
		 */

        if (data != null) {
            SdkLog.debug("BindPhoneView", "mOnReqLogin=" + data.toString());
            if (resultCode == 0) {
                try {
                    // getInt throws JSONException for a missing or non-numeric errno, which leads
                    // to the state-1 fallback.
                    int errno = data.getInt("errno");
                    switch (errno) {
                        case 0:
                            // A successful login clears any earlier password error before the next
                            // state is chosen.
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, null);
                            BindPhoneView.hidePasswordTipsOf(holder.bindPhoneView);
                            JSONObject userJson = data.optJSONObject("user");
                            // Starts true, so a reply without a user object counts as nameless and
                            // goes to state 3.
                            boolean isUsernameEmpty = true;

                            if (userJson != null) {
                                String loginEmail = userJson.optString("loginemail");
                                // Empty values leave CurrentUser untouched, so values cached
                                // earlier stay in place.
                                if (!TextUtils.isEmpty(loginEmail)) {
                                    CurrentUser.setUserMail(loginEmail);
                                }

                                String username = userJson.optString("username");
                                if (!TextUtils.isEmpty(username)) {
                                    CurrentUser.setUserName(username);
                                }
                                // Read after both setters have run, so getShowName sees this
                                // reply's email and name.
                                BindPhoneView.getBindInfo(holder.bindPhoneView).setShowName(CurrentUser.getShowName());

                                // Uses this reply's raw username, not the cached one. The account
                                // counts as nameless only when no email came back and the name is
                                // empty or starts with the fixed prefix. For example, an empty
                                // email with a prefixed name gives true (state 3), while any
                                // non-empty email gives false (flow selection).
                                isUsernameEmpty = TextUtils.isEmpty(loginEmail) && (TextUtils.isEmpty(username) || username.startsWith("360U"));
                            }
                            if (!isUsernameEmpty) {
                                BindPhoneView.selectFlowStateOf(holder.bindPhoneView);
                            } else {
                                BindPhoneView.switchStateOf(holder.bindPhoneView, 3);
                            }
                            return;
                        // Codes 4001 and 4002 set the same wrong-params tip.
                        case 4001:

                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_wrong_params));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 4002:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_wrong_params));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5002:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_password_cannot_empty));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5006:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_account_cannot_empty));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5007:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_already_unbind));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5008:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_account_not_login));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5009:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_wrong_password));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5010:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_show_captcha));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5011:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_wrong_captcha));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5012:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_invalid_request));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5025:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_reach_max_wrong_password_limit));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        case 5099:
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_unknown));
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                        default:
                            // Unknown codes append the number to the generic text; for example,
                            // errno 1234 shows that text followed directly by 1234.
                            BindPhoneView.setPasswordTip(holder.bindPhoneView, BindPhoneView.getOutString(OutRes.string.bind_phone_unknown_errno) + errno);
                            BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
                            return;
                    }
                } catch (JSONException je) {
                    // A parse failure is only printed; control falls to the state-1 switch below.
                    je.printStackTrace();
                }
            }
        }
        // Fallback for a null reply, a nonzero resultCode or a JSON error; the password tip is
        // left as it was.
        BindPhoneView.switchStateOf(holder.bindPhoneView, 1); //显示界面
    }
}
