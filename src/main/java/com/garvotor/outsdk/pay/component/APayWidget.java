/*
 * Base layout for the pay widgets: each instance gets the shared resource loader for its context
 * and records its runtime class name, and subclasses override buildLayout to create their child
 * views.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;

/**
 * 支付组件的基类，为支付组件定义了一组接口规范。
 *
 */
public abstract class APayWidget extends RelativeLayout {
	protected String className = APayWidget.class.getSimpleName();
	protected final LoadResource loadResource;

	public APayWidget(Context context) {
		super(context);
		loadResource = LoadResource.getInstance(context);
		// Replaces the field's initial value with the concrete subclass's simple name, so a
		// subclass instance reports its own name rather than the base class's.
		className = getClass().getSimpleName();
	}

	/**
	 * 构建布局结构。
	 * 
	 * @param orientation
	 *            横竖屏类型
	 */
	public void buildLayout(int orientation) {
	}

}
