/*
 * Defers a content-ready callback: run hands the stored placement to the wrapped listener on the
 * dispatcher's thread.
 */
package io.ralnetro.android.internal;

final class ReadyContentRunnable implements Runnable {

    final PlacementListenerDispatcher outer;
    final String placement;

    ReadyContentRunnable(PlacementListenerDispatcher outer, String placement) {
        this.outer = outer;
        this.placement = placement;
    }

    @Override
    public final void run() {
        outer.listener.onPlacementContentReady(placement);
    }

}
