/*
 * Marks a placement as having no content; it stays valid for 60 seconds and cannot be shown, so
 * show throws.
 */
package io.ralnetro.android.internal;

public final class EmptyContent extends PlacementContent {

    public EmptyContent() {
        this.expiresAt = System.currentTimeMillis() + 60000;
    }

    @Override
    public final void load() {
        // nop
    }

    @Override
    public final void show(PlacementListenerDispatcher listener) {
        throw new UnsupportedOperationException();
    }

}
