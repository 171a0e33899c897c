/*
 * Handles the server reply to the user-name check that WaitSetUserNamePage.submit starts. The
 * callback reads the integer errno from the reply. For errno 0 it reads the new name from the
 * view's bind info and starts a name change, storing that callback in the page's modifyCallback so
 * the page's cancel can stop it. For errno 1037 it refills the view's item list from the reply's
 * data array. Every other code becomes a user-name tip, and the view switches to state 3. A null
 * reply, a nonzero resultCode or an unreadable errno also ends in state 3, with no new tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.task.QucModifyUserName;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the page that started the check, so the reply can reach its view and hand the follow-up
 * request back to it.
 */
final class CheckAccountCallback extends CancelableCallback {
    final WaitSetUserNamePage state;

    CheckAccountCallback(WaitSetUserNamePage waitSetUserNamePage)
    {
        state = waitSetUserNamePage;
    }

    /**
     * The errno is only looked at when data is non-null and resultCode is 0; every other path
     * drops to the state-3 switch at the end.
     */
    @Override
    public final void onGotContent(int resultCode, String resultMsg, JSONObject data) {
        // Collects the tip text. It stays null for errno 0, which returns early, and for 1037 when
        // at least one name was added.
        String s = null;
        /*
         * 检查用户名的结果：errno为0时开始修改用户名，否则显示错误提示
         */
        if (data != null) {
            SdkLog.debug("BindPhoneView", "mOnCheckAccountExist=" + data.toString());
            if (resultCode == 0) {
                try {
                    // getInt throws JSONException when errno is missing or not a number, which
                    // jumps to the catch and then to the plain switch at the end.
                    int recode = data.getInt("errno");
                    switch (recode) {
                        case 200:
                        case 220:
                            s = BindPhoneView.getOutString(OutRes.string.reg_name_only_digit);
                            break;
                        case 225:
                            s = BindPhoneView.getOutString(OutRes.string.user_name_contain_improper_content);
                            break;
                        case 226:
                        case 232:
                        case 262:
                        case 263:
                        case 264:
                        case 1100:
                        case 1150:
                            s = BindPhoneView.getOutString(OutRes.string.user_name_invalid);
                            break;
                        case 230:
                            // The format string's placeholder gets 2; ModifyUserNameCallback
                            // passes the same 2 for its too-short reply, so both paths show the
                            // same text.
                            s = String.format(BindPhoneView.getOutString(OutRes.string.reg_name_too_short),
                                    2);
                            break;
                        case 231:
                            // The placeholder gets 14, matching ModifyUserNameCallback's too-long
                            // case.
                            s = String.format(BindPhoneView.getOutString(OutRes.string.reg_name_too_long),
                                    14);
                            break;
                        case 1030:
                            s = BindPhoneView.getOutString(OutRes.string.reg_name_empty);
                            break;
                        case 1033:
                            s = BindPhoneView.getOutString(OutRes.string.account_type_error);
                            break;
                        case 1034:
                            s = BindPhoneView.getOutString(OutRes.string.user_name_length_error);
                            break;
                        case 238:
                            s = BindPhoneView.getOutString(OutRes.string.reg_name_start_360U);
                            break;
                        case 239:
                            s = BindPhoneView.getOutString(OutRes.string.reg_name_with_special);
                            break;
                        case 1037:
                            // The list is cleared first so names from an earlier check never
                            // remain. Only non-empty entries are added; for example, data ["a1",
                            // "", "b2"] leaves two items.
                            BindPhoneView.getItemList(state.bindPhoneView).clear();
                            JSONArray data2 = data.optJSONArray("data");
                            if (data2 != null && data2.length() > 0) {
                                SdkLog.debug("BindPhoneView", "data=" + data2.toString());
                                for (int i = 0; i < data2.length(); i++) {
                                    String name = data2.optString(i);
                                    if (!TextUtils.isEmpty(name)) {
                                        BindPhoneView.getItemList(state.bindPhoneView).add(name);
                                    }
                                }
                            }
                            // With no usable names the tip says the name is taken; otherwise s
                            // stays null and the tip below is set to null.
                            if (BindPhoneView.getItemList(state.bindPhoneView).size() <= 0) {
                                s = BindPhoneView.getOutString(OutRes.string.reg_name_used);
                                break;
                            }
                            break;
                        case 0:
						/*
						 * 开始修改用户名
						 */
                            WaitSetUserNamePage waitSetUserNamePage = state;
                            // The name is read from the view again rather than carried with the
                            // request, so it is whatever the bind info holds when the reply
                            // arrives.
                            String userName = BindPhoneView.getBindInfo(waitSetUserNamePage.bindPhoneView).getNewUserName();
                            if (!TextUtils.isEmpty(userName)) {
                                ModifyUserNameCallback modifyUserNameCallback = new ModifyUserNameCallback(waitSetUserNamePage, userName);
                                new QucModifyUserName(BindPhoneView.getActivity(waitSetUserNamePage.bindPhoneView)).execute(modifyUserNameCallback, new String[]{userName});
                                // Stored so the page's cancel can cancel the modify request while
                                // it is pending.
                                waitSetUserNamePage.modifyCallback = modifyUserNameCallback;
                            } else {
                                BindPhoneView.setUserNameTip(waitSetUserNamePage.bindPhoneView, BindPhoneView.getOutString(OutRes.string.user_name_cannot_empty));
                                BindPhoneView.switchStateOf(waitSetUserNamePage.bindPhoneView, 3);
                            }
                            // Returns before the shared error handling, so a successful check
                            // neither sets a tip nor switches state here.
                            return;
                        default:
                            // Unknown codes show a raw message with the number; for example, errno
                            // 999 gives "checkAccoutExist errno=999".
                            s = new StringBuilder("checkAccoutExist errno=").append(recode).toString();
                            break;
                    }
                    // 出错时显示提示并切换状态
                    if (recode != 0) {
                        BindPhoneView.setUserNameTip(state.bindPhoneView, s);
                        BindPhoneView.switchStateOf(state.bindPhoneView, 3);
                    }
                    return;
                } catch (JSONException je) {
                    // A parse failure is only printed; control falls through to the state switch
                    // below.
                    je.printStackTrace();
                }
            }
        }
        // Reached for a null reply, a nonzero resultCode or a JSON error, leaving any earlier tip
        // unchanged.
        BindPhoneView.switchStateOf(state.bindPhoneView, 3);
    }
}
