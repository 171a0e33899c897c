/*
 * Caches loaded placement content per placement name and keeps at most one load per placement in
 * flight. requestContent answers from the cache, or records a PlacementRequest in pending and runs
 * it on a Scheduler made on first use. onSuccess and onError both end in onLoaded, which clears
 * pending, caches the content only for requests not marked force, and reports through
 * notifyListener.
 */
package io.ralnetro.android.internal;

import java.util.Map;

public final class ContentManager implements LoadListener {

    final Map contents = MapFactory.newHashMap();
    private final Map pending = MapFactory.newHashMap();

    ContentManager() {
        // nop
    }

    final void requestContent(String placement, boolean show) {
        PlacementContent content;
        if (show) {
            content = (PlacementContent) this.contents.remove(placement);// invalidate on show request
        } else {
            content = (PlacementContent) this.contents.get(placement);
        }
        // Example: for cached non-empty content, a call with show false reports
        // onPlacementContentReady and keeps the entry. With show true the entry was just removed,
        // so the content is shown once and the next call loads again.
        if (content != null && content.isValid()) {
            if (show || !(content instanceof EmptyContent)) {
                notifyListener(placement, content, show);
                return;
            }
            // else: if content is empty and valid then perform new request
            this.contents.remove(placement);
        }

        PlacementRequest pReq = (PlacementRequest) this.pending.get(placement);
        if (pReq == null) {
            pReq = new PlacementRequest(placement, show);
            this.pending.put(placement, pReq);
            if (scheduler == null) {
                scheduler = Scheduler.create(this);
            }
            pReq.run(scheduler, HttpConfig.DEFAULT);
        } else {
            // A load already in flight is not repeated; a show request instead sets force, so the
            // result is shown, and not cached, when it arrives.
            if (show) {
                pReq.force = true;
            }
        }
    }

    private static void notifyListener(String placement, PlacementContent content, boolean show) {
        final PlacementListenerDispatcher listener = RalneTroCore.listenerHolder;
        if (content instanceof EmptyContent) {
            Log2.info("No content for \"{}\"", placement);
            listener.onPlacementContentNone(placement);
        } else {
            Log2.info("New content for \"{}\" is ready", placement);
            if (show) {
                content.show(listener);
            } else {
                listener.onPlacementContentReady(placement);
            }
        }
    }

    private Scheduler scheduler;
    private void onLoaded(final HttpConfig method, final PlacementContent content) {
        if (!(method instanceof PlacementRequest))
            throw new IllegalStateException(method.getClass().getName());
        final PlacementRequest pReq = (PlacementRequest) method;
        final String placement = pReq.placement;
        final boolean show = pReq.force;

        this.pending.remove(placement);
        if (!show) { // NOT show
            this.contents.put(placement, content);
        }

        notifyListener(placement, content, show);
    }

    @Override
    public final void onError(HttpConfig method, Throwable result) {
        // A failed load becomes EmptyContent, so listeners see onPlacementContentNone rather than
        // the error.
        onLoaded(method, new EmptyContent());
    }

    @Override
    public final void onSuccess(HttpConfig method, Object resultContent) {
        onLoaded(method, (PlacementContent) resultContent);
    }

}
