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
	public final void onNameAccepted() { }
	
	@Override
	public final void onNameCheckDone() {
		if(BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).showLoading();
		}
	}
	
	@Override
	public final void onNameError(int errno) {
		if (BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).hideLoading();
		}
		
		switch (errno) {
		case 5006:
			ToastUtil.show2Bottom(BindPhoneContentView.getEmptyNameToastContext(view),
					OutRes.getString(OutRes.string.pay_login_name_can_not_be_empty));
			break;
		case 219:
			ToastUtil.show2Bottom(BindPhoneContentView.getNotExistToastContext(view),
					OutRes.getString(OutRes.string.pay_login_not_exist));
			break;
			
		case 5016:
			ToastUtil.show2Bottom(BindPhoneContentView.getExpiryToastContext(view),
					OutRes.getString(OutRes.string.pay_login_expiry));
			break;
			
		case 5020:
			ToastUtil.show2Bottom(BindPhoneContentView.getShortNameToastContext(view),
					String.format(OutRes.getString(OutRes.string.reg_name_too_long), 2));
			break;
			
		case 5021:
			ToastUtil.show2Bottom(BindPhoneContentView.getLongNameToastContext(view),
					String.format(OutRes.getString(OutRes.string.reg_name_too_long), 14));
			break;
			
		case 5022:
			ToastUtil.show2Bottom(BindPhoneContentView.getSpecialCharToastContext(view),
					OutRes.getString(OutRes.string.reg_name_with_special));
			break;
			
		case 5023:
			ToastUtil.show2Bottom(BindPhoneContentView.getPrefixToastContext(view),
					OutRes.getString(OutRes.string.reg_name_start_360U));
			break;
			
		case 200:
			ToastUtil.show2Bottom(BindPhoneContentView.getDigitNameToastContext(view),
					OutRes.getString(OutRes.string.reg_name_only_digit));
			
			break;
		default:
			ToastUtil.show2Bottom(BindPhoneContentView.getNameErrorToastContext(view),
					OutRes.getString(OutRes.string.name_set_error));
			break;
		}
	}
	
	@Override
	public final void onNameSuggestions(List suggestions) {
		if (BindPhoneContentView.getLoadingView(view) != null) {
			BindPhoneContentView.getLoadingView(view).hideLoading();
		}
		
		if (suggestions != null && !suggestions.isEmpty()) {
			BindPhoneContentView.showNameSuggestions(view, suggestions);
		} else {
			ToastUtil.show2Bottom(BindPhoneContentView.getSuggestToastContext(view),
					OutRes.getString(OutRes.string.suggest_name_none_tips));
		}
	}

	@Override
	public final void onNameSuggestRequested() {
		BindPhoneContentView.getNameChecker(view).cancel();
		BindPhoneContentView.bindPhone(view);
	}
}
