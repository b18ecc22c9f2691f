/*
 * Sits between a ListCallback view and SearchUseCase. View requests become use case calls, and the
 * use case answers through the SearchListener methods, which map results with EntityMapper before
 * passing them on. attachView must come before any request because it registers this presenter as
 * the listener. detachView unregisters it, clears the use case's disposables and drops the view.
 * Every callback checks for a null view, so results that arrive after detach are ignored.
 */
package app.search;

import app.listing.ListCallback;
import app.mapping2.EntityMapper;
import app.search4.SearchUseCase;
import app.stream9.QuotationStreamItem;

import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.search.model.SearchAtosEntry;
import com.welrenia.android.search.model.SearchAtosResult;
import com.welrenia.android.search.model.SearchSdvResult;

import java.util.List;

/**
 * Runs the legacy search through SearchUseCase and hands the results, as stream items, to the
 * attached view. A query is first filtered in the local list; createAlert then looks the same
 * text up in the remote search, whose rows offer alert creation.
 */
public class SearchPresenter implements SearchUseCase.SearchListener {

    private final SearchUseCase useCase;
    /**
     * May be null; search then sends flag 0 and createAlert passes null to the use case.
     */
    private final StreamItemType typeFilter; // optional
    private ListCallback view;

    public SearchPresenter(SearchUseCase useCase, StreamItemType typeFilter) {
        this.useCase = useCase;
        this.typeFilter = typeFilter;
    }

    public void attachView(ListCallback view) {
        this.view = view;
        // Until this runs, the use case has no listener and its results reach no view.
        useCase.setListener(this);
    }

    public void detachView() {
        useCase.setListener(null);
        // The listener is removed before the view is dropped, so no callback runs between the two
        // steps.
        useCase.getDisposables().clear();
        view = null;
    }

    public void initialize() {
        // Starts the local search list that queries are first filtered in.
        useCase.loadLocalSearch();
    }

    public void loadAlerts() {
        useCase.loadAtosEntries();
    }

    public void loadRecentItems() {
        useCase.loadHistory();
    }

    public void clearRecentItems() {
        useCase.reset();
    }

    public void selectItem(QuotationStreamItem item) {
        useCase.saveItem(item);
    }

    public void search(String query) {
        // The type filter's flag narrows the local search; with no filter, 0 is sent.
        useCase.search(query, typeFilter != null ? typeFilter.flag : 0);
    }

    public void createAlert(String query) {
        useCase.searchAtos(query, typeFilter);
    }

    @Override
    public void showSdvResult(SearchSdvResult result) {
        if (view != null) {
            // The footer row stays offered: it runs createAlert on the same text.
            view.onItemsChanged(EntityMapper.mapSdvSearchResult(result), true);
            // Each result ends with onResult(false), the same end signal that showError sends.
            view.onResult(false);
        }
    }

    @Override
    public void showFavorites(List<QuotationStreamItem> items) {
        if (view != null) {
            // Favorites are passed on unmapped because they already arrive as stream items.
            view.onItemsLoaded(items);
        }
    }

    @Override
    public void showAtosEntries(List<SearchAtosEntry> entries) {
        if (view != null) {
            // Entries are mapped to stream items and sent to onItemsUpdated, with no onResult call
            // after them.
            view.onItemsUpdated(EntityMapper.mapAtosSearchEntries(entries));
        }
    }

    @Override
    public void showAtosResult(SearchAtosResult result) {
        if (view != null) {
            // Passes false where showSdvResult passes true, so these remote rows come without the
            // footer row that runs createAlert.
            view.onItemsChanged(EntityMapper.mapAtosSearchResult(result), false);
            view.onResult(false);
        }
    }

    @Override
    public void showError(int resId) {
        if (view != null) {
            // resId is not used; the view only learns that the search has ended.
            view.onResult(false);
        }
    }
}
