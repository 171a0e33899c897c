/*
 * Shows the user's bound bank cards as a scrolling list under an account-name strip. Each row
 * holds a bank icon, the bank name, a card-number label and an unbind button. populateBankCards
 * rebuilds the rows from UserInfoStore.getBoundCards during construction and again whenever
 * reloadBankCards is called. Every unbind button shares one BindBankClickListener and carries its
 * card as its tag. An UnbindBankResultListener is held for HTTP results. Both listeners are built
 * with this view, and the static helpers expose its activity, loading listener, HTTP listener and
 * list reload. The host sets the loading listener after construction.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BankCardInfo;
import com.qihoo.gamecenter.sdk.plugin.UserInfoStore;
import com.qihoo.gamecenter.sdk.plugin.BindBankClickListener;
import com.qihoo.gamecenter.sdk.plugin.UnbindBankResultListener;
import com.qihoo.gamecenter.sdk.plugin.RechargeWaitListener;

import java.util.ArrayList;

public class BindBankContentView extends LinearLayout {

	/**
	 * Null until setOnLoadingListener is called, so getLoadingListener returns null before then.
	 */
	private RechargeWaitListener loadingListener;

	private boolean portrait;
	private Activity activity;
	private LoadResource loadResource;
	private LinearLayout listContainer;
	
	/**
	 * These listeners are created during field initialisation, before the constructor body assigns
	 * activity. The same instance of each serves every row and every rebuild.
	 */
	private View.OnClickListener unbindClickListener = new BindBankClickListener(this);
	private HttpAsyncTask.HttpListener httpListener = new UnbindBankResultListener(this);

	public BindBankContentView(Activity activity, Intent intent) {
		this(activity);
		
		this.activity = activity;
		this.loadResource = LoadResource.getInstance(this.activity);
		
		// Defaults to portrait when the intent lacks the extra.
		portrait = intent.getBooleanExtra("screen_orientation", true);

		int padding;
		int namePadding;
		
		// In portrait, the top and bottom padding is 15 dip, and the name strip and the list sides
		// are inset 80 dip. In landscape, all of these are 20 dip.
		if (this.portrait) {
			padding = Utils.dip2px(this.activity, 15);
			namePadding = Utils.dip2px(this.activity, 80);
		} else {
			padding = Utils.dip2px(this.activity, 20);
			namePadding = padding;
		}
		

		setOrientation(VERTICAL);

		AccountNameView nameView = new AccountNameView(activity);
		nameView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this.activity, 40)));
		nameView.setPadding(namePadding, 0, 0, 0);
		this.addView(nameView);

		ScrollView scrollView = new ScrollView(this.activity);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.addView(scrollView);

		listContainer = new LinearLayout(this.activity);
		listContainer.setPadding(namePadding, padding, namePadding, padding);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		// ScrollView is a FrameLayout, so its single child takes FrameLayout parameters.
		listContainer.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		scrollView.addView(listContainer);
		
		// Runs only after loadResource and listContainer are set, because populateBankCards uses
		// both.
		populateBankCards();
	}

	private BindBankContentView(Context context) {
		super(context);
	}

	// Accessors used by the listener classes
	public static RechargeWaitListener getLoadingListener(BindBankContentView view) {
		return view.loadingListener;
	}

	public static Activity getActivity(BindBankContentView view) {
		return view.activity;
	}

	public static HttpAsyncTask.HttpListener getHttpListener(BindBankContentView view) {
		return view.httpListener;
	}

	public static void reloadBankCards(BindBankContentView view) {
		// Rebuilds the whole list from the store, discarding the current rows.
		view.populateBankCards();
	}

	private void populateBankCards() {
		// Clearing first stops rows from piling up when the list is rebuilt.
		listContainer.removeAllViews();

		// The tips view always comes first in the list, and its wording is chosen below by whether
		// any cards exist.
		TextView tipsView = new TextView(activity);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14.7f));
		tipsView.setTextColor(0xff4c4c4c);
		listContainer.addView(tipsView);

		ArrayList<BankCardInfo> bankCards = UserInfoStore.getBoundCards();
		// A null list and an empty list are treated alike: only the no-card tip is shown and no
		// rows are added.
		if ((bankCards == null) || (bankCards.isEmpty())) {
			tipsView.setText(OutRes.getString(string.bind_no_card_tips));
		} else {
			tipsView.setText(OutRes.getString(string.bind_card_tips));
			// One params object with a 15 dip top margin is shared by every row.
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemParams.topMargin = Utils.dip2px(activity, 15);
			
			int p = 0;
			for (BankCardInfo bcInfo : bankCards) {
				// The same 15 dip value is set on all four sides of each row.
				p = Utils.dip2px(activity, 15);
				RelativeLayout itemLayout = new RelativeLayout(activity);
				itemLayout.setGravity(Gravity.CENTER_VERTICAL);
				loadResource.loadViewBackgroundDrawable(itemLayout, "qihoo_listitem_bg_v.9.png");
				
				itemLayout.setPadding(p, p, p, p);

				LinearLayout.LayoutParams textLaParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textLaParams.bottomMargin = Utils.dip2px(activity, 10);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				layoutParams.topMargin = Utils.dip2px(activity, 7);
				
				LinearLayout cardLayout = new LinearLayout(activity);
				cardLayout.setLayoutParams(layoutParams);
				cardLayout.setGravity(Gravity.CENTER_VERTICAL);
				cardLayout.setOrientation(LinearLayout.VERTICAL);
				itemLayout.addView(cardLayout);

				LinearLayout bankNameLayout = new LinearLayout(activity);
				bankNameLayout.setLayoutParams(textLaParams);
				bankNameLayout.setGravity(Gravity.CENTER_VERTICAL);
				bankNameLayout.setOrientation(LinearLayout.HORIZONTAL);
				cardLayout.addView(bankNameLayout);

				LinearLayout.LayoutParams imgLaParams = new LinearLayout.LayoutParams(Utils.dip2px(activity, 21), Utils.dip2px(activity, 21));
				ImageView bankIconImg = new ImageView(activity);
				bankIconImg.setLayoutParams(imgLaParams);
				bankIconImg.setScaleType(ImageView.ScaleType.FIT_XY);
				// Utils derives the icon's resource name from the card's bankType, and
				// LoadResource loads it.
				bankIconImg.setImageDrawable(loadResource.getResourceDrawable(Utils.getBankIconName(bcInfo.bankType)));
				
				bankNameLayout.addView(bankIconImg);
				TextView name = new TextView(activity);
				name.setSingleLine();
				name.setPadding(Utils.dip2px(activity, 5), 0, 0, 0);
				name.setText(bcInfo.bankName);
				name.setTextColor(0xff4c4c4c);
				name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14));
				
				bankNameLayout.addView(name);

				LinearLayout.LayoutParams lastLaParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView lastNo = new TextView(activity);
				lastNo.setLayoutParams(lastLaParams);
				// The localised label is a format pattern, filled with the card's cardLastNo.
				lastNo.setText(String.format(OutRes.getString(string.bind_card_label), new Object[] { bcInfo.cardLastNo }));
				lastNo.setTextColor(0xff4c4c4c);
				lastNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14));
				lastNo.setSingleLine();
				cardLayout.addView(lastNo);
				
				// The 76 by 32 dip button is pinned to the row's top-right, 2 dip down. The card
				// text sits at the left, 7 dip down.
				RelativeLayout.LayoutParams unbindBtnParams = new RelativeLayout.LayoutParams(
						Utils.dip2px(activity, 76), Utils.dip2px(activity, 32));
				unbindBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				unbindBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				unbindBtnParams.topMargin = Utils.dip2px(activity, 2);

				Button btnUnbind = new Button(activity);
				// The tag stores this row's BankCardInfo on the button, so the single shared
				// listener receives the card along with the clicked view.
				btnUnbind.setTag(bcInfo);
				btnUnbind.setGravity(Gravity.CENTER);
				btnUnbind.setLayoutParams(unbindBtnParams);
				btnUnbind.setText(OutRes.getString(string.unbind_btn));
				btnUnbind.setTextColor(0xffffffff);
				btnUnbind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14.7f));
				// The three images are for the normal, pressed and disabled states.
				loadResource.loadViewBackgroundDrawable(btnUnbind,
						"qihoo_btn_red_normal.9.png",
						"qihoo_btn_red_pressed.9.png",
						"qihoo_btn_red_disabled.9.png");

				btnUnbind.setOnClickListener(unbindClickListener);
				itemLayout.addView(btnUnbind);
				
				listContainer.addView(itemLayout, itemParams);
			}
		}
	}

	/**
	 * The host calls this after construction. Later reads through getLoadingListener see the
	 * newest value.
	 */
	public void setOnLoadingListener(RechargeWaitListener loadingListener) {
		this.loadingListener = loadingListener;
	}
}
