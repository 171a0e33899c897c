/*
 * Hosts the account-setting screen. A white vertical column holds a header and a content area, and
 * a popup menu and a translucent progress overlay are stacked above it in this FrameLayout. The
 * header's back and menu buttons and the popup's item clicks are handled by separate listener
 * classes, which reach back into this view through the public static helpers. Selecting a menu
 * code swaps the matching panel into the content area. The first code comes from the intent's
 * "checked_menu" extra. Each panel is created the first time it is selected and reused after that.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.sdk.plugin.PayHelper;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.qihoo.gamecenter.sdk.plugin.SdkSession;
import com.qihoo.gamecenter.sdk.plugin.AccountSettingCloseListener;
import com.qihoo.gamecenter.sdk.plugin.AccountSettingClickListener;
import com.qihoo.gamecenter.sdk.plugin.AccountSettingTextListener;
import com.qihoo.gamecenter.sdk.plugin.RechargeWaitCallback;
import com.qihoo.gamecenter.sdk.plugin.RechargeWaitCallbackB;
import com.garvotor.outsdk.component.PopupMenuView;
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.pay.view.PayHeaderView;
import com.garvotor.outsdk.pay.view.PayRecordView;

public class AccountSettingMainContentView extends FrameLayout {

	private Activity activity;
	private Intent intent;

	private PayHeaderView headerView;
	private LinearLayout contentContainer;
	private PopupMenuView popupMenu;
	private ProgressView progressView;

	private RechargeContentView rechargeContent;
	private BindBankContentView bindBankContent;
	private BindPhoneContentView bindPhoneContent;
	private PayRecordView payRecordView;
	
	/**
	 * Created on the thread that constructs this view and handed only to PayRecordView.
	 */
	private Handler handler = new Handler();
	
	public AccountSettingMainContentView(Activity activity, Intent intent) {
		// Chains to the private constructor only so that super(context) runs; all real setup
		// follows here.
		this(activity);
		
		this.activity = activity;
		this.intent = intent;

		LinearLayout mainContainer = new LinearLayout(this.activity);
		mainContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(0xffffffff);
		this.addView(mainContainer);

		headerView = new PayHeaderView(this.activity);
		headerView.setBackBtn(new AccountSettingCloseListener(this));
		headerView.setMenuBtn(new AccountSettingClickListener(this));
		mainContainer.addView(headerView);

		contentContainer = new LinearLayout(this.activity);
		contentContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainContainer.addView(contentContainer);

		popupMenu = new PopupMenuView(this.activity);
		popupMenu.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		popupMenu.setOnItemClickListener(new AccountSettingTextListener(this));
		// The popup and progress views are added after mainContainer, so the FrameLayout draws
		// them above the header and the content.
		this.addView(popupMenu);

		progressView = new ProgressView(this.activity);
		// An alpha of 80 out of 255 gives a partly transparent dark overlay.
		progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
		this.addView(progressView);
		

		// A missing extra gives null, which matches no branch in showMenuItem, so the content area
		// starts empty.
		String code = this.intent.getStringExtra("checked_menu");
		showMenuItem(code);
	}

	private AccountSettingMainContentView(Context context) {
		super(context);
	}

	// Accessors used by the listener classes
	public static Activity getActivity(AccountSettingMainContentView view) {
		return view.activity;
	}

	/**
	 * Lets code outside this class run the private showMenuItem switch for a given code.
	 */
	public static void showMenuItem(AccountSettingMainContentView view, String code) {
		view.showMenuItem(code);
	}

	public static PopupMenuView getPopupMenu(AccountSettingMainContentView view) {
		return view.popupMenu;
	}

	public static ProgressView getProgressView(AccountSettingMainContentView view) {
		return view.progressView;
	}

	/**
	 * Codes are compared without regard to case, so "RECORD" selects the record panel. Each panel
	 * is built on its first selection and cached in its field, so returning to a tab shows the
	 * existing view instead of a new one.
	 */
	private void showMenuItem(String code) {
		SdkLog.debug("AccountSettingMainContentView", "current menu item code = " + code);
		// Runs on every menu switch, before any panel is built or shown.
		SdkSession.ensureSession(activity);
		ViewGroup v = null;
		if ("recharge".equalsIgnoreCase(code)) {
			if (rechargeContent == null) {
				rechargeContent = new RechargeContentView(activity, intent);
			}
			v = rechargeContent;
			headerView.setTitleTxt(OutRes.getString(string.account_recharge));
		} else if ("bank".equalsIgnoreCase(code)) {
			if (bindBankContent == null) {
				bindBankContent = new BindBankContentView(activity, intent);
				// The loading callback is attached only when the panel is created, so the cached
				// panel keeps that one listener.
				bindBankContent.setOnLoadingListener(new RechargeWaitCallback(this));
			}
			v = bindBankContent;
			headerView.setTitleTxt(OutRes.getString(string.account_bind_bank));
		} else if ("phone".equalsIgnoreCase(code)) {
			if (bindPhoneContent == null) {
				bindPhoneContent = new BindPhoneContentView(activity, intent);
				bindPhoneContent.setOnLoadingListener(new RechargeWaitCallbackB(this));
			}
			v = bindPhoneContent;
			headerView.setTitleTxt(OutRes.getString(string.account_bind_phone));
		} else if ("record".equalsIgnoreCase(code)) {
			if (payRecordView == null) {
				payRecordView = new PayRecordView(activity, intent, handler);
			}
			v = payRecordView;
			headerView.setTitleTxt(OutRes.getString(string.account_recharge_record));
			// Unlike the other panels, the record view is refreshed on every selection, not only
			// when it is created.
			payRecordView.refresh();
		} else if ("service".equalsIgnoreCase(code)) {
			// This branch opens customer service and leaves v null, so the current panel stays.
			// The header title also stays unchanged.
			PayHelper.startCustomerService(this.activity, this.intent, "0");
		}
		
		// An unknown or null code also leaves v null and keeps whatever panel is showing.
		// Otherwise the old panel is removed, so only one panel fills the content area.
		if (null != v) {
			contentContainer.removeAllViews();
			contentContainer.addView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
}
