/*
 * Lays out selectable cells in a fixed number of columns, takes each cell view from a
 * PayViewCallback factory, and keeps at most one cell selected. Separator lines are the
 * container's background color showing through the gaps. The container has top and left padding of
 * separatorSize, and each cell has right and bottom margins of the same size. Calls must go
 * setSelectorFactory, then any column, padding or separator setters, then bindData2, and only then
 * selectItem. Cell clicks and selectItem both go through onClick, which passes the old cell to
 * factory.isViewValid and the new one to factory.checkView.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewCallback;

public final class PaySelectorGrid extends FrameLayout implements View.OnClickListener {

	/**
	 * The cell chosen last, or null when no cell is chosen.
	 */
	private View selectedView;
	private View[] itemViews;
	private PayViewCallback factory;
	private int columns = 4;
	private int separatorSize = 1;
	private int separatorColor = 0xFFCCCCCC;
	/**
	 * The last width and height measure specs passed to onMeasure; both stay 0 until the first
	 * measure pass.
	 */
	private int[] measuredSize = new int[2];
	private LinearLayout container;
	private int itemPadding;
	private String[] itemTexts;

	// sizeF: 65281 fills both, 65282 fills width, 65283 fills height, anything else wraps.
	private static LinearLayout.LayoutParams createLayoutParams(float weight, int sizeF, int margin) {
		LinearLayout.LayoutParams layoutParams = null;
		switch (sizeF) {
		case 65281: {
			layoutParams = new LinearLayout.LayoutParams(-1, -1);
			break;
		}
		case 65282: {
			layoutParams = new LinearLayout.LayoutParams(-1, -2);
			break;
		}
		case 65283: {
			layoutParams = new LinearLayout.LayoutParams(-2, -1);
			break;
		}
		default: {
			layoutParams = new LinearLayout.LayoutParams(-2, -2);
			break;
		}
		}
		// A negative weight is raised to 0. Margins go only on the right and bottom, which leaves
		// room for the separator on those two sides of each cell.
		layoutParams.weight = Math.max(0.0f, weight);
		layoutParams.rightMargin = margin;
		layoutParams.bottomMargin = margin;
		return layoutParams;
	}

	private void buildGrid(String[] texts) {
		// The outer container is created once, added centered at full width, and measured with the
		// stored specs, so its width can set the cell width before layout.
		if (null == container) {
			container = createLinearLayout(LinearLayout.VERTICAL);
			container.setPadding(separatorSize, separatorSize, 0, 0);
			container.setBackgroundColor(separatorColor);
			LayoutParams lp = new LayoutParams(-1, -2);
			lp.gravity = Gravity.CENTER;
			addView(container, lp);
			container.measure(measuredSize[0], measuredSize[1]);
		}
		int parentWidth = container.getMeasuredWidth();
		// Uses integer division: a width of 403 with 4 columns gives 100 px cells, and the
		// leftover 3 px go unused.
		int itemWidth = parentWidth / columns;
		LinearLayout parent = createLinearLayout(LinearLayout.VERTICAL);
		LinearLayout child = createLinearLayout(LinearLayout.HORIZONTAL);
		parent.addView(child, createLayoutParams(0f, 65282, 0));
		// Rows round up: 10 texts in 4 columns give 2 rows plus 1, so 3 rows, and the loop builds
		// 12 cells, the last 2 being fillers.
		int count = texts.length % columns;
		int rows = texts.length / columns;
		if (count != 0) rows += 1;
		itemViews = new View[texts.length];
		for (int i = 0, loop = rows * columns; i < loop; ++i) {
			LinearLayout.LayoutParams layoutParams = createLayoutParams((1.0f / columns), 65283, separatorSize);
			layoutParams.width = itemWidth;
			if (i < texts.length) {
				// A null view from the factory aborts the build with IllegalArgumentException; the
				// Pair tag holds the text and index that onClick reads back.
				View itemView = factory.findView(texts[i], i);
				if (null == itemView) {
					throw new IllegalArgumentException("@SelectorGridLayout: selector view can't be null, ISelectorFactory must return non-null view.");
				}
				itemView.setTag(new Pair<String, Integer>(texts[i], i));
				itemView.setOnClickListener(this);
				itemView.setPadding(0, itemPadding, 0, itemPadding);
				itemView.setLayoutParams(layoutParams);
				child.addView(itemView);
				// A new horizontal row starts after each full row of real items.
				if (0 == ((i + 1) % columns)) {
					child = createLinearLayout(LinearLayout.HORIZONTAL);
					parent.addView(child, createLayoutParams(0f, 65282, 0));
				}
				itemViews[i] = itemView;
			} else {
				TextView emptyText = new TextView(getContext());
				emptyText.setText(" ");
				emptyText.setPadding(0, itemPadding, 0, itemPadding);
				// Filler cells use a fixed light gray, or stay transparent when the separator
				// color is 0.
				emptyText.setBackgroundColor(0 == separatorColor ? separatorColor : Color.parseColor("#efefef"));
				emptyText.setLayoutParams(layoutParams);
				child.addView(emptyText);
			}
		}
		// Old rows are removed so that a second bindData2 replaces the grid; the new rows always
		// go at index 0.
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		container.addView(parent, 0, createLayoutParams(0f, 65282, 0));
		Pair<View, String> pair = factory.getPair();
		if (null != pair) {
			String ext = pair.second;
			View actionView = factory.getExtraView();
			if (null != actionView && null != pair.first) {
				// The extra row is added only when the factory returns a pair whose view is
				// non-null and whose second value is non-blank and not the literal "null" or
				// "NULL", and getExtraView also returns a view.
				if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(ext.trim()) && !"null".equals(ext) && !"NULL".equals(ext)) {
					LinearLayout linearLayout = createLinearLayout(LinearLayout.HORIZONTAL);
					container.addView(linearLayout, 1, createLayoutParams(0f, 65282, 0));
					LinearLayout.LayoutParams pairParams = createLayoutParams((1.0f / columns), 65283, separatorSize);
					pairParams.width = itemWidth;
					pair.first.setPadding(0, itemPadding, 0, itemPadding);
					linearLayout.addView(pair.first, pairParams);
					LinearLayout.LayoutParams adParams = createLayoutParams(((columns - 1) * 1.0f / columns), 65283, separatorSize);
					// The extra view spans the other columns and their separators: with 4 columns,
					// 100 px cells and 1 px separators it is 3*100 + 3*1 = 303 px.
					adParams.width = (itemWidth * (columns - 1)) + (separatorSize * (columns - 1));
					linearLayout.addView(actionView, adParams);
				}
			}
		}
	}

	private LinearLayout createLinearLayout(int orientation) {
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(orientation);
		return ll;
	}

	public PaySelectorGrid(Context context) {
		super(context, null);
		itemPadding = Utils.dip2px(context, 9.0f);
	}

	/**
	 * Throws IllegalArgumentException if bindData2 hasn't run. Out-of-range indexes are clamped:
	 * -3 selects 0, and 15 with 10 items selects 9.
	 */
	public final PaySelectorGrid selectItem(int index) {
		if (null == itemViews) {
			throw new IllegalArgumentException("@SelectorGridLayout: bindData(...) wasn't called, please exeucte it be first!");
		}
		int i = index;
		if (i < 0) {
			i = 0;
		} else if (i >= itemViews.length) {
			i = itemViews.length - 1;
		}
		onClick(itemViews[i]);
		return this;
	}

	public final PaySelectorGrid setSelectorFactory(PayViewCallback callback) {
		if (null == callback) {
			throw new IllegalArgumentException("@SelectorGridLayout: your must give a selector factory.");
		}
		this.factory = callback;
		return this;
	}

	public final PaySelectorGrid bindData2(String[] data) {
		if (null == factory) {
			throw new IllegalArgumentException("@SelectorGridLayout: your must give a selector factory.");
		}
		if (null == data || data.length <= 0) {
			throw new IllegalArgumentException("@SelectorGridLayout: selectable item's count must greater than zero(0).");
		}
		// bindData2 has already rejected null or empty data, so itemViews always has at least one
		// entry; the array is copied, so later changes to the caller's array don't reach the grid.
		itemTexts = new String[data.length];
		System.arraycopy(data, 0, itemTexts, 0, data.length);
		buildGrid(itemTexts);
		return this;
	}

	/**
	 * Passes the selected view to factory.isViewValid and resets its padding before dropping it;
	 * does nothing when no cell is selected.
	 */
	public final void clearSelection() {
		if (null != selectedView) {
			factory.isViewValid(selectedView);
			selectedView.setPadding(0, itemPadding, 0, itemPadding);
			selectedView = null;
		}
	}

	/**
	 * Clamps the value to 2..10, so 1 becomes 2 and 12 becomes 10; it is read only when the grid
	 * is next built.
	 */
	public final PaySelectorGrid setColumns(int columns) {
		int c = columns;
		if (2 > c) {
			c = 2;
		} else if (10 < c) {
			c = 10;
		}
		this.columns = c;
		return this;
	}

	public final boolean hasSelection() {
		return null != selectedView;
	}

	@Override
	public final void onClick(View view) {
		// Expects a view built by buildGrid, because the cast below reads its Pair tag; the
		// previous cell goes to isViewValid before the new one goes to checkView.
		if (null != selectedView) {
			factory.isViewValid(selectedView);
			selectedView.setPadding(0, itemPadding, 0, itemPadding);
		}
		Pair<String, Integer> tag = (Pair<String, Integer>) view.getTag();
		selectedView = view;
		factory.checkView(view, tag.first, tag.second);
		view.setPadding(0, itemPadding, 0, itemPadding);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Stored for buildGrid, which measures the container with these specs.
		measuredSize[0] = widthMeasureSpec;
		measuredSize[1] = heightMeasureSpec;
	}

	public final void setItemPadding(int itemPadding) {
		// The value is taken as dp with a floor of 2 and then converted to pixels, so 1 becomes 2
		// dp. Only cells built or clicked afterwards get the new padding.
		int padding = itemPadding;
		padding = Math.max(padding, 2);
		this.itemPadding = Utils.dip2px(getContext(), padding);
	}

	public final void setSeparatorLineColor(int color) {
		// A container that already exists is recolored at once; filler cells get their color only
		// when built.
		this.separatorColor = color;
		if (null != container) container.setBackgroundColor(this.separatorColor);
	}

	public final void setSeparatorLineSize(int size) {
		// Values under 1 become 1; the size is read when the grid is built.
		this.separatorSize = Math.max(1, size);
	}
}
