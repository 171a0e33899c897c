/*
 * Listener that wrap returns when no app listener is given, and every callback does nothing. It
 * uses the no-argument constructor, which leaves listener and dispatcher null, so these overrides
 * keep the inherited methods from reaching the null dispatcher.
 */
package io.ralnetro.android.internal;

import io.ralnetro.android.ActionRequest;

final class NoOpPlacementListener extends PlacementListenerDispatcher {

    @Override
    public final void onPlacementContentNone(String placement) {
        // nop
    }

    @Override
    public final void onPlacementContentReady(String placement) {
        // nop
    }

    @Override
    public final void onPlacementContentShow(String placement) {
        // nop
    }

    @Override
    public final void onPlacementContentClose(String placement) {
        // nop
    }

    @Override
    public final void onPlacementContentClick(String placement, ActionRequest action) {
        // nop
    }

    @Override
    public final void onPlacementContentDismiss(String placement, ActionRequest action) {
        // nop
    }

}
