/*
 * Screen callbacks; by default showLoading just calls setRefreshing(true).
 */
package app.ui.callback;

//ViewCallback
public interface ViewCallback {
	default void showLoading() {
		setRefreshing(true);
	}

	void showMessage(String text);

	void setRefreshing(boolean refreshing);

	void dismiss();
}
