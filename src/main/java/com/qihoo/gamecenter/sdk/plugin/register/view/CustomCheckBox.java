/*
 * A clickable, vertically centered TextView that works as a check box. setChecked stores the state
 * and loads an on or off image, using the Mdpi folder on medium-density screens, and can install
 * the box's own click listener. Any listener set from outside is wrapped in a CheckBoxClickWrapper
 * together with this view.
 */
package com.qihoo.gamecenter.sdk.plugin.register.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.CheckBoxClickListener3;
import com.qihoo.gamecenter.sdk.plugin.CheckBoxClickWrapper;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.SdkSession;

/**
 * 勾选框
 */
public class CustomCheckBox extends TextView {
	
	private boolean checked = false;
	
	private OnClickListener clickListener = new CheckBoxClickListener3(this);
	private Context context;
	private ResourceLoader imageLoader;
	private String inSdkVer = "";
	
	public CustomCheckBox(Context context) {
		this(context,null);
		this.context = context;
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLoader = ResourceLoader.getInstance(context);
		setClickable(true);
		setGravity(Gravity.CENTER_VERTICAL);
		this.context = context;
	}

	/**
	 * These static accessors expose the private checked flag and the internal listener to code
	 * outside the class.
	 */
	public static boolean isBoxChecked(CustomCheckBox box) {
		return box.checked;
	}

	public static View.OnClickListener getClickListener(CustomCheckBox box) {
		return box.clickListener;
	}

	public final boolean isChecked() {
		return checked;
	}

	/**
	 * One of four images is loaded: Mdpi/box_on.png, Mdpi/box_off.png, box_on.png or box_off.png.
	 * Each is loaded with the current inSdkVer, so call setInSdkVer first if a version should
	 * apply.
	 */
	public void setChecked(boolean checked, boolean invokeListener) {
		this.checked = checked;
		
		if(SdkSession.isMdpiScreen(context)){
			if(checked){
				imageLoader.loadImage(this, "Mdpi/box_on.png", null, inSdkVer); 
			}else{
				imageLoader.loadImage(this, "Mdpi/box_off.png", null, inSdkVer);
			}
		}
		else{
			if(checked){
				imageLoader.loadImage(this, "box_on.png", null, inSdkVer);
			}else{
				imageLoader.loadImage(this, "box_off.png", null, inSdkVer);
			}
		}
		
		// This calls the superclass setter directly, so clickListener is installed unwrapped and
		// bypasses the override below.
		if(invokeListener) {
			super.setOnClickListener(clickListener);
		}
	}

	public void setInSdkVer(String ver){
		inSdkVer = ver;
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Every outside listener goes through the wrapper, and passing null still installs a
		// wrapper that holds null.
		CheckBoxClickWrapper oclWrapper = new CheckBoxClickWrapper(this, listener);
		super.setOnClickListener(oclWrapper);
	}
}
