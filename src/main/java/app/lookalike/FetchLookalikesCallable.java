/*
 * Defers LookalikeRepository.fetchLookalikes for the stored repository until call() runs, so the
 * caller decides when and on which thread it executes.
 */
package app.lookalike;

import java.util.concurrent.Callable;

public final class FetchLookalikesCallable implements Callable {
    public final LookalikeRepository owner;

    public FetchLookalikesCallable(LookalikeRepository repository) {
        this.owner = repository;
    }

    @Override
    public final Object call() {
        return LookalikeRepository.fetchLookalikes(owner);
    }
}
