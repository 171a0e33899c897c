/*
 * Shows a row of equal-width tab labels above a frame holding the page of the selected tab.
 * setTabs copies the holders, builds one label per tab tagged with its index, and forces a
 * selectTab to show the start page. selectTab swaps the frame's content, restyles the old and new
 * labels, then calls refresh on the outgoing page and release on the incoming one. setTabs must
 * run before selectTab, because tabs and tabViews stay null until then.
 */
package com.qihoo.gamecenter.sdk.plugin.register.rapid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.TabClickListener2;
import com.qihoo.gamecenter.sdk.plugin.TabHolder;

public class RegisterTabView extends LinearLayout {
	private String sdkVer;
	private Activity activity;
	private LinearLayout tabBar;
	private TextView[] tabViews;
	/**
	 * Starts at 0, so the first forced selectTab treats tab 0 as the outgoing tab; with a start
	 * index of 0 the same page gets refresh and then release.
	 */
	private int selectedIndex;
	private ResourceLoader drawableLoader;
	private TabHolder[] tabs;
	private FrameLayout contentContainer;
	private LinearLayout.LayoutParams contentParams;
	private View.OnClickListener tabClickListener = new TabClickListener2(this);

	public RegisterTabView(Context context, String sdkVer) {
		super(context);
		activity = (Activity) context;
		this.sdkVer = sdkVer;
		contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		drawableLoader = ResourceLoader.getInstance(activity);
		setOrientation(LinearLayout.VERTICAL);
		
		// Zero height with weight 1 makes the content frame take all height left under the tab
		// bar.
		LinearLayout.LayoutParams fpWcParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		fpWcParams.weight = 1;

		tabBar = new LinearLayout(activity);
		addView(tabBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		contentContainer = new FrameLayout(activity);
		addView(contentContainer, fpWcParams);
	}
	
	/**
	 * Selecting the current index without the force flag does nothing; index must lie within the
	 * array set by setTabs.
	 */
	public final void selectTab(int index, boolean refreshEvenSelected) {
		if (selectedIndex != index || refreshEvenSelected) {
			contentContainer.removeAllViews();
			tabViews[selectedIndex].setTextColor(Color.parseColor("#979797"));
			tabViews[index].setTextColor(Color.parseColor("#32a124"));
			drawableLoader.setBackground(tabViews[selectedIndex], tabs[selectedIndex].labelPair[0], sdkVer);
			drawableLoader.setBackground(tabViews[index], tabs[index].labelPair[1], sdkVer);
	        contentContainer.addView(tabs[index].tabItem.getView(), contentParams);
	        // The outgoing page is refreshed before the incoming one is released, so reselecting
	        // one page clears it and then restores its focus.
	        tabs[selectedIndex].tabItem.refresh();
	        tabs[index].tabItem.release();
			selectedIndex = index;
		}
	}
	
	
	public void setTabs(TabHolder[] tabs, int showIndex) {
		// A null or empty array leaves existing tabs and content untouched.
		if (null != tabs && tabs.length > 0) {
			int tabCount = tabs.length;
			
			this.tabs = new TabHolder[tabCount];
			tabViews = new TextView[tabCount];
			System.arraycopy(tabs, 0, this.tabs, 0, tabCount);
			
			// An out-of-range start index falls back to the first tab, e.g. 3 with two tabs shows
			// tab 0.
			if (showIndex < 0 || showIndex >= tabCount) {
				showIndex = 0;
			}

			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.FILL_PARENT);
			// Each label gets weight 1/count, e.g. 0.5 each for two tabs, so labels split the bar
			// evenly.
			tabParams.weight = 1.0f / tabCount;
			tabParams.gravity = Gravity.CENTER_VERTICAL;
			int index = 0;
			tabBar.removeAllViews();
			for (TabHolder tab : this.tabs) {
				TextView tabLabel = new TextView(activity);
				tabLabel.setText(tab.label);
				tabLabel.setGravity(Gravity.CENTER);
				tabLabel.setTextColor(Color.parseColor("#979797"));
				tabLabel.setBackgroundColor(0xffffffff);
				tabLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7f);
				// One click listener serves every label; the Integer tag is what tells the labels
				// apart.
				tabLabel.setTag(index);
				tabLabel.setOnClickListener(tabClickListener);
				drawableLoader.setStateBackground(tabLabel, tab.labelPair[0], tab.labelPair[1], null, sdkVer);
				tabViews[index] = tabLabel;
				tabBar.addView(tabLabel, tabParams);
				index += 1;
			}
			selectTab(showIndex, true);
		}
	}
}
