/*
 * Receives name-check outcomes for the bind-phone view. The progress callbacks show or hide the
 * view's wait indicator when a loading view exists, and every final callback hides it first.
 * Errors map to one toast per errno. Suggestions are shown in the view, or a none-found toast
 * appears when the list is null or empty. Success hides the tip and goes on to deleting the
 * account bind.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

import java.util.List;

public final class NameCheckCallback implements NameCheckListener {

	final BindPhoneContentView view;
	
	public NameCheckCallback(BindPhoneContentView view) {
		this.view = view;
	}

	@Override
	public final void onHideProgress() {
		if (BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).hideRechargeWait();
		}
	}
	
	@Override
	public final void onShowProgress() {
		if(BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).showRechargeWait();
		}
	}
	
	@Override
	public final void onError(int errno) {
		if (BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).hideRechargeWait();
		}
		
		// Each listed errno picks its own message; any code not listed, including negative ones,
		// falls through to the generic name-set error.
		switch (errno) {
		case 5006:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.pay_login_name_can_not_be_empty));
			break;
		case 219:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.pay_login_not_exist));
			break;
			
		case 5016:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.pay_login_expiry));
			break;
			
		// 5020 and 5021 share the too-long message but fill it with different numbers: 5020
		// formats it with 2 and 5021 with 14.
		case 5020:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					String.format(OutRes.getString(OutRes.string.reg_name_too_long), 2));
			break;
			
		case 5021:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					String.format(OutRes.getString(OutRes.string.reg_name_too_long), 14));
			break;
			
		case 5022:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.reg_name_with_special));
			break;
			
		case 5023:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.reg_name_start_360U));
			break;
			
		case 200:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.reg_name_only_digit));
			
			break;
		default:
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.name_set_error));
			break;
		}
	}
	
	@Override
	public final void onSuggestions(List suggestions) {
		if (BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).hideRechargeWait();
		}
		
		// An empty list is treated like null, so showNameSuggestions is only called when there is
		// at least one entry.
		if (suggestions != null && !suggestions.isEmpty()) {
			BindPhoneContentView.showNameSuggestions(view, suggestions);
		} else {
			ToastUtil.show2Bottom(BindPhoneContentView.contextOf(view),
					OutRes.getString(OutRes.string.suggest_name_none_tips));
		}
	}

	@Override
	public final void onSuccess() {
		if (BindPhoneContentView.getTipView(view) != null) {
			BindPhoneContentView.getTipView(view).hide();
		}
		// Success leads to the same deleteAccountBind step that CardPasswordCallback takes on
		// errno 0.
		BindPhoneContentView.deleteAccountBind(view);
	}
}
