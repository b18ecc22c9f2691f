/*
 * Callbacks through which a screen's loading, empty and content states, filter selection and
 * enabled flag are switched.
 */
package app.view;

import app.favorites.model.FavoriteStreamItem;

public interface ScreenView
{
	void showLoading();
	void hideLoading();
	void showEmptyState();
	void setSelection( int filter );
	void setEnabled( boolean connected );
	void setActionCallback( FavoriteStreamItem callback );
	void showContent();
}
