/*
 * ui() is a default that delegates to mainThread(), so implementers supply only two schedulers.
 */
package app.scheduler;

import io.reactivex.Scheduler;

/**
 * Schedulers a use case subscribes on (io) and observes on (mainThread, also named ui).
 */
public interface SchedulerProvider {
    Scheduler mainThread();

    Scheduler io();

    default Scheduler ui() {
        return mainThread();
    }
}
