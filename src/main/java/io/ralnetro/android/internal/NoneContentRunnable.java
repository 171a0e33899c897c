/*
 * Defers a no-content callback: run hands the stored placement to the wrapped listener on the
 * dispatcher's chosen thread.
 */
package io.ralnetro.android.internal;

final class NoneContentRunnable implements Runnable {

    final PlacementListenerDispatcher outer;
    final String placement;

    NoneContentRunnable(PlacementListenerDispatcher outer, String placement) {
        this.outer = outer;
        this.placement = placement;
    }

    @Override
    public final void run() {
        outer.listener.onPlacementContentNone(placement);
    }

}
