/*
 * Per-tab data for a RegisterTabView: the tab's page, its label, and a two-element label pair.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterTabView;

public final class TabHolder {
	
	final RegisterTabView owner;
	
	public PageView tabItem;
	
	public String label;
	
	public String[] labelPair;

	public TabHolder(RegisterTabView owner) {
		this.owner = owner;
		labelPair = new String[] { "", "" };
	}
}
