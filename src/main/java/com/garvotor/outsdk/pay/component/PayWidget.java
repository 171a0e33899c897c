/*
 * Base RelativeLayout for pay widgets that holds a LoadResource for the context and the concrete
 * subclass's simple name; initViews is an empty hook that subclasses override.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;

public abstract class PayWidget extends RelativeLayout {

	protected String simpleName = PayWidget.class.getSimpleName();
	protected final LoadResource resourceLoader;

	public PayWidget(Context context) {
		super(context);
		resourceLoader = LoadResource.getInstance(context);
		// getClass returns the runtime subclass, so this replaces the base-class name set by the
		// field initializer.
		simpleName = getClass().getSimpleName();
	}

	public void initViews() {
	}
}
