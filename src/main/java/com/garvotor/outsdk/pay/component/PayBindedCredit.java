/*
 * A vertical LinearLayout that gets the shared resource loader for its context and records its
 * runtime class name. No child views are built in this class.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;

/**
 * 用来显示绑定了银行的信用卡。
 * 
 */
public class PayBindedCredit extends LinearLayout {

    /**
     * Starts with the base widget's simple name; the constructor replaces it with this object's
     * own runtime class name.
     */
    protected String className = APayWidget.class.getSimpleName();
    protected LoadResource loadResource;
    private boolean visible = true;

    public PayBindedCredit(Context context) {
        super(context);
        setOrientation(VERTICAL);
        loadResource = LoadResource.getInstance(context);
        className = getClass().getSimpleName();
    }
}
