package app.ui.callback;

//ViewCallback
public interface ViewCallback {
	/**
	 * Implemented by a view so callers can drive loading, messages, refresh state and dismissal.
	 */
	void showLoading();

	void showMessage(String text);

	void setRefreshing(boolean refreshing);

	void dismiss();
}
