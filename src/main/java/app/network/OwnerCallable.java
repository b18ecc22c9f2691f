/*
 * Exposes ConnectivityMonitor.jitterDelay as a Callable; every call re-runs it for the stored
 * monitor and returns its result.
 */
package app.network;

import java.util.concurrent.Callable;

public final class OwnerCallable implements Callable {

    public final ConnectivityMonitor owner;

    public OwnerCallable(final ConnectivityMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return ConnectivityMonitor.jitterDelay(this.owner);
    }
}
