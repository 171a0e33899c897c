/*
 * Handles the reply to the user-name change that CheckAccountCallback starts after a successful
 * check. On errno 0 it stores the requested name in CurrentUser, refreshes the show name on the
 * view's bind info and moves to flow selection. Known error codes become user-name tips, and most
 * return the view to state 3. Code 5016 goes to state 1 instead, and 5019 moves to flow selection
 * as success does. A null reply, a nonzero resultCode or a parse failure returns to state 3
 * without a new tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyUserNameCallback extends CancelableCallback {
    /**
     * The name that was sent. The reply is not read for a name, so this value is what gets cached
     * on success.
     */
    final String newUserName;
    final WaitSetUserNamePage owner;

    ModifyUserNameCallback(WaitSetUserNamePage waitSetUserNamePage, String newUserName)
    {
        owner = waitSetUserNamePage;
        this.newUserName = newUserName;
    }

    @Override
    public final void onGotContent(int resultCode, String resultMsg, JSONObject data) {
        if (data != null) {
            SdkLog.debug("BindPhoneView", "mOnModifyUserName=" + data.toString());
            if (resultCode == 0) {
                try {
                    // getInt throws JSONException for a missing or non-numeric errno, which leads
                    // to the state-3 fallback.
                    int recode = data.getInt("errno");
                    switch (recode) {
                        case 0:
                		/*
                		 * 本地缓存更新
                		 */
                            CurrentUser.setUserName(newUserName);
                            BindPhoneView.getBindInfo(owner.bindPhoneView).setShowName(CurrentUser.getShowName());
                            BindPhoneView.selectFlowStateOf(owner.bindPhoneView);
                            return;
                        case 5006:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.user_name_cannot_empty));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        case 5016:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.pls_login_to_continue));
                            // 5016 is the only code here that sends the view to state 1 instead of
                            // state 3.
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 1);
                            return;
                        case 5018:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.reg_name_used));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        case 5019:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.user_name_already_set));
                            // Shows the already-set tip but continues to flow selection without
                            // updating CurrentUser.
                            BindPhoneView.selectFlowStateOf(owner.bindPhoneView);
                            return;
                        case 5020:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, String.format(BindPhoneView.getOutString(OutRes.string.reg_name_too_short),
                                    2));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        case 5021:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, String.format(BindPhoneView.getOutString(OutRes.string.reg_name_too_long),
                                    14));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        case 5022:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.user_name_contain_improper_content));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        case 5023:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.reg_name_start_360U));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        case 219:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.user_not_exist));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        case 200:
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, BindPhoneView.getOutString(OutRes.string.reg_name_only_digit));
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                        default:
                            // Unknown codes show the raw number; for example, errno 42 gives
                            // "modifyUserName errno=42".
                            BindPhoneView.setUserNameTip(owner.bindPhoneView, "modifyUserName errno=" + recode);
                            BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
                            return;
                    }
                } catch (JSONException je) {
                    // A parse failure is only printed; control falls to the switch below.
                    je.printStackTrace();
                }
            }
        }
        // Fallback for a null reply, a nonzero resultCode or a JSON error; the tip is left as it
        // was.
        BindPhoneView.switchStateOf(owner.bindPhoneView, 3);
    }
}
