/*
 * Callback that reports three separate actions, each as a no-argument notification.
 */
package app.callback2;

public interface ActionListener {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();
}
