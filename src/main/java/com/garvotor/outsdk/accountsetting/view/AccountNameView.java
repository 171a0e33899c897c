/*
 * Builds a horizontal strip with a fixed grey label followed by an orange text view that shows the
 * current user's display name, over a nine-patch background loaded by file name. The name is read
 * from CurrentUser once, at the end of construction, and again each time refreshName is called.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public class AccountNameView extends LinearLayout {

	private Context context;
	private TextView nameView;
	private LoadResource loadResource;
	
	public AccountNameView(Context context) {
		super(context);
		
		this.context = context;
		loadResource = LoadResource.getInstance(this.context);
		setOrientation(HORIZONTAL);
		loadResource.loadViewBackgroundDrawable(this, "account_setting_name_bg.9.png");
		
		TextView textView = new TextView(this.context);
		textView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(OutRes.getString(string.account_360_name));
		// Both labels get the same size, first passed through Utils.parseSize and then applied as
		// dip. Each is WRAP_CONTENT wide and MATCH_PARENT tall, so centre-vertical gravity lines
		// the text up in the strip.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 14.7f));
		textView.setTextColor(0xff4c4c4c);
		this.addView(textView);
		
		// Unlike the label above, this view is kept in a field because refreshName rewrites its
		// text later.
		nameView = new TextView(this.context);
		nameView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 14.7f));
		nameView.setTextColor(0xfff66900);
		this.addView(nameView);
		
		// Runs after nameView exists, so the name is filled in as soon as the view is built.
		refreshName();
	}
	
	public final void refreshName() {

		// If nameView has not been assigned yet, the call does nothing.
		if (nameView != null) {
			String name = CurrentUser.getShowName();
			nameView.setText(name);
		}
	}
}
