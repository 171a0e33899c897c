/*
 * Builds one row of a choice list in code: a horizontal, vertically centred strip holding an icon
 * followed by a single-line title. The same 8 dp padding value pads the row top and bottom, and
 * twice that value sets the gap before the title.
 */
package com.garvotor.outsdk.quit.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

/**
 * 选择项图标
 * 
 */
public class ChoiceItemView extends LinearLayout {
	private ImageView icon;
	private TextView title;
	private Context context;
	private PackageManager packageManager;

	public ChoiceItemView(Context context) {
		super(context);
		this.context = context;
		packageManager = this.context.getPackageManager();

		// Reusing this one value keeps the row's vertical padding and the title indent in a 1:2
		// ratio at any screen density.
		int padding = Utils.dip2px(this.context, 8.0f);
		LinearLayout linearLayout = new LinearLayout(this.context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the full width and takes
		// its height from its content.
		linearLayout.setLayoutParams(new LayoutParams(-1, -2));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setPadding(0, padding, 0, padding);
		addView(linearLayout);

		icon = new ImageView(this.context);
		icon.setScaleType(ImageView.ScaleType.CENTER);
		LayoutParams iconParams = new LayoutParams(-2, -2);
		icon.setLayoutParams(iconParams);
		linearLayout.addView(icon);

		title = new TextView(this.context);
		title.setSingleLine(true);
		title.setTextColor(-13290187);
		title.setPadding(padding * 2, 0, 0, 0);
		LayoutParams titleParams = new LayoutParams(-2, -2);
		title.setLayoutParams(titleParams);
		linearLayout.addView(title);
	}
}
