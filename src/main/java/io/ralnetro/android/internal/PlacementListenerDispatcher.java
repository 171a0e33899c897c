/*
 * Wraps the app's RalneTroListener so each placement callback is posted as a small runnable and
 * runs on a thread chosen when the wrapper is built, not on the caller's thread. wrap creates the
 * wrapper, or returns the shared no-op listener for null. Each override packs its arguments into a
 * runnable that calls the wrapped listener.
 */
package io.ralnetro.android.internal;

import android.os.Handler;
import android.os.Looper;

import io.ralnetro.android.ActionRequest;
import io.ralnetro.android.RalneTroListener;

public class PlacementListenerDispatcher implements RalneTroListener {

    static PlacementListenerDispatcher wrap(RalneTroListener listener) {
        // Wrapping a dispatcher again is rejected, which keeps callbacks from being posted twice.
        if (listener instanceof PlacementListenerDispatcher)
            throw new IllegalArgumentException();
        return listener != null
                ? new PlacementListenerDispatcher(listener)
                : NO_OP;
    }

    final RalneTroListener listener;
    private final static PlacementListenerDispatcher NO_OP = new NoOpPlacementListener();

    PlacementListenerDispatcher() {
        this.listener = null;
        this.dispatcher = null;
    }

    /**
     * Null only when the no-argument constructor used by NoOpPlacementListener runs.
     */
    private final GlRunner dispatcher;
    private PlacementListenerDispatcher(RalneTroListener listener) {
        this.listener = listener;

        // The thread choice follows the constructing thread. A thread with its own Looper gets
        // that Looper's handler, or the shared main handler when the Looper is the main one. The
        // GL thread without a Looper gets AppContext.queueRunner, and any other thread gets the
        // main handler.
        Looper currentLooper = Looper.myLooper();
        Handler currentHandler = null;
        if (currentLooper != null) {
            NonNull.requireNonNull(currentLooper);
            if (currentLooper == Looper.getMainLooper()) {
                currentHandler = StringIds.mainHandler();
            } else {
                currentHandler = new Handler(currentLooper);
            }
        }
        Handler handler = currentHandler;
        if (handler != null) {
            dispatcher = StringIds.runnerFor(handler);
        } else {
            if (Thread.currentThread() == AppContext.getGlThread()) {
                dispatcher = AppContext.queueRunner;
            } else {
                dispatcher = StringIds.runnerFor(StringIds.mainHandler());
            }
        }
    }

    @Override
    public void onPlacementContentNone(String placement) {
        dispatcher.execute(new NoneContentRunnable(this, placement));
    }

    @Override
    public void onPlacementContentReady(String placement) {
        dispatcher.execute(new ReadyContentRunnable(this, placement));
    }

    @Override
    public void onPlacementContentShow(String placement) {
        dispatcher.execute(new ShowContentRunnable(this, placement));
    }

    @Override
    public void onPlacementContentClose(String placement) {
        dispatcher.execute(new CloseContentRunnable(this, placement));
    }

    @Override
    public void onPlacementContentClick(String placement, ActionRequest action) {
        dispatcher.execute(new ClickContentRunnable(this, placement, action));
    }

    @Override
    public void onPlacementContentDismiss(String placement, ActionRequest action) {
        dispatcher.execute(new DismissContentRunnable(this, placement, action));
    }

}
