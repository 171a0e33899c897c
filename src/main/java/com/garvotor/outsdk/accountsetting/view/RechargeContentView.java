/*
 * Shows one centered text label inside a LinearLayout. The constructor stores the activity and
 * intent, centers its content, and adds the label with its size taken from Utils.parseSize for 16,
 * applied in dip.
 */
package com.garvotor.outsdk.accountsetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

public class RechargeContentView extends LinearLayout {

    /**
     * Private, so it is reached only through this(activity) in the public constructor, and
     * activity is always set.
     */
    private RechargeContentView(Context context) {
	super(context);
    }

    private Activity activity;
    private Intent intent;

    public RechargeContentView(Activity activity, Intent intent) {
	this(activity);
	this.activity = activity;
	this.intent = intent;
	this.setGravity(Gravity.CENTER);

	TextView textView = new TextView(this.activity);
	textView.setText("这里是账户充值页面");
	textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(
		this.activity, 16));

	addView(textView);
    }

}
