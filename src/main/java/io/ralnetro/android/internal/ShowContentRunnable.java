/*
 * Defers a content-shown callback: run passes the stored placement to the wrapped listener on the
 * dispatcher's thread.
 */
package io.ralnetro.android.internal;

final class ShowContentRunnable implements Runnable {

    final PlacementListenerDispatcher outer;
    final String placement;

    ShowContentRunnable(PlacementListenerDispatcher outer, String placement) {
        this.outer = outer;
        this.placement = placement;
    }

    @Override
    public final void run() {
        outer.listener.onPlacementContentShow(placement);
    }

}
