/*
 * A full-size, initially invisible overlay that holds one single-line text bubble. showAtView sets
 * the text, turns a target view's window position into left and top margins that place the bubble
 * above the target, and makes the overlay visible. hide only makes it invisible again, so the
 * bubble keeps its last text and position.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

/**
 * 提示小气泡
 *
 */
public class BubbleView extends LinearLayout{
	
	private Activity activity;
	private TextView messageView;
	private LoadResource resourceLoader;
	
	/**
	 * 构造器
	 * @param activity 上下文
	 */
	public BubbleView(Activity activity,Intent intent){
		this(activity);
		this.activity = activity;
		resourceLoader = LoadResource.getInstance(this.activity);
		ViewGroup.LayoutParams containerLp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(containerLp);
		setGravity(Gravity.LEFT|Gravity.TOP);
		// INVISIBLE rather than GONE keeps the overlay and bubble in layout passes, so the bubble
		// can have a height when showAtView reads it.
		setVisibility(View.INVISIBLE);
		
		LinearLayout.LayoutParams bubbleLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageView = new TextView(this.activity);     //气泡文字说明
		messageView.setLayoutParams(bubbleLp);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.activity, 13.3f));
		messageView.setTextColor(0xffc06c00);
		messageView.setGravity(Gravity.CENTER);
		messageView.setSingleLine();
		resourceLoader.loadViewBackgroundDrawable(messageView, "bubble_bg_s.9.png");
		
		addView(messageView);
	}
	private BubbleView(Context context) {
		super(context);
	}
	/**
	 * 隐藏气泡
	 */
	public final void hide() {
	    if (getVisibility() == View.VISIBLE) {
	    	this.setVisibility(View.INVISIBLE);
	    }
	}
	/**
	 * 显示气泡
	 */
	public final void showAtView(View targetView,String msg) {
		
	    int[] loacation = Utils.getPositionInWindow(targetView);
	    if (targetView != null) {
	        // Only the vertical coordinate is shifted into this overlay's space: a target at y=500
	        // with the overlay at y=80 gives 420, while x stays a window coordinate.
	        int[] myOffset = Utils.getOffsetInWindow(this);
	        loacation[1] -= myOffset[1];
	    }
	    if (loacation == null || loacation.length < 2) {
	    	loacation = new int[] { 0, 0 };
	    }
	    messageView.setText(msg);
	    // getHeight reports the height from the last layout pass, not the height for the text just
	    // set, and it is 0 before the first pass.
	    int bubbleHeight = messageView.getHeight();

	    LinearLayout.LayoutParams bubbleLp = (LayoutParams) messageView.getLayoutParams();
	    bubbleLp.leftMargin = loacation[0];
	    // Puts the bubble's bottom 2 px above the target: with y=420 and a 30 px bubble, topMargin
	    // is 388.
	    bubbleLp.topMargin = loacation[1] - bubbleHeight - 2;
	    messageView.setLayoutParams(bubbleLp);
	    
	    this.setVisibility(View.VISIBLE);
	    SdkLog.debug("BubbleView", "setLoacation= [" + loacation[0] + ", " +
	            loacation[1] + "], offset=" + bubbleHeight + ", msg = " + msg);
	}
}
