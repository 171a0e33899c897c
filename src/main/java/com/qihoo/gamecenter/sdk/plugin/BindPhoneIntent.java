/*
 * Typed wrapper over an Intent's extras, carrying the bind-phone data from the window to the view.
 * It holds the user id, display name, current and new phone numbers, new user name, SMS code and
 * several flags. Setters write extras into the wrapped Intent and getters read them back, so both
 * sides must use the same key strings.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

public final class BindPhoneIntent {
	public Intent intent;

	/**
	 * Package-private, so instances are made inside this package, as BindPhoneWindow does.
	 */
	BindPhoneIntent(Intent intent) {
		this.intent = intent;
	}

	public final String getUserId() {
		return intent.getStringExtra("qihoo_user_id");
	}

	public final String getShowName() {
		return intent.getStringExtra("bpi_show_name");
	}

	public final String getCurrPhoneNum() {
		return intent.getStringExtra("bpi_curr_phone_num");
	}

	public final String getNewPhoneNum() {
		return intent.getStringExtra("bpi_new_phone_num");
	}

	public final String getNewUserName() {
		return intent.getStringExtra("bpi_new_user_name");
	}

	public final void setAutoVerify(boolean isAllow) {
		intent.putExtra("bpi_is_auto_verify", isAllow);
	}

	public final void setShowName(String showName) {
		intent.putExtra("bpi_show_name", showName);
	}

	public final void setCurrPhoneNum(String currPhoneNum) {
		intent.putExtra("bpi_curr_phone_num", currPhoneNum);
	}

	public final void setSmsCode(String smsCode) {
		intent.putExtra("bpi_sms_code", smsCode);
	}

	public final void setModifyBind(boolean isModifyBind) {
		intent.putExtra("bpi_is_modify_bind", isModifyBind);
	}

	public final void setSimOk(boolean isSimOk) {
		intent.putExtra("bpi_is_sim_ok", isSimOk);
	}


	/**
	 * Defaults to true when the extra was never set.
	 */
	public final boolean isAutoVerify() {
		return intent.getBooleanExtra("bpi_is_auto_verify", true);
	}

	/**
	 * Also defaults to true when the extra is absent, so an unset flag reads as true.
	 */
	public final boolean isModifyBind() {
		return intent.getBooleanExtra("bpi_is_modify_bind", true);
	}

}
