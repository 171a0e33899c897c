/*
 * Carries a click callback with its placement and action request so the dispatcher can run it
 * later on its chosen thread, where run forwards both to the wrapped listener.
 */
package io.ralnetro.android.internal;

import io.ralnetro.android.ActionRequest;

final class ClickContentRunnable implements Runnable {

    final PlacementListenerDispatcher outer;
    final String placement;
    final ActionRequest request;

    ClickContentRunnable(PlacementListenerDispatcher outer, String placement, ActionRequest request) {
        this.outer = outer;
        this.placement = placement;
        this.request = request;
    }

    @Override
    public final void run() {
        outer.listener.onPlacementContentClick(placement, request);
    }

}
