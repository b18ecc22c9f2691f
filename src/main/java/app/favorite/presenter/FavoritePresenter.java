/*
 * Forwards favorite actions from the screen to FavoriteUseCase and turns the use case's callbacks
 * into view updates. It registers itself as the controller's listener when constructed. Four of
 * the request methods set the view enabled before calling the controller, and five of the six
 * callbacks set it back to disabled before showing content, errors or mapped data. Every view call
 * is skipped while no view is held, and clear disposes the controller's work.
 */
package app.favorite.presenter;

import app.favorite.usecase.FavoriteUseCase;
import app.mapping2.EntityMapper;
import app.view.ScreenView;
import app.viewmodel.ValueHolder;

import com.welrenia.android.favorite.model.Favorite;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

public class FavoritePresenter extends ValueHolder<ScreenView> implements FavoriteUseCase.FavoriteCallback {
    public final FavoriteUseCase controller;

    public FavoritePresenter(FavoriteUseCase controller) {
        this.controller = controller;
        // Registering here means callbacks can arrive before any view is set, which the null
        // checks on value absorb.
        this.controller.setListener(this);
    }

    public void selectFavorite(long id) {
        if (value != null) {
            value.setEnabled(true);
        }
        controller.loadFavoriteById(id);
    }

    public void reloadFavorite(long id) {
        controller.loadFavorite(id);
    }

    public void addQuotationFavorite(long id, QuotationIdentifierEntity quotation) {
        if (value != null) {
            value.setEnabled(true);
        }
        controller.addFavorite(id, quotation);
    }

    /**
     * Only asks the controller for the favorite status of quotationId; this call adds nothing
     * itself.
     */
    public void addFavorite(long quotationId) {
        if (value != null) {
            value.setEnabled(true);
        }
        controller.getFavoriteStatus(quotationId);
    }

    public void renameFavorite(long id, String name) {
        if (value != null) {
            value.setEnabled(true);
        }
        controller.renameFavorite(id, name);
    }

    /**
     * Passes id and offset straight to updateFavorite without changing the view's enabled state,
     * as reloadFavorite and deleteFavorite also do.
     */
    public void moveFavorite(long id, int offset) {
        controller.updateFavorite(id, offset);
    }

    public void deleteFavorite(long id) {
        controller.removeBookmark(id);
    }

    @Override
    public void onChecked() {
        if (value != null) {
            value.setEnabled(false);
            value.showContent();
        }
    }

    @Override
    public void onFavoriteAdded() {
        if (value != null) {
            value.setEnabled(false);
            value.hideLoading();
        }
    }

    @Override
    public void onFavoriteLoaded(Favorite favorite) {
        if (value != null) {
            value.setEnabled(false);
            // The Favorite is converted by EntityMapper.mapFavorite before the view receives it.
            value.setActionCallback(EntityMapper.mapFavorite(favorite));
        }
    }

    @Override
    public void onFavoriteError(int page) {
        if (value != null) {
            value.setEnabled(false);
            // The int from onFavoriteError is passed unchanged to setSelection.
            value.setSelection(page);
        }
    }

    /**
     * Unlike the other callbacks, this one leaves the enabled state unchanged.
     */
    @Override
    public void onBookmarkRemoved() {
        if (value != null) {
            value.showEmptyState();
        }
    }

    @Override
    public void onRenamed() {
     if (value != null) {
         value.setEnabled(false);
            value.showLoading();
        }
    }

    /**
     * The superclass is cleared first, then all controller work is disposed; the presenter stays
     * registered as the controller's listener.
     */
    @Override
    public void clear() {
        super.clear();
        controller.disposeAll();
    }
}
