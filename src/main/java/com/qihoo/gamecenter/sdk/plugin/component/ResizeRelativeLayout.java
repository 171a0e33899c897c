/*
 * RelativeLayout that keeps a Marker reference supplied through setOnResizeListener, with null as
 * the unset state. onSizeChanged first lets RelativeLayout handle the new and old sizes, and reads
 * the stored reference only when one has been set.
 */
package com.qihoo.gamecenter.sdk.plugin.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.plugin.Marker;

/**
 * 可设置尺寸变化监听器的RelativeLayout
 */
public class ResizeRelativeLayout extends RelativeLayout {

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.resizeListener != null) {
			Marker listener = this.resizeListener;
		}
	}

	private Marker resizeListener = null;

	public void setOnResizeListener(Marker resizeListener) {
		this.resizeListener = resizeListener;
	}

}
