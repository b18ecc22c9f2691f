/*
 * Contract only; the shown time is a long whose unit the implementations decide.
 */
package app.settings;

/**
 * Where the rating prompt keeps its state: whether it is done, when it was last shown.
 */
public interface PromptStore {
    boolean isDone();

    long getLastShownTime();

    void markShown();

    void setEnabled(boolean enabled);
}
