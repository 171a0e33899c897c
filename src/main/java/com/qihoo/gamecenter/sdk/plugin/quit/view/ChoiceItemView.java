/*
 * Lays out a single choice row: an unscaled icon followed by a one-line dark-grey label. Both sit
 * in an inner horizontal layout that fills the width and has 8dp of padding above and below. The
 * label gets 16dp of left padding, which sets the gap after the icon.
 */
package com.qihoo.gamecenter.sdk.plugin.quit.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class ChoiceItemView extends LinearLayout{
	
	private Context context;
	private PackageManager packageManager;
	private TextView label;
	private ImageView icon;
	
	public ChoiceItemView(Context context_){
		super(context_);
		
		this.context = context_;
		
		// Converted to pixels once and reused, both directly for the vertical padding and doubled
		// for the label's 16dp left inset.
		int DIP8 = ViewUtils.dip2px(context, 8);
		
		this.packageManager = this.context.getPackageManager();
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setPadding(0, DIP8, 0, DIP8);
		this.addView(linearLayout);
		{
			
			icon = new ImageView(this.context);
			// `CENTER` draws the image at its natural size in the middle of a wrap-content view,
			// so the icon's own size sets the row's icon width.
			icon.setScaleType(ImageView.ScaleType.CENTER);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.icon.setLayoutParams(params);
			linearLayout.addView(this.icon);
			
			label  = new TextView(this.context);
			// Single-line mode keeps each row one text line high, so every row's height comes from
			// the icon, the text line and the 8dp padding.
			label.setSingleLine(true);
			label.setTextColor(0xFF353535);
			label.setPadding(DIP8*2,0,0,0);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			label.setLayoutParams(params2);
			linearLayout.addView(label);
		}
		
		
	}

}
