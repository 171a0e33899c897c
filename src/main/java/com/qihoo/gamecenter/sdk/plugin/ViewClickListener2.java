/*
 * Single click handler for the login dialog's views. It acts only while the login controller's
 * code is 2 and dispatches by comparing the clicked view with each view of the dialog. Clicks
 * toggle or close the drop-down, open password recovery, refresh the captcha, clear the password,
 * start registration, run the login checks, close the activity or start Weibo login.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import java.util.HashMap;
import java.util.Map;

public final class ViewClickListener2 implements View.OnClickListener {
    final LoginInputDialog dialog;

    public ViewClickListener2(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean z = true;
        // Clicks are ignored entirely while the controller reports any other code.
        if (LoginInputDialog.getLoginController(this.dialog).getCode() == 2) {
            // Any view other than the drop-down button closes the drop-down first, so it never
            // stays open behind another action.
            if (LoginInputDialog.getDropDownButton(this.dialog) != view) {
                LoginInputDialog.toggleDropDown(this.dialog, false);
            }
            if (LoginInputDialog.getDropDownButton(this.dialog) == view) {
                // z flips the shown flag, so an open drop-down closes and a closed one opens, and
                // the toggle then follows the new flag.
                if (LoginInputDialog.isDropDownShown(this.dialog)) {
                    z = false;
                }
                LoginInputDialog.setDropDownShown(this.dialog, z);
                LoginInputDialog.toggleDropDown(this.dialog, LoginInputDialog.isDropDownShown(this.dialog));
            } else if (LoginInputDialog.getForgetPwdLink(this.dialog) == view || LoginInputDialog.getForgetPwdView(this.dialog) == view) {
                Map hashMap = new HashMap();
                String accountName = this.dialog.getAccountName();
                // A null or empty name is sent as an empty string, so find_pwd_account is present
                // in the map on both branches.
                if (!TextUtils.isEmpty(accountName)) {
                    hashMap.put("find_pwd_account", accountName);
                } else {
                    hashMap.put("find_pwd_account", "");
                }
                LoginInputDialog.getLoginController(this.dialog).onResult(9, hashMap);
            } else if (LoginInputDialog.getSecurityCodeImage(this.dialog) == view) {
                new CaptchaRequest(LoginInputDialog.getActivity(this.dialog), LoginInputDialog.getLoginChannel(this.dialog)).request(LoginInputDialog.getCaptchaKey(this.dialog));
            } else if (LoginInputDialog.getDropDownLayout(this.dialog) == view) {
                LoginInputDialog.toggleDropDown(this.dialog, false);
            } else if (LoginInputDialog.getClearPwdButton(this.dialog) == view) {
                LoginInputDialog.getPwdEdit(this.dialog).setText("");
            } else if (LoginInputDialog.getRapidRegisterButton(this.dialog) == view) {
                // Visibility 4 is View.INVISIBLE. With the registration tip hidden, code 7 is sent
                // with a dialog type in the map; otherwise registration goes through
                // registerByPhone.
                if (LoginInputDialog.getRegTipLayout(this.dialog).getVisibility() == 4) {
                    Map hashMap2 = new HashMap();
                    hashMap2.put("dlgtype", "360register");
                    LoginInputDialog.getLoginController(this.dialog).onResult(7, hashMap2);
                } else {
                    this.dialog.registerByPhone();
                }
                Logger.debug("LoginInputDialog", "rapidRegisterBtn");
            } else if (LoginInputDialog.getLoginButton(this.dialog) == view) {
                // When checkNetwork returns false nothing further happens; the network error tip
                // is handed to it.
                if (SdkSession.checkNetwork(LoginInputDialog.getActivity(this.dialog), ResourceLookup.getString(PluginString.network_not_connected), LoginInputDialog.getNetworkErrorTip(this.dialog))) {
                    String trim = this.dialog.getAccountName().trim();
                    String passwordValue = LoginInputDialog.getPasswordValue(this.dialog);
                    // This fixed account text with an empty password toggles all logging, and the
                    // empty-password check that follows still stops the login.
                    if (".@~-,:*?".equals(trim) && TextUtils.isEmpty(passwordValue)) {
                        Logger.toggleAll();
                    }
                    // The literal password text none is refused the same way as an empty one.
                    if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(passwordValue) || passwordValue.equals("none")) {
                        LoginInputDialog.getErrorTip(this.dialog).setVisibility(0);
                        LoginInputDialog.getErrorTip(this.dialog).setText(ResourceLookup.getString(PluginString.pay_username_or_password_null));
                        return;
                    }
                    LoginInputDialog.resetLoginParams(this.dialog);
                    // the same account may not retry within three minutes of the last attempt
                    if (TextUtils.isEmpty(LoginInputDialog.getLastAccount(this.dialog)) || !LoginInputDialog.getLastAccount(this.dialog).equals(trim) || System.currentTimeMillis() - LoginInputDialog.getLastLoginTime(this.dialog) > 180000) {
                        // Names flagged by hasInjectionChars are refused before any login call is
                        // made.
                        if (LoginInputDialog.hasInjectionChars(trim)) {
                            LoginInputDialog.callShowErrorKey(this.dialog, PluginString.reg_name_with_special);
                            return;
                        } else if (LoginInputDialog.isSecurityCodeRequired(this.dialog)) {
                            String securityCodeText = LoginInputDialog.getSecurityCodeText(this.dialog);
                            // A required security code must be non-empty; otherwise the security
                            // code tip is shown instead of logging in.
                            if (securityCodeText != null && securityCodeText.length() != 0) {
                                LoginInputDialog.doLogin(this.dialog, true);
                                return;
                            }
                            LoginInputDialog.callShowErrorKey(this.dialog, PluginString.security_code_tip);
                            return;
                        } else {
                            LoginInputDialog.doLogin(this.dialog, true);
                            return;
                        }
                    }
                    LoginInputDialog.callShowErrorKey(this.dialog, PluginString.pay_login_name_or_pwd_error);
                }
            } else if (LoginInputDialog.getCloseButton(this.dialog) == view) {
                ((ActivityInitInterface) LoginInputDialog.getActivity(this.dialog)).execCallback(null);
                // finish runs only after the activity's callback has been given null.
                LoginInputDialog.getActivity(this.dialog).finish();
            } else if (LoginInputDialog.getWeiboLoginView(this.dialog) == view) {
                LoginInputDialog.loginWithWeibo(this.dialog);
            }
        }
    }
}
