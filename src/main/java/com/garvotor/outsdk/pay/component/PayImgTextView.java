/*
 * Lays out an icon followed by a text, centered horizontally in this layout. buildLayout creates
 * both inner views, and until then every setter below does nothing, because each one first checks
 * that its inner view exists. Setting a non-null icon also puts a 5dp gap before the text.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public class PayImgTextView extends LinearLayout {

	private TextView textView;
	private ImageView iconView;
	private LoadResource resLoader;

	public PayImgTextView(Context context) {
		super(context);
		resLoader = LoadResource.getInstance(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public final void buildLayout() {
		removeAllViews();
		setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconView = new ImageView(getContext());
		iconView.setLayoutParams(iconViewParams);

		LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(textViewParams);

		// The icon is added first so it sits to the left of the text.
		addView(iconView);
		addView(textView);
	}

	public void setEllipsize(TextUtils.TruncateAt at) {
		if (null != textView) {
			textView.setEllipsize(at);
		}
	}

	public void setImageDrawable(Drawable resDrawable) {
		setImageDrawable(resDrawable, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * width and height become the layout size of the text view, not of the icon, which keeps its
	 * wrap-content size. A null drawable, or a call before buildLayout, changes nothing.
	 */
	public void setImageDrawable(Drawable resDrawable, int width, int height) {
		if (null != iconView && null != resDrawable) {
			iconView.setImageDrawable(resDrawable);
			LayoutParams textViewParams = new LayoutParams(width, height);
			textViewParams.leftMargin = Utils.dip2px(getContext(), 5);
			updateViewLayout(textView, textViewParams);
		}
	}

	public void setImageRes(String resName) {
		// The drawable is looked up by name through the resource loader and then goes through the
		// same null check.
		setImageDrawable(resLoader.getResourceDrawable_V2(resName));
	}

	public void setSingleLine() {
		if (null != textView) {
			textView.setSingleLine();
		}
	}

	public void setSingleLine(boolean singleLine) {
		if (null != textView) {
			textView.setSingleLine(singleLine);
		}
	}

	public void setText(CharSequence text) {
		if (null != textView) {
			textView.setText(text);
		}
	}

	public void setTextColor(int color) {
		if (null != textView) {
			textView.setTextColor(color);
		}
	}

	public void setTextColor(ColorStateList csl) {
		if (null != textView) {
			textView.setTextColor(csl);
		}
	}

	public void setTextSize(float size) {
		if (null != textView) {
			textView.setTextSize(size);
		}
	}

	public void setTextSize(int unit, float size) {
		if (null != textView) {
			textView.setTextSize(unit, size);
		}
	}
}
