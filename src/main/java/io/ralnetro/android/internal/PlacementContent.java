/*
 * Base for placement content that subclasses load and show; isValid treats expiresAt 0 as never
 * expiring and otherwise holds only while the clock is below expiresAt.
 */
package io.ralnetro.android.internal;

import java.io.IOException;

public abstract class PlacementContent {

    long expiresAt;
    public final boolean isValid() {
        if (expiresAt == 0) {
            return true;
        }
        final long currentTime = System.currentTimeMillis();
        return expiresAt > currentTime;
    }

    public abstract void load() throws IOException;
    public abstract void show(PlacementListenerDispatcher listener);

}
