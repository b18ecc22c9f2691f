/*
 * Callbacks a presenter uses to show a Dialog and report dialog events.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogListener {

    void showDialog(Dialog dialog);

    void onShown();

    void onDismissed();

    void onCancelled();

    void onRetry();
}
