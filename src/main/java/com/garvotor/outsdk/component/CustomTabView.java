/*
 * Builds a vertical tab host: a 40dp strip of equally weighted text tabs above a frame showing the
 * selected tab's content. setTabs copies the TabItem array and creates one TextView per item,
 * tagged with its index and wired to a shared TabClickListener. It then force-selects the start
 * tab. selectTab swaps the content, restyles the old and new tabs and fires their callbacks.
 * setTabs must run before getCurrentTab or selectTab.
 */
package com.garvotor.outsdk.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.TabClickListener;
import com.qihoo.gamecenter.sdk.plugin.TabItem;

public class CustomTabView extends LinearLayout {

	private Activity activity;

	private LoadResource resource;

	private LayoutParams tabLayoutParams;

	private LinearLayout tabStrip;

	private FrameLayout contentContainer;

	private int selectedIndex;

	private TextView[] tabViews;

	private TabItem[] tabs;

	private View.OnClickListener tabClickListener = new TabClickListener(this);
	
	public CustomTabView(Context context) {
		super(context);

		// The context must be an Activity; any other Context fails this cast.
		this.activity = (Activity) context;
		this.tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		this.resource = LoadResource.getInstance(this.activity);

		this.setOrientation(LinearLayout.VERTICAL);

		tabStrip = new LinearLayout(this.activity);
		this.addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(this.activity, 40)));

		contentContainer = new FrameLayout(this.activity);
		// Zero height with weight 1 lets the content frame take all height left below the 40dp
		// strip.
		LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		contentLp.weight = 1;
		this.addView(contentContainer, contentLp);
	}

	public final TabItem getCurrentTab() {
		return this.tabs[this.selectedIndex];
	}

	public final void selectTab(int index, boolean forceRefresh) {
		// Reselecting the current tab does nothing unless forceRefresh is set.
		if (index != this.selectedIndex || forceRefresh) {
			this.contentContainer.removeAllViews();
			this.tabViews[this.selectedIndex].setTextColor(Color.parseColor("#979797"));
			this.tabViews[index].setTextColor(Color.parseColor("#32a124"));

			// texts[0] goes on the tab being left and texts[1] on the tab being chosen, so each
			// TabItem needs at least two entries.
			this.resource.loadViewBackgroundDrawable(this.tabViews[this.selectedIndex], this.tabs[this.selectedIndex].texts[0]);
			this.resource.loadViewBackgroundDrawable(this.tabViews[index], this.tabs[index].texts[1]);

			View view = this.tabs[index].content.getView();
			this.contentContainer.addView(view, this.tabLayoutParams);
			// When forced on the current index, the same tab gets onUnselected and then
			// onSelected.
			this.tabs[this.selectedIndex].content.onUnselected();
			this.tabs[index].content.onSelected();

			// Updated last, so the steps above still see the previously selected index.
			this.selectedIndex = index;
		}
	}

	public void setTabs(TabItem[] tabs, final int selectedIndex) {
		if (tabs != null && tabs.length > 0) {
			int count = tabs.length;
			this.tabs = new TabItem[count];
			this.tabViews = new TextView[count];
			// 浅拷贝一份
			System.arraycopy(tabs, 0, this.tabs, 0, count);

			int selectTabIndex = selectedIndex;
			// An out-of-range start index falls back to the first tab, e.g. 5 with three tabs
			// selects index 0.
			if (selectTabIndex < 0 || selectTabIndex >= count) {
				selectTabIndex = 0;
			}

			LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			// Each tab gets an equal share of the strip width, e.g. four tabs get 0.25 each.
			layoutParams.weight = 1f / count;
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			int index = 0;
			for (TabItem tab : this.tabs) {
				TextView textView = new TextView(activity);
				textView.setText(tab.title);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.parseColor("#979797"));
				textView.setBackgroundColor(Color.WHITE);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14.7f));
				textView.setTag(Integer.valueOf(index));
				textView.setOnClickListener(this.tabClickListener);
				resource.loadViewBackgroundDrawable(textView, tab.texts[0], tab.texts[1], null);
				tabStrip.addView(textView, layoutParams);
				tabViews[index] = textView;
				index++;
			}

			// Forced so the initial build draws the selection and attaches content even when the
			// start index equals the current selectedIndex.
			this.selectTab(selectTabIndex, true);
		}
	}

}
