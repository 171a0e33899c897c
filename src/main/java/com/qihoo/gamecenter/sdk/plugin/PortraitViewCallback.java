/*
 * Holds a PortraitContentView reference under the EmptyMarker interface and defines no behavior of
 * its own.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.verticalview.PortraitContentView;

public final class PortraitViewCallback implements EmptyMarker {
	final PortraitContentView contentView;
	
	public PortraitViewCallback(PortraitContentView contentView) {
		this.contentView = contentView;
	}
	
}
