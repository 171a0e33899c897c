/*
 * Defers a close callback: run hands the stored placement to the wrapped listener on whatever
 * thread the dispatcher uses.
 */
package io.ralnetro.android.internal;

final class CloseContentRunnable implements Runnable {

    final PlacementListenerDispatcher outer;
    final String placement;

    CloseContentRunnable(PlacementListenerDispatcher outer, String placement) {
        this.outer = outer;
        this.placement = placement;
    }

    @Override
    public final void run() {
        outer.listener.onPlacementContentClose(placement);
    }

}
