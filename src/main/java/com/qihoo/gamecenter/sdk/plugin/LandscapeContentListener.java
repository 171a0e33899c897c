/*
 * Holds a LandscapeContentView reference under the EmptyMarker type and declares no methods of its
 * own.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeContentListener implements EmptyMarker {
    final LandscapeContentView contentView;

    public LandscapeContentListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }
}
