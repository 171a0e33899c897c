/*
 * A clickable TextView that acts as a checkbox. setChecked stores the state and draws box_on.png
 * or box_off.png as its compound drawable through LoadResource. Listeners set from outside are
 * wrapped in a CheckBoxClickDelegate. setChecked with isAutoClick instead installs the box's own
 * CheckBoxClickListener, replacing whatever listener was there.
 */
package com.garvotor.outsdk.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.sdk.plugin.CheckBoxClickDelegate;
import com.qihoo.gamecenter.sdk.plugin.CheckBoxClickListener;

public class CustomCheckBox extends TextView {

	private Context context;

	private boolean checked = false;

	private LoadResource resource;

	private View.OnClickListener clickListener = new CheckBoxClickListener(this);

	public CustomCheckBox(Context context) {
		this(context, null);
		this.context = context;
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.resource = LoadResource.getInstance(context);
		this.setClickable(true);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.context = context;
	}

	public static boolean isChecked(CustomCheckBox ccb) {
		return ccb.checked;
	}

	public static OnClickListener getClickListener(CustomCheckBox ccb) {
		return ccb.clickListener;
	}
	
	public void setChecked(boolean checked, boolean isAutoClick) {
		this.checked = checked;
		if (this.checked) {
			resource.loadCompoundTextView(this, "box_on.png", null, null, null);
		} else {
			resource.loadCompoundTextView(this, "box_off.png", null, null, null);
		}
		if(isAutoClick){
			// Calling super skips the override below, so the internal listener is attached
			// directly rather than wrapped in a delegate.
			super.setOnClickListener(clickListener);
		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(new CheckBoxClickDelegate(this, l));
	}
}
