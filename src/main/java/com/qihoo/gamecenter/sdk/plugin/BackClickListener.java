/*
 * Sends clicks on the title bar's back image to the owner's goBack, so an override of goBack also
 * covers this image.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final TitleActivityControl owner;
	
	BackClickListener(TitleActivityControl owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
        owner.goBack();
	}

}
