/*
 * Declares two methods: cancel, and isCancelled, which reports the cancelled state.
 */
package app.session;

/**
 * Cancellation hook.
 */
public interface Cancellable {
    boolean isCancelled();

    void cancel();
}
