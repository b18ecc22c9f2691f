/*
 * Defers LookalikeRepository.readCachedData for the stored repository until call() runs, so the
 * caller picks when and where it executes.
 */
package app.lookalike;

import java.util.concurrent.Callable;

public final class ReadCachedDataCallable implements Callable {
    public final LookalikeRepository owner;

    public ReadCachedDataCallable(LookalikeRepository repository) {
        this.owner = repository;
    }

    @Override
    public final Object call() {
        return LookalikeRepository.readCachedData(owner);
    }
}
